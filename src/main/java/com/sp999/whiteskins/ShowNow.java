package com.sp999.whiteskins;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the gallery picture at position "id" of imgAdapter's listing, filling the screen.
 */
public class ShowNow extends Activity {

	ImageView img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives position 0. The folder is listed again here, so the index matches
		// the grid's picture only while the folder is unchanged.
		int id = getIntent().getIntExtra("id", 0);
		img = new ImageView(this);
		img.setScaleType(ImageView.ScaleType.FIT_CENTER);
		img.setImageBitmap(BitmapFactory.decodeFile(imgAdapter.getPictures().get(id).getAbsolutePath()));
		setContentView(img);
	}
}
