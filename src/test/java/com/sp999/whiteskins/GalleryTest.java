/*
 * Checks the gallery under Robolectric. Two PNGs written into the kata folder become two grid
 * cells, and a tap opens ShowNow on the same file. The bottom button returns to MainActivity.
 */
package com.sp999.whiteskins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Recovers the file a cell's bitmap was decoded from, using Robolectric's record of
     * BitmapFactory.decodeFile; the view must hold a BitmapDrawable.
     */
    static String shownPath(View image) {
        return shadowOf(((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap()).getCreatedFromPath();
    }

    @Test
    public void kataPicturesFillTheGridAndATapShowsThatPicture() throws Exception {
        File kata = new File(Environment.getExternalStorageDirectory(), "kata");
        kata.mkdirs();
        // b.png is written first but sorts after a.png, so position 1 checks that the listing
        // follows name order rather than creation order.
        File second = new File(kata, "b.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", second);
        ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "png", new File(kata, "a.png"));

        ShowImage gallery = Robolectric.setupActivity(ShowImage.class);
        GridView grid = (GridView) gallery.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals(SquareImageView.class, cell.getClass());
        assertEquals(second.getPath(), shownPath(cell));

        // The click's position 1 must reach ShowNow as its index into the same sorted listing, so
        // both screens show b.png.
        grid.performItemClick(cell, 1, 1);
        Intent tapped = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ShowNow.class.getName(), tapped.getComponent().getClassName());
        ShowNow picture = Robolectric.buildActivity(ShowNow.class, tapped).setup().get();
        assertEquals(second.getPath(), shownPath(picture.img));

        gallery.findViewById(R.id.bt).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }
}
