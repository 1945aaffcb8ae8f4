/*
 * Shows a grid of five news-source logos and opens the tapped source in WebViewActivity, passing
 * its address as the "url" extra. When the connection check passes, onCreate raises a progress
 * dialog, starts a one-second poll and requests an interstitial ad. On that path the grid is built
 * either when the ad is closed or when the poll gives up. Without a connection the grid is built
 * at once. IntializingWidgets must follow setContentView, because it looks views up by id. The
 * timer, handler and dialog fields are shared between startTimer and onDestroy.
 */
package com.melmetor.bermudanews;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class MainAcivity extends Activity {
    private com.google.android.gms.ads.AdView mAdView1;
    private com.google.android.gms.ads.AdView mAdView2;
    InterstitialAd mInterstitialAd;
    ProgressDialog dialog;
    Timer timer;
    Handler handler;
    /**
     * Counts poll ticks since startTimer reset it; the first tick fires immediately, so this is
     * ticks run rather than whole seconds passed.
     */
    int elapsedSeconds = 0;


    ConnectionDetector detect_connection;


    GridView androidGridView;
    /**
     * The drawable order is the position order the click listener maps to addresses, so reordering
     * or adding a logo needs a matching branch in onItemClick.
     */
    int[] imageIDs = new int[] {
             R.drawable.bermudasun,
             R.drawable.royalgazett,
             R.drawable.bernews,
             R.drawable.bermudawired,
             R.drawable.todayber

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detect_connection = new ConnectionDetector(MainAcivity.this);
        if (detect_connection.isConnectingToInternet()) {
            // The timer starts before the ad object exists, but each tick is posted to the main
            // thread, which is still busy in onCreate, so mInterstitialAd is set before the first
            // tick runs.
            startTimer();
        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // On the connected path, the grid appears here once the user closes the shown ad,
                // or else through the poll fallback.
                setContentView(R.layout.activity_main);
                IntializingWidgets();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Nothing is built on failure; the poll in startTimer keeps checking isLoaded and
                // builds the grid after its tick limit.
                super.onAdFailedToLoad(i);
            }
        });
    }else {
        setContentView(R.layout.activity_main);
        IntializingWidgets();
    }
    }

    //another class to implement gridcell
    public class ImageAdapterGridView extends BaseAdapter {

        private Context mContext;

        public ImageAdapterGridView(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {
            // There is one cell per logo, so the grid holds exactly imageIDs.length items.
            return imageIDs.length;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholders; the click listener relies only on
            // position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView mImageView;

            // A recycled cell already has its size and padding, so only its background changes. A
            // new cell gets full width, a fixed height of 100 pixels and 16 pixels of padding on
            // each side.
            if (convertView == null) {

                mImageView  = new ImageView(mContext);
                mImageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 100));

                mImageView .setPadding(16,16,16,16);

            } else {
                mImageView  = (ImageView) convertView;
            }

            mImageView.setBackgroundResource(imageIDs[position]);

            return mImageView;
        }

    }
    public void IntializingWidgets(){
        // The field mAdView1 is bound to the view with id adView2; mAdView2 is never assigned in
        // this class.
        mAdView1 = findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView1.loadAd(adRequest);

        //android gridview of news sources
        androidGridView = findViewById(R.id.grid);
        androidGridView.setAdapter(new ImageAdapterGridView(MainAcivity.this));
        androidGridView.setHorizontalSpacing(50);
        androidGridView.setVerticalSpacing(80);

        //when a gridmember is pressed

        androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position is the cell index, so 0 to 4 follow the imageIDs order; any other
                // position opens nothing.
                if (position == 0) {

                    Intent intent = new Intent(MainAcivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://googleweblight.com/?lite_url=http://www.bermudasun.bm/");
                    startActivity(intent);
                }

                else if (position == 1) {
                    Intent intent = new Intent(MainAcivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://googleweblight.com/?lite_url=http://www.royalgazette.com/");
                    startActivity(intent);                }

                else if (position == 2) {

                    Intent intent = new Intent(MainAcivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://googleweblight.com/?lite_url=http://bernews.com/");
                    startActivity(intent);

                }
                else if (position == 3) {
                    Intent intent = new Intent(MainAcivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://googleweblight.com/?lite_url=http://bermudawired.com/");
                    startActivity(intent);
                }
                else if (position == 4) {

                    Intent intent = new Intent(MainAcivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://googleweblight.com/?lite_url=http://www.todayinbermuda.com/");
                    startActivity(intent);

                }
            }
        });


    }

    // Polls once a second for the interstitial; falls back to the main layout after 10 ticks
    private void startTimer(){
        // The dialog is not cancelable, so it closes only through the ad branch, the fallback
        // below, or onDestroy.
        dialog = ProgressDialog.show(MainAcivity.this,null,"please wait...",false,false);
        final TimerTask updateTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so each check is posted to the handler
                // created on the main thread, where showing the ad and setting views happen.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        elapsedSeconds++;
                        if(mInterstitialAd.isLoaded()){

                            mInterstitialAd.show();
                            // Nulling the timer after cancelling lets onDestroy see that polling
                            // has already ended.
                            if(timer != null){
                                timer.cancel();
                                timer = null;
                                dialog.dismiss();
                            }
                        }
                        else if(elapsedSeconds > 10) {
                            // Ticks run at 0, 1, 2… seconds, so elapsedSeconds first exceeds 10 on
                            // the eleventh tick, about ten seconds in. The grid is then built
                            // without the ad.
                            if(timer != null){
                                timer.cancel();
                            }
                            timer = null;
                            dialog.dismiss();
                            setContentView(R.layout.activity_main);
                            IntializingWidgets();
                        }
                    }
                });
            }
        };

        //TIMER
        timer = new Timer();
        // The counter is reset so each new poll gets the full tick budget.
        elapsedSeconds = 0;
        handler = new Handler();
        timer.schedule(updateTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Leaving or rotating before the ad shows stops the polling, so no tick reaches this screen.
        if(timer != null){
            timer.cancel();
            timer = null;
            // This removes ticks already posted but not yet run, which cancelling the timer alone
            // does not stop.
            handler.removeCallbacksAndMessages(null);
            dialog.dismiss();
        }
        super.onDestroy();
    }

}
