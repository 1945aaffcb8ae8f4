/*
 * Robolectric tests for MainAcivity's start, opening links, the network check and grid cell reuse.
 * Network state is set through the shadow ConnectivityManager before an activity is built, because
 * the tests expect MainAcivity to choose its path at creation. With a network it keeps a dialog
 * and a timer until a timer-driven wait ends. Without one it shows the grid at once. Activities
 * launched by taps are read back from the shadow's queue of started activities and are not run.
 */
package com.melmetor.bermudanews;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MainAcivityTest {

    /**
     * Sets the active network that the application's connectivity service reports, where null
     * means no active network.
     */
    private static void setNetwork(NetworkInfo info) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(info);
    }

    /**
     * create() alone is enough because an offline start is expected to show the grid with no
     * dialog or timer.
     */
    private static MainAcivity startOffline() {
        setNetwork(null);
        return Robolectric.buildActivity(MainAcivity.class).create().get();
    }

    @Test
    public void onlineStartShowsTheInterstitialThenTheMainLayout() throws InterruptedException {
        MainAcivity main = Robolectric.buildActivity(MainAcivity.class).setup().get();
        assertNotNull(main.dialog);
        // The timer runs on its own thread, so each round drains the main looper and then really
        // sleeps; the test gives up after 100 rounds, about two seconds.
        for (int i = 0; i < 100 && main.timer != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(main.timer);
        assertFalse(main.dialog.isShowing());
        // Five cells, one for each source that tapOpensEachSourceInWebViewActivity opens.
        assertEquals(5, main.androidGridView.getAdapter().getCount());
        assertNotNull(main.findViewById(R.id.adView2).getBackground());
    }

    @Test
    public void leavingBeforeTheAdShowsStopsTheTimer() throws InterruptedException {
        ActivityController<MainAcivity> controller = Robolectric.buildActivity(MainAcivity.class).create();
        MainAcivity main = controller.get();
        // Destroyed right after create(), before the activity is resumed.
        controller.destroy();
        assertFalse(main.dialog.isShowing());
        // Waiting 1.2 seconds and then idling lets any late timer work run, and the grid must
        // still be absent.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.findViewById(R.id.grid));
    }

    @Test
    public void offlineStartShowsTheMainLayoutAtOnce() {
        MainAcivity main = startOffline();
        assertNotNull(main.findViewById(R.id.grid));
        assertNull(main.dialog);
        assertNull(main.timer);
    }

    @Test
    public void tapOpensEachSourceInWebViewActivity() {
        MainAcivity main = startOffline();
        String[] sites = {"www.bermudasun.bm", "www.royalgazette.com", "bernews.com", "bermudawired.com",
                "www.todayinbermuda.com"};
        for (int i = 0; i < sites.length; i++) {
            main.androidGridView.performItemClick(null, i, i);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            // Every source gets the same prefix and a trailing slash.
            assertEquals("http://googleweblight.com/?lite_url=http://" + sites[i] + "/", intent.getStringExtra("url"));
        }
    }

    @Test
    public void webViewActivityLoadsTheUrlExtra() {
        Intent intent = new Intent().putExtra("url", "http://bernews.com/");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://bernews.com/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void connectionDetectorNeedsAConnectedActiveNetwork() {
        ConnectionDetector detector = new ConnectionDetector(RuntimeEnvironment.getApplication());
        // Holds without setup, since Robolectric starts with a connected active network.
        assertTrue(detector.isConnectingToInternet());
        setNetwork(null);
        assertFalse(detector.isConnectingToInternet());
        // A Wi-Fi network that is present but DISCONNECTED must still count as offline.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(detector.isConnectingToInternet());
    }

    @Test
    public void recycledCellGetsTheNewPositionsImage() {
        MainAcivity main = startOffline();
        Adapter adapter = main.androidGridView.getAdapter();
        View cell = adapter.getView(0, null, main.androidGridView);
        // Passing cell as convertView must return that same view, its image reset to position 3's
        // instead of left at position 0's.
        assertSame(cell, adapter.getView(3, cell, main.androidGridView));
        assertEquals(R.drawable.bermudawired, shadowOf(cell.getBackground()).getCreatedFromResId());
    }
}
