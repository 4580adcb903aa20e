/*
 * Tests the singing and result screens under Robolectric. Showme loads the embed url and appends
 * the song to the karaoke history. Its finish button hands SUB, VID, DES, RONG and SCORE to End.
 * End shows the score sentence, copies the recording into the karaoke folder, writes and shares a
 * score picture, and returns to Showme on Back. Helpers start Showme with given extras and read
 * the raw history string.
 */
package com.sp999.whiteskins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SingTest {

    /**
     * DES is always empty here, so End receives an empty DES.
     */
    static Showme showme(String sub, String vid) {
        return Robolectric.buildActivity(Showme.class, new Intent()
                .putExtra("SUB", sub).putExtra("VID", vid).putExtra("DES", "")).setup().get();
    }

    static String history() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("karaoke", Context.MODE_PRIVATE)
                .getString("mydata", null);
    }

    @Test
    public void singingRecordsThenOpensEndAndTheSongLeadsTheRecentSongs() {
        // Seeds one earlier entry so that the new song must be joined after it with '#'.
        RuntimeEnvironment.getApplication().getSharedPreferences("karaoke", Context.MODE_PRIVATE)
                .edit().putString("mydata", "Old song@old1").commit();
        // The name holds both separators; the history entry drops them, while SUB sent to End
        // keeps them.
        Showme sing = showme("คำ#แพง@", "sZFwlOhn7E0");
        assertEquals("https://www.youtube.com/embed/sZFwlOhn7E0?autoplay=1",
                shadowOf((WebView) sing.findViewById(R.id.web)).getLastLoadedUrl());
        assertEquals("Old song@old1#คำแพง@sZFwlOhn7E0", history());

        // The sing click must get through all of record(), since rong turns yes only after
        // recorder.start. The score comes from the recorder's amplitude, so only its presence is
        // checked.
        sing.findViewById(R.id.sing).performClick();
        sing.findViewById(R.id.finish).performClick();
        Intent end = shadowOf(sing).getNextStartedActivity();
        assertEquals(End.class.getName(), end.getComponent().getClassName());
        assertEquals("คำ#แพง@", end.getStringExtra("SUB"));
        assertEquals("sZFwlOhn7E0", end.getStringExtra("VID"));
        assertEquals("", end.getStringExtra("DES"));
        assertEquals("yes", end.getStringExtra("RONG"));
        assertTrue(end.hasExtra("SCORE"));

        // A fresh home screen reads the new history and shows the stripped name as the newest
        // recent song.
        MainActivity home = HomeTest.home();
        assertEquals("คำแพง", ((Button) HomeTest.songButtons(home, R.id.lastplay).getChildAt(0)).getText().toString());
    }

    @Test
    public void finishingWithoutSingingScoresNothingAndAFirstSongStartsTheHistory() {
        // With no history yet, the first entry is stored alone, with no leading '#'.
        Showme sing = showme("แค่โสด", "rYfnsYWXvUA");
        assertEquals("แค่โสด@rYfnsYWXvUA", history());
        // Finishing without pressing sing leaves recorder null, so RONG stays no and the score is
        // computed as 0.
        sing.findViewById(R.id.finish).performClick();
        Intent end = shadowOf(sing).getNextStartedActivity();
        assertEquals("no", end.getStringExtra("RONG"));
        assertEquals(0, end.getIntExtra("SCORE", -1));
    }

    @Test
    public void resultShowsTheScoreSentenceSavesAndSharesTheClip() throws Exception {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The recording file gets these eight bytes, and the metadata retriever is given a frame
        // for that path at time 3.
        byte[] clip = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        Files.write(new File(root, "singza.mp4").toPath(), clip);
        ShadowMediaMetadataRetriever.addFrame(root + "/singza.mp4", 3,
                Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));

        End end = Robolectric.buildActivity(End.class, new Intent().putExtra("SUB", "แค่โสด / Cover")
                .putExtra("VID", "rYfnsYWXvUA").putExtra("DES", "").putExtra("RONG", "yes")
                .putExtra("SCORE", 90)).setup().get();
        // A score of 90 shows as the number with its unit appended, and restxt2 holds the sentence
        // given for that score.
        assertEquals("90คะแนน", ((TextView) end.findViewById(R.id.restxt1)).getText().toString());
        assertEquals("เสียงใสดังนก พลังหนักแน่นดั่งขุนเขา คุณคือศิลปินตัวจริง ",
                ((TextView) end.findViewById(R.id.restxt2)).getText().toString());

        // The del button copies singza.mp4 into the karaoke folder; exactly one file appears
        // there, byte for byte the same as the recording.
        end.findViewById(R.id.del).performClick();
        File[] saved = new File(root, "karaoke").listFiles();
        assertEquals(1, saved.length);
        assertEquals("บันทึกคลิปนี้แล้ว สามารถดูได้ในอัลบั้มภาพถ่ายแกลอรี่ของท่าน", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(clip, Files.readAllBytes(saved[0].toPath()));

        // showscore writes a non-empty singza_score.jpg and starts a chooser wrapping an
        // image/jpeg share intent.
        end.findViewById(R.id.showscore).performClick();
        assertTrue(new File(root, "singza_score.jpg").length() > 0);
        Intent chooser = shadowOf(end).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/jpeg", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // Back sends the singer to Showme again for the same video id.
        end.onBackPressed();
        Intent again = shadowOf(end).getNextStartedActivity();
        assertEquals(Showme.class.getName(), again.getComponent().getClassName());
        assertEquals("rYfnsYWXvUA", again.getStringExtra("VID"));
    }

    @Test
    public void withoutARecordingSavingSaysSoAndTheScoreIsStillShared() {
        // With RONG no and no SCORE extra, saving reports failure, yet the score picture is still
        // written and the chooser still opens.
        End end = Robolectric.buildActivity(End.class, new Intent().putExtra("SUB", "แค่โสด")
                .putExtra("VID", "rYfnsYWXvUA").putExtra("DES", "").putExtra("RONG", "no")).setup().get();
        end.findViewById(R.id.del).performClick();
        assertEquals("บันทึกคลิปไม่สำเร็จค่ะ", ShadowToast.getTextOfLatestToast());

        end.findViewById(R.id.showscore).performClick();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "singza_score.jpg").length() > 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(end).getNextStartedActivity().getAction());
    }
}
