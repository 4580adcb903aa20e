package com.sp999.whiteskins;

import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under the host (Robolectric): brings up the stand-in servers, launches
 * SplashActivity, follows it to MainActivity, waits for the hit songs and prints what the home
 * screen shows. Not part of the default test run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StandIn.up();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Home is built from the splash's own intent, as on a real start.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, StandIn.nextStarted(splash)).setup().get();
        LinearLayout hits = (LinearLayout) home.findViewById(R.id.lastplay2);
        // Waits so the hit list prints filled rather than empty.
        StandIn.waitFor(() -> hits.getChildCount() > 0);

        System.out.println("\n" + home.getString(R.string.app_name) + ": the home screen");
        print("Recent songs (lastplay)", HomeTest.songButtons(home, R.id.lastplay));
        print("Hit songs (lastplay2)", HomeTest.songButtons(home, R.id.lastplay2));
    }

    /**
     * Prints each button's text and content description, one line per button.
     */
    static void print(String heading, LinearLayout buttons) {
        System.out.println(heading + ":");
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button song = (Button) buttons.getChildAt(i);
            System.out.println("  [" + song.getText() + "]  video " + song.getContentDescription());
        }
    }
}
