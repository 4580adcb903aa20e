/*
 * Shows video search results for a text query and lets the user open one or start another search.
 * onCreate wires the search box, the buttons and the row taps, and reads the "search" extra from
 * the launching intent. When JsonUtils reports a network, onCreate starts MyTask on a search URL
 * built from that query. MyTask shows a progress dialog, fetches the response off the UI thread,
 * and parses it into Item_Latest_QuoteList_Activity objects. It then copies their fields into
 * three parallel String arrays and hands the item list to the adapter. A row tap sends the entries
 * at its position to Showme, so the arrays and the adapter list must stay in the same order.
 */
package com.sp999.whiteskins;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.example.adapter.Latest_QuoteList_Activity_Adapter;
import com.example.item.Item_Latest_QuoteList_Activity;
import com.example.util.AlertDialogManager;
import com.example.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"NewApi", "InflateParams"})
public class Latest_QuoteList_Activity extends Activity {

	// Parallel arrays indexed by list position, holding title, video id and description for each
	// row; they start empty and are rebuilt from the lists below after parsing.
	String[] allArrayQuotesSUB,allArrayQuotesVID,allArrayQuotesDES;
    // Each parsed item adds one entry to all three lists, so their sizes stay equal.
    ArrayList<String> allListQuotesSUB,allListQuotesVID,allListQuotesDES;
    
	ListView listView;

	String error1, error2, error3, loading,mymes,mysearch;
	AlertDialogManager alert = new AlertDialogManager();

