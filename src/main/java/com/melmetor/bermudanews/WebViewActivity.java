/*
 * Shows one web page full-screen in a WebView built in code, loading the URL passed in the
 * launching intent's "url" extra.
 */
package com.melmetor.bermudanews;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout file is used, because the WebView itself becomes the whole content view.
        WebView webView = new WebView(this);
        // Links open in this WebView, not in the browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
