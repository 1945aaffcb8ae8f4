/*
 * Runs MainAcivity the way the launcher would and prints what a person would see: whether the
 * progress dialog remains, each grid cell's image name and whether the banner got a background.
 * System properties choose the scenario before the activity is built. When tap is set, it presses
 * that cell, builds whatever activity the resulting intent names and prints the URL its WebView
 * loaded.
 */
package com.melmetor.bermudanews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

// The start: MainAcivity run as the launcher runs it, with Robolectric as the device.
// -Doffline=true: no active network. -Dtap=N: press grid cell N and open what the app asks for.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Boolean.getBoolean reads a system property, so this runs only when offline is the string
        // true and otherwise keeps Robolectric's connected network.
        if (Boolean.getBoolean("offline")) {
            Context app = RuntimeEnvironment.getApplication();
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(null);
        }
        MainAcivity main = Robolectric.buildActivity(MainAcivity.class).setup().get();
        // Taken right after setup, before the wait; it is null when no dialog was shown, which
        // prints as none.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The interstitial is polled from a Timer thread: let its ticks run, past the 10-tick fallback.
        for (int i = 0; i < 150 && main.findViewById(R.id.grid) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // The loop gives up after 150 rounds of 100 ms, about 15 seconds; one more idle then runs
        // whatever the last round posted.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("progress dialog: " + (dialog == null ? "none" : dialog.isShowing() ? "showing" : "gone"));
        GridView grid = main.findViewById(R.id.grid);
        System.out.println("grid cells: " + grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            int image = shadowOf(grid.getChildAt(i).getBackground()).getCreatedFromResId();
            System.out.println("  cell " + i + ": " + main.getResources().getResourceEntryName(image));
        }
        System.out.println("banner loaded: " + (main.findViewById(R.id.adView2).getBackground() != null));

        if (System.getProperty("tap") != null) {
            // A non-integer tap makes getInteger return null, which throws on unboxing; n must
            // also be below the cell count.
            int n = Integer.getInteger("tap");
            grid.performItemClick(grid.getChildAt(n), n, grid.getItemIdAtPosition(n));
            Intent intent = shadowOf(main).getNextStartedActivity();
            // The class is loaded by name from the intent, so any Activity target can be built,
            // and setup runs it through resume.
            Activity next = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            WebView web = (WebView) ((ViewGroup) next.findViewById(android.R.id.content)).getChildAt(0);
            System.out.println("tap " + n + ": " + next.getLocalClassName() + " loaded " + shadowOf(web).getLastLoadedUrl());
        }
    }
}