	// The parsed rows, also used as the adapter's data, which is why their order matches the three
	// arrays.
	List<Item_Latest_QuoteList_Activity> arrayOfalllistquote;
	Item_Latest_QuoteList_Activity itemalllistquote;
	ListAdapter alllistquoteadapter;
	Button bt_search;
	Button btnhome;
	Button btcat1,btcat2,btcat3,btcat4;
	EditText mytxt;
	// The single fetch started by onCreate; it stays null when no network was found, which
	// onDestroy checks.
	MyTask task;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires the title feature to be requested before the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alllist_activity);

	    listView = (ListView) findViewById(R.id.all_list);
		arrayOfalllistquote = new ArrayList<Item_Latest_QuoteList_Activity>();
		// Keeps the soft keyboard closed when the screen opens, even though the layout has an
		// input box.
		getWindow().setSoftInputMode(
			      WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		//prepare search input
				mytxt = (EditText) findViewById(R.id.myinput);
				
				mytxt.setOnKeyListener(new OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
					    Log.d("TEST", ">>>> KEYCODE="+keyCode+"&Event="+KeyEvent.KEYCODE_ENTER);
					    // Keys other than Enter return false, so the EditText still handles normal
					    // typing.
					    if(keyCode == KeyEvent.KEYCODE_ENTER)
					    {
					    	// Enter sends a down and an up event; only the down one searches, so
					    	// one press starts one search.
					    	if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
					    	mymes = mytxt.getText().toString();
							if ( !mymes.equals("")) {
								// A non-empty query opens a new instance of this same activity
								// with the text in its "search" extra. This instance then
								// finishes, so Back skips the old results.
								Intent i = new Intent(Latest_QuoteList_Activity.this,
										Latest_QuoteList_Activity.class);
								i.putExtra("search", mymes);
								startActivity(i);
								finish();
							} else {
								// An empty box only shows a prompt and starts nothing.
								Toast.makeText(
										getApplicationContext(),
										"ใส่ชื่อเพลงที่ต้องการร้อง ด้วยค่ะ ",
										Toast.LENGTH_SHORT).show();
							}
					    	
					        return true; 
					        }

					    return false;
					    }
				});
			
			btnhome=(Button)findViewById(R.id.btnhome);
			btnhome.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(Latest_QuoteList_Activity.this,MainActivity.class);
					startActivity(i);
				}
			});
			
		
			// Each category button opens LatestALL with its own cat_id in the "url" extra and a
			// matching "cat" value from "1" to "4"; only those two values differ between the four
			// listeners.
			btcat1 = (Button) findViewById(R.id.bt_string);
			btcat1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(Latest_QuoteList_Activity.this, LatestALL.class);	
					i.putExtra("url", "https://songs.example/qq_karaoke/api.php?cat_id=30&cid=1");
					i.putExtra("cat", "1");
					startActivity(i);
				}
			});
			btcat2 = (Button) findViewById(R.id.bt_looktoong);
			btcat2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(Latest_QuoteList_Activity.this, LatestALL.class);	
					i.putExtra("url", "https://songs.example/qq_karaoke/api.php?cat_id=31&cid=1");
					i.putExtra("cat", "2");
					startActivity(i);
				}
			});
			btcat3 = (Button) findViewById(R.id.bt_chivit);
			btcat3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(Latest_QuoteList_Activity.this, LatestALL.class);	
					i.putExtra("url", "https://songs.example/qq_karaoke/api.php?cat_id=32&cid=1");
					i.putExtra("cat", "3");
					startActivity(i);
				}
			});
			btcat4 = (Button) findViewById(R.id.bt_inter);
			btcat4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(Latest_QuoteList_Activity.this, LatestALL.class);	
					i.putExtra("url", "https://songs.example/qq_karaoke/api.php?cat_id=33&cid=1");
					i.putExtra("cat", "4");
					startActivity(i);
				}
			});
		bt_search = (Button) findViewById(R.id.bt_search);
		bt_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mymes = mytxt.getText().toString();
				// Unlike Enter in the box, this path does not call finish, so each button search
				// stacks another results screen.
				if ( !mymes.equals("")) {
					Intent i = new Intent(Latest_QuoteList_Activity.this,
							Latest_QuoteList_Activity.class);
					i.putExtra("search", mymes);
					startActivity(i);
				} else {
					Toast.makeText(
							getApplicationContext(),
							"ใส่ชื่อเพลงที่ต้องการร้อง ด้วยค่ะ ",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
		error1 = getResources().getString(R.string.error1);
		error2 = getResources().getString(R.string.error2);
		error3 = getResources().getString(R.string.error3);
		loading = getResources().getString(R.string.loading);

		allListQuotesVID = new ArrayList<String>() ;
		allListQuotesDES = new ArrayList<String>() ;
		allListQuotesSUB = new ArrayList<String>() ;
	
		// Zero-length arrays give toArray a typed array to work from later.
		allArrayQuotesVID = new String[allListQuotesVID.size()];
		allArrayQuotesDES = new String[allListQuotesDES.size()];
		allArrayQuotesSUB = new String[allListQuotesSUB.size()];
		
		Intent i = getIntent();
		mysearch = i.getStringExtra("search");
        
		//default 
		if( mysearch.equals("")){mysearch="แค่โสด";}
		
		Log.d("TEST", ">>>> SEARCh << "+mysearch);

		// Check Internet connection
		if (JsonUtils.isNetworkAvailable(Latest_QuoteList_Activity.this)) {
		// The query text is percent-encoded, so a space, '&', '#' or '+' in it stays part of q.
		task = new MyTask();
		// The query is the user's text followed by fixed extra search words, and type=video limits
		// results to videos, whose id objects carry the videoId read in onPostExecute.
		task.execute("https://www.googleapis.com/youtube/v3/search?part=snippet&q="+Uri.encode(mysearch)+"%20karaoke%20midi%20คาราโอเกะ&type=video&key=YOUR_API_KEY");
		} else {
			// With no network nothing is fetched, task stays null and the list stays empty.
			showToast(error1);
			alert.showAlertDialog(Latest_QuoteList_Activity.this, error2, error3,false);
		}

		listView.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				
				Intent in = new Intent(Latest_QuoteList_Activity.this,
						Showme.class);
				// The position indexes all three arrays; it matches because the adapter shows
				// arrayOfalllistquote in the same order the arrays were filled.
				in.putExtra("DES",allArrayQuotesDES[position]);
				in.putExtra("VID", allArrayQuotesVID[position]);
				in.putExtra("SUB", allArrayQuotesSUB[position]);
				
				Log.d("TEST", ">>>> GO << "+allArrayQuotesSUB[position]);
				
				startActivity(in);
			}
		});

	}
	
	@Override
	protected void onDestroy() {
		// A search still running is cancelled, so onPostExecute never touches this screen, and its
		// dialog is closed with it.
		if (task != null) {
			task.cancel(true);
			task.pDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Method to Set Adapter to ListView
	 * */
	public void setAdapterToListview() {
		// Binds arrayOfalllistquote to rows using R.layout.alllist_item, replacing any adapter set
		// before.
		alllistquoteadapter = new Latest_QuoteList_Activity_Adapter(
				Latest_QuoteList_Activity.this, R.layout.alllist_item, arrayOfalllistquote);
		listView.setAdapter(alllistquoteadapter);
	}
	

	/**
	 * AsyncTask that loads the search results
	 * */
	private class MyTask extends AsyncTask<String, Void, String> {

		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Latest_QuoteList_Activity.this);
			pDialog.setMessage(loading);
			// The user cannot dismiss the dialog, so it stays until onPostExecute or onDestroy
			// closes it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Only the first URL is fetched, and its text is passed to onPostExecute on the UI
			// thread.
			return JsonUtils.getJSONString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			// A null or empty response shows the error toast and dialog and leaves the list
			// without an adapter.
			if (result == null || result.length() == 0) {
				showToast(error1);
				alert.showAlertDialog(Latest_QuoteList_Activity.this, error2, error3,false);
			} else {

				// JSON Parsing For ListView
				try {
					List<String> videotitle = new ArrayList<String>();
					List<String> videoid = new ArrayList<String>();
					List<String> videodes =new ArrayList<String>();
					
						// Each element of "items" needs an "id" holding "videoId" and a "snippet"
						// with "title" and "description". A missing key throws JSONException,
						// which skips the copy loop below, so no row from this response is added.
						JSONObject jsonObj = new JSONObject(result);
						JSONArray items = jsonObj.getJSONArray("items");
						int max1 = items.length();
						Log.d("TEST", ">>>>>> max1 =" + max1);

						for (int i = 0; i < max1; i++) {
							JSONObject jsonObject = items.getJSONObject(i);
							// The id value is read as text and parsed again into an object, giving
							// the same keys as the nested object.
							JSONObject idObject = new JSONObject(jsonObject.getString("id"));

							String str_vid = idObject.getString("videoId");
							Log.d("TEST", ">>>>>> vid=" + str_vid);
							videoid.add(str_vid);

							  JSONObject snippet =
							  jsonObject.getJSONObject("snippet"); String str_title
							  = snippet.getString("title");
							  videotitle.add(str_title);
							  Log.d("TEST", ">>>>>> ttile=" + str_title);
							  
							  // the description must be present, but the title is stored as DES
							  snippet.getString("description");
							  videodes.add(str_title);
							  Log.d("TEST", ">>>>>> des=" + str_title);
							 
						}
						

						// The three lists were filled in one pass, so index i refers to the same
						// video in each.
						for (int i = 0; i < videoid.size(); i++) {
							Item_Latest_QuoteList_Activity item = new Item_Latest_QuoteList_Activity();

							item.setAllListSUB(videotitle.get(i));
							item.setAllListVID(videoid.get(i));
							item.setAllListDES(videodes.get(i));
							arrayOfalllistquote.add(item);
						}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Loop through each Array item
				for (int i = 0; i < arrayOfalllistquote.size(); i++) {

					itemalllistquote = arrayOfalllistquote.get(i);

					allListQuotesSUB.add(itemalllistquote.getAllListSUB());
					allArrayQuotesSUB = allListQuotesSUB
							.toArray(allArrayQuotesSUB);

					allListQuotesVID.add(itemalllistquote.getAllListVID());
					allArrayQuotesVID = allListQuotesVID
							.toArray(allArrayQuotesVID);

					allListQuotesDES.add(itemalllistquote.getAllListDES());
					allArrayQuotesDES = allListQuotesDES
							.toArray(allArrayQuotesDES);

				}

				// Set the data to Adapter
				setAdapterToListview();
			}
		}
	}

	/**
	 * Method to show Toast Message
	 * */
	public void showToast(String message) {
		Toast.makeText(Latest_QuoteList_Activity.this, message, Toast.LENGTH_LONG).show();
	}
	
	
}
