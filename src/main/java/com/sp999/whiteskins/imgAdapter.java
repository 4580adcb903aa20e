package com.sp999.whiteskins;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grid cells for ShowImage: one square picture per file directly in the "kata" folder.
 */
public class imgAdapter extends BaseAdapter {

	private final Context context;
	private final List<File> pictures;

	public imgAdapter(Context context) {
		this.context = context;
		// The folder is listed once, so files added later show only in a new adapter.
		this.pictures = getPictures();
	}

	/**
	 * The picture files directly in the "kata" folder, in name order; ShowNow takes its "id"
	 * position from this same listing.
	 */
	public static List<File> getPictures() {
		List<File> files = new ArrayList<File>();
		// listFiles returns null when the folder is missing or unreadable, and that gives an empty
		// grid.
		File[] listFiles = new File(Environment.getExternalStorageDirectory() + "/kata").listFiles();
		if (listFiles != null) {
			for (File file : listFiles) {
				// Subfolders are skipped.
				if (file.isFile()) {
					files.add(file);
				}
			}
		}
		// Files sort by path, so "a.png" comes before "b.png". ShowNow maps a grid position back
		// through this same order.
		Collections.sort(files);
		return files;
	}

	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused, and only its picture is replaced.
		ImageView cell = convertView == null ? new SquareImageView(context) : (ImageView) convertView;
		cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
		cell.setImageBitmap(BitmapFactory.decodeFile(pictures.get(position).getAbsolutePath()));
		return cell;
	}
}
