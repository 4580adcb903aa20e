/*
 * Binds rows the same way as the other list adapter. Rows come from the constructor's layout id
 * and are reused through a ViewHolder in the view tag; each gets a Picasso-loaded thumbnail from
 * the item's getAllListVID value, shows getAllListSUB in text_dis and has text_title cleared.
 * DownloadImageTask, also defined here, fetches one URL off the UI thread and decodes it into a
 * Bitmap. Back on the UI thread, it puts that Bitmap into the ImageView given at construction.
 */
package com.example.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.imageloader.ImageLoader;
import com.example.item.Item_Latest_QuoteList_Activity;
import com.sp999.karaoke.R;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class Latest_QuoteList_Activity_Adapter extends ArrayAdapter<Item_Latest_QuoteList_Activity>{

	private Activity activity;
	private int row;
	private List<Item_Latest_QuoteList_Activity> itemsalllistquote;
	private Item_Latest_QuoteList_Activity objalllistquoteBean;
	public ImageLoader imageLoader; 

	public Latest_QuoteList_Activity_Adapter(Activity act, int row, List<Item_Latest_QuoteList_Activity> objalllistquote) {
		super(act, row, objalllistquote);
		this.activity = act;
		this.row = row;
		this.itemsalllistquote = objalllistquote;

		imageLoader = new ImageLoader(activity);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		ViewHolder holder;
		// A null convertView means there is no row to recycle, so one is inflated and given a
		// fresh holder. Otherwise the holder stored on that row is reused, though its views are
		// looked up again below.
		if(convertView == null) {
			LayoutInflater inflater =(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(row, null);
			holder = new ViewHolder();
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if ((itemsalllistquote == null) || ((position + 1) > itemsalllistquote.size()))
			return view;

		objalllistquoteBean = itemsalllistquote.get(position);
		holder.mypic = (ImageView) view.findViewById(R.id.imageView1);
		holder.txt_latestlistquote = (TextView)view.findViewById(R.id.text_dis);
		holder.txt_title = (TextView)view.findViewById(R.id.text_title);
		holder.txt_title.setText("");


		// toString() is called on both the video id and the getAllListSUB value, so both must be
		// set on the item or binding throws NullPointerException.
		Picasso.get().load("https://i.ytimg.com/vi/"+objalllistquoteBean.getAllListVID().toString()+"/hqdefault.jpg")
		.into(holder.mypic);


		holder.txt_latestlistquote.setText(objalllistquoteBean.getAllListSUB().toString());

		return view;
	}
	
	public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		
	    private ImageView imageView;
	    private Bitmap image;
	    public DownloadImageTask(ImageView imageView) {
	        this.imageView = imageView;
	    }

	    @Override
	    protected Bitmap doInBackground(String... urls) {
	        // Only the first URL is used; extra arguments are ignored, and executing with none
	        // throws ArrayIndexOutOfBoundsException.
	        String urldisplay = urls[0];
	        // Any failure to open or decode the stream becomes a null result instead of an
	        // exception; the stream is closed either way.
	        try (InputStream in = new URL(urldisplay).openStream()) {
	            image = BitmapFactory.decodeStream(in);
	        } catch (Exception e) {
	            
	           image = null;
	           
	        }
	         return image;
	        
	    }

	    @Override
	    @SuppressLint("NewApi") 
	    protected void onPostExecute(Bitmap result) {
	    	// A null result, from a failed fetch or an undecodable stream, leaves the ImageView's
	    	// current picture in place.
	    	if(result != null){
	    		imageView.setImageBitmap(result);
	    	}

	    }
	}


	public class ViewHolder {
		public TextView txt_latestlistquote;
		public TextView txt_title;
		public ImageView mypic;
	}
}
