/*
 * Covers the song list screens under Robolectric, with the song server brought up before each
 * test. A genre button's url fills LatestALL with rows, a banner and Picasso thumbnails. A search
 * fills Latest_QuoteList_Activity, a failing url shows a toast and an error dialog, and leaving
 * mid-load closes the loading dialog. SearchNow moves on only with text. The helpers start a list,
 * wait for its adapter, read a row's text and click a row to catch the started activity.
 */
package com.sp999.whiteskins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Before
    public void standInsUp() throws Exception {
        // Runs before every test, so the server and Picasso's provider are up even for tests that
        // never wait on a list.
        StandIn.up();
    }

    /** Starts the list screen for the intent and waits for its rows. */
    static ListView rows(Class<? extends Activity> screen, Intent intent) throws InterruptedException {
        // The adapter is set only after loading work posts back to the main looper, so waitFor
        // idles the looper until it appears.
        Activity list = Robolectric.buildActivity(screen, intent).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.all_list);
        StandIn.waitFor(() -> listView.getAdapter() != null);
        return listView;
    }

    static String rowText(ListView listView, int position) {
        // Asks the adapter for a fresh row view, with no recycled view, and reads its text_dis
        // label.
        View row = listView.getAdapter().getView(position, null, listView);
        return ((TextView) row.findViewById(R.id.text_dis)).getText().toString();
    }

    static Intent clickRow(ListView listView, int position) {
        // The clicked view is null; the row is identified only by the position and id, both set to
        // the row index.
        listView.performItemClick(null, position, position);
        return shadowOf((Activity) listView.getContext()).getNextStartedActivity();
    }

    @Test
    public void genreButtonListsThatGenresSongsWithBannerAndThumbnails() throws Exception {
        MainActivity home = HomeTest.home();
        home.findViewById(R.id.bt_looktoong).performClick();
        Intent genre = shadowOf(home).getNextStartedActivity();
        // The genre button puts the category's API url in the url extra, and LatestALL is then
        // started from that same intent.
        assertEquals("https://songs.example/qq_karaoke/api.php?cat_id=31&cid=1", genre.getStringExtra("url"));

        ListView listView = rows(LatestALL.class, genre);
        Activity list = (Activity) listView.getContext();
        ImageView banner = (ImageView) list.findViewById(R.id.lastkaraoke);
        // The category's banner is checked by the resource id its background drawable was created
        // from.
        assertEquals(R.drawable.b2, shadowOf(banner.getBackground()).getCreatedFromResId());
        assertEquals(4, listView.getAdapter().getCount());
        assertEquals("คนมีเสน่ห์ คาราโอเกะ", rowText(listView, 0));

        ImageView thumbnail = (ImageView) listView.getAdapter().getView(0, null, listView).findViewById(R.id.imageView1);
        // Picasso loads off the main thread, so the test waits until the thumbnail holds Picasso's
        // own drawable, matched by simple class name.
        StandIn.waitFor(() -> thumbnail.getDrawable() != null
                && thumbnail.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));

        // Row 1's click sends that row's video id as VID and its title as SUB to Showme.
        Intent sing = clickRow(listView, 1);
        assertEquals(Showme.class.getName(), sing.getComponent().getClassName());
        assertEquals("e50O6CUtr_0", sing.getStringExtra("VID"));
        assertEquals("ผู้สาวขาเลาะ คาราโอเกะ", sing.getStringExtra("SUB"));
    }

    @Test
    public void searchShowsTheMatchingVideosFirst() throws Exception {
        ListView listView = rows(Latest_QuoteList_Activity.class,
                new Intent().putExtra("search", "คำแพง"));
        // The first result row is the video whose title matches the typed name.
        assertEquals("คำแพง คาราโอเกะ", rowText(listView, 0));

        Intent sing = clickRow(listView, 0);
        assertEquals(Showme.class.getName(), sing.getComponent().getClassName());
        assertEquals("sZFwlOhn7E0", sing.getStringExtra("VID"));
        assertEquals("คำแพง คาราโอเกะ", sing.getStringExtra("SUB"));
        // For a search row, SUB and DES carry the same title text.
        assertEquals("คำแพง คาราโอเกะ", sing.getStringExtra("DES"));

        // an '&' in the typed text stays part of the query
        assertEquals("Yesterday in the rain karaoke", rowText(rows(Latest_QuoteList_Activity.class,
                new Intent().putExtra("search", "Love & rain")), 0));

        // one Enter press on the results screen starts one new search
        Activity results = (Activity) listView.getContext();
        // The results screen has its own search box, and one Enter press there, down then up, must
        // start exactly one new search, as on the home screen.
        EditText box = (EditText) results.findViewById(R.id.myinput);
        box.setText("แค่โสด");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("แค่โสด", shadowOf(results).getNextStartedActivity().getStringExtra("search"));
        assertNull(shadowOf(results).getNextStartedActivity());
    }

    @Test
    public void noAnswerShowsTheToastAndTheErrorDialog() throws Exception {
        // This url gets no usable answer, so the screen must report error1 as a toast and error3
        // in an alert dialog.
        LatestALL list = Robolectric.buildActivity(LatestALL.class, new Intent()
                .putExtra("url", "https://songs.example/qq_karaoke/gone.php").putExtra("cat", "1")).setup().get();
        // The dialog appears only after the background attempt ends, so the test waits for it
        // before checking the toast.
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(list.getString(R.string.error1), ShadowToast.getTextOfLatestToast());
        assertEquals(list.getString(R.string.error3),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void leavingAListWhileItLoadsClosesItsDialog() {
        // Only create runs and nothing is idled, so the loading dialog is still showing when
        // destroy is called, and destroy must dismiss it.
        ActivityController<LatestALL> list = Robolectric.buildActivity(LatestALL.class, new Intent()
                .putExtra("url", "https://songs.example/qq_karaoke/api.php?cat_id=30&cid=1").putExtra("cat", "1")).create();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        list.destroy();
        assertFalse(loading.isShowing());
    }

    @Test
    public void searchScreenOpensResultsAndAnEmptyBoxOnlyWarns() {
        SearchNow search = Robolectric.setupActivity(SearchNow.class);
        EditText box = (EditText) search.findViewById(R.id.edit1);
        // Clicking while the box is still empty starts nothing and shows the warning toast.
        search.findViewById(R.id.button1).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals("ใส่คำค้นหาก่อนนะคะ ", ShadowToast.getTextOfLatestToast());

        // With text, the same button starts Latest_QuoteList_Activity with that text as its search
        // extra.
        box.setText("Dancing");
        search.findViewById(R.id.button1).performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(Latest_QuoteList_Activity.class.getName(), results.getComponent().getClassName());
        assertEquals("Dancing", results.getStringExtra("search"));
    }
}
