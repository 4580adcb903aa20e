/*
 * Fills list rows from a list of Item_Latest_QuoteList_Activity entries. Each row is inflated from
 * the layout id given to the constructor, or reused when the list hands back an old row, and a
 * ViewHolder kept in the row's tag carries its views. For each position, Picasso loads the row's
 * image from a thumbnail URL built around the item's getAllListVID value, text_dis shows
 * getAllListSUB, and text_title is blanked.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.Context;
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

import java.util.List;

public class Latest_ALL_Adapter extends ArrayAdapter<Item_Latest_QuoteList_Activity>{

	private Activity activity;
	private int row;
	private List<Item_Latest_QuoteList_Activity> itemsalllistquote;
	/**
	 * Holds the item bound by the most recent getView call; each call overwrites it.
	 */
	private Item_Latest_QuoteList_Activity objalllistquoteBean;
	public ImageLoader imageLoader; 

	public Latest_ALL_Adapter(Activity act, int row, List<Item_Latest_QuoteList_Activity> objalllistquote) {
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
		if(convertView == null) {
			LayoutInflater inflater =(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(row, null);
			holder = new ViewHolder();
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null list or a position past the end returns the row without binding. With 3 items,
		// position 3 gives 4 > 3, so the row keeps whatever it showed before.
		if ((itemsalllistquote == null) || ((position + 1) > itemsalllistquote.size()))
			return view;

		objalllistquoteBean = itemsalllistquote.get(position);
		holder.mypic = (ImageView) view.findViewById(R.id.imageView1);
		holder.txt_latestlistquote = (TextView)view.findViewById(R.id.text_dis);
		holder.txt_title = (TextView)view.findViewById(R.id.text_title);
		holder.txt_title.setText("");


		Picasso.get().load("https://i.ytimg.com/vi/"+objalllistquoteBean.getAllListVID().toString()+"/hqdefault.jpg")
		.into(holder.mypic);

		holder.txt_latestlistquote.setText(objalllistquoteBean.getAllListSUB().toString());



		return view;
	}



	public class ViewHolder {
		public TextView txt_latestlistquote;
		public TextView txt_title;
		public ImageView mypic;
	}
}
