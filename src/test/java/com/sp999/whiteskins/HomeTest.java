/*
 * Drives SplashActivity and MainActivity under Robolectric. The splash hands over to home. The
 * recent row is built from the karaoke history and the hit row from the song server. Missing
 * grants are requested, and one Enter press starts exactly one search.
 */
package com.sp999.whiteskins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The home screen, with the grants it asks for already given. */
    static MainActivity home() {
        // Granting before setup leaves MainActivity nothing to request; the permission test skips
        // this helper so that it can see the request.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO);
        return Robolectric.setupActivity(MainActivity.class);
    }

    static LinearLayout songButtons(MainActivity home, int listId) {
        // The outer layout's first child is the inner LinearLayout holding one Button per song.
        return (LinearLayout) ((LinearLayout) home.findViewById(listId)).getChildAt(0);
    }

    static Intent clickAndGetStarted(MainActivity home, Button button) {
        button.performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void splashOpensHomeAndFinishes() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The splash starts home from its own thread, so nextStarted polls instead of reading
        // once.
        Intent next = StandIn.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void recentSongsShowNewestFirstAtMostElevenWithNamesCut() {
        // Builds twelve '#'-joined name@videoId entries, oldest first as Showme appends them; the
        // last name has 31 characters.
        StringBuilder history = new StringBuilder();
        for (int i = 1; i <= 11; i++) {
            history.append("Song ").append(i).append("@vid").append(i).append('#');
        }
        history.append("A very long song name of thirty@newest");
        RuntimeEnvironment.getApplication().getSharedPreferences("karaoke", Context.MODE_PRIVATE)
                .edit().putString("mydata", history.toString()).commit();

        MainActivity home = home();
        LinearLayout buttons = songButtons(home, R.id.lastplay);
        // Twelve entries give eleven buttons, newest at index 0 and Song 2 at index 10, so Song 1,
        // the oldest, is dropped.
        assertEquals(11, buttons.getChildCount());
        assertEquals("Song 2", ((Button) buttons.getChildAt(10)).getText().toString());
        Button newest = (Button) buttons.getChildAt(0);
        // The 31-character name shows as its first 25 characters, and the click sends that cut
        // name as SUB and the full id as VID.
        assertEquals("A very long song name of ", newest.getText().toString());

        Intent sing = clickAndGetStarted(home, newest);
        assertEquals(Showme.class.getName(), sing.getComponent().getClassName());
        assertEquals("A very long song name of ", sing.getStringExtra("SUB"));
        assertEquals("newest", sing.getStringExtra("VID"));
    }

    @Test
    public void hitSongsComeFromTheSongServerSkippingShortEntries() throws Exception {
        // The hit row is filled from the song server on a background thread, so the test waits
        // until it has children.
        StandIn.up();
        MainActivity home = home();
        StandIn.waitFor(() -> ((LinearLayout) home.findViewById(R.id.lastplay2)).getChildCount() > 0);

        // The empty entry gets no button while the entry without a video id still gets one, its
        // name cut to 25 characters as in the recent row.
        LinearLayout buttons = songButtons(home, R.id.lastplay2);
        String[] names = new String[buttons.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((Button) buttons.getChildAt(i)).getText().toString();
        }
        // song.txt's first section holds an empty entry between ผู้สาวขาเลาะ and รักกินไม่ได้,
        // and ends with an entry that has no '@' and no video id
        assertEquals(Arrays.asList("คำแพง", "ผู้สาวขาเลาะ", "รักกินไม่ได้", "Country road to the rice "),
                Arrays.asList(names));

        Intent sing = clickAndGetStarted(home, (Button) buttons.getChildAt(0));
        assertEquals(Showme.class.getName(), sing.getComponent().getClassName());
        assertEquals("sZFwlOhn7E0", sing.getStringExtra("VID"));
    }

    @Test
    public void missingGrantsAreRequestedAndARefusalShowsTheToast() {
        // No grants are given first, so setup leaves a permission request to inspect.
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));

        // A single denied result, under request code 17, is enough for the refusal toast.
        home.onRequestPermissionsResult(17, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("คุณต้องอนุญาตก่อนใช้งานแอปนี้ค่ะ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneEnterPressStartsOneSearchAndAnEmptyBoxOnlyWarns() {
        MainActivity home = home();
        EditText box = (EditText) home.findViewById(R.id.myinput);
        // One Enter press sends both a down and an up event; the null check after the first start
        // shows only one of them launches the search.
        box.setText("แค่โสด");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(Latest_QuoteList_Activity.class.getName(), search.getComponent().getClassName());
        assertEquals("แค่โสด", search.getStringExtra("search"));
        assertNull(shadowOf(home).getNextStartedActivity());

        // With the box empty, Enter starts nothing and only shows the warning toast.
        box.setText("");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("ใส่ชื่อเพลงที่ต้องการร้อง ด้วยค่ะ ", ShadowToast.getTextOfLatestToast());
    }
}
