package com.sp999.whiteskins;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.squareup.picasso.PicassoProvider;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import server.SongServer;

/** Brings up the stand-in servers (stubs/) and waits for the app's background work. */
final class StandIn {

    /** The stand-in servers, and the host's part for Picasso's provider. */
    static void up() throws Exception {
        SongServer.ensureRunning();
        // Robolectric does not install content providers on its own. Picasso's is registered under
        // the authority derived from the app id.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.sp999.whiteskins.com.squareup.picasso");
    }

    /** Lets background threads work, then runs what they posted to the main looper, until done. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean finished = done.getAsBoolean();
        // This allows at most 100 rounds of 50 ms sleep plus looper time before the assertion
        // fails.
        for (int i = 0; i < 100 && !finished; i++) {
            Thread.sleep(50);
            // Background threads post their results to the main looper, which Robolectric runs
            // only when told to.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            finished = done.getAsBoolean();
        }
        assertTrue(finished);
    }

    /** Waits for the activity's next start, such as the splash's from its own thread. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the array keeps the one the
        // check found.
        waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
