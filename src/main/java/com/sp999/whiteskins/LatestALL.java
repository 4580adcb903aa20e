/*
 * Shows one category of karaoke songs, downloaded as JSON from the "url" extra of the launching
 * Intent, and lets the user search or switch category. onCreate reads the "url" and "cat" extras,
 * picks a banner, wires the buttons and starts MyTask when the network is available. MyTask shows
 * a progress dialog, fetches the text, parses the "Quotes" array into items, copies their fields
 * into three parallel arrays and then binds the adapter. A row tap looks up those arrays by
 * position, so they must keep the same order as the adapter's item list.
 */
package com.sp999.whiteskins;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.example.adapter.Latest_ALL_Adapter;
import com.example.item.Item_Latest_QuoteList_Activity;
import com.example.util.AlertDialogManager;
import com.example.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestALL extends Activity {
    AlertDialogManager alert = new AlertDialogManager();
    /**
     * error1 to error3 and loading come from string resources in onCreate, url and cat come from
     * the Intent, and mymes holds the most recent search text.
     */
    String error1, error2, error3, loading, url, cat, mymes;
    ImageView lastkara;
    ListView listView;
    ListAdapter alllistquoteadapter;
    List<Item_Latest_QuoteList_Activity> arrayOfalllistquote;
    ArrayList<String> allListQuotesVID;
    ArrayList<String> allListQuotesDES;
    ArrayList<String> allListQuotesSUB;
    /**
     * These arrays start with length zero and are replaced in onPostExecute as the lists grow; the
     * row click handler reads them by position.
     */
    String[] allArrayQuotesVID, allArrayQuotesDES, allArrayQuotesSUB;
    Item_Latest_QuoteList_Activity itemalllistquote;
    Button btnhome, btcat1, btcat2, btcat3, btcat4, bt_search;
    EditText mytxt;
    MyTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView, so this call
        // must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.alllist_activity);
        listView = (ListView) findViewById(R.id.all_list);
        arrayOfalllistquote = new ArrayList<Item_Latest_QuoteList_Activity>();
        lastkara = (ImageView) findViewById(R.id.lastkaraoke);
        mytxt = (EditText) findViewById(R.id.myinput);



        mytxt.setOnKeyListener(new View.OnKeyListener(){

            public boolean onKey(
                    View v,          //  view ที่กำลังทำงาน และ รับการ press key เช่น ปุ่ม key ต่างๆ
                    int keyCode,     //  รหัสของ key ที่ถูก press  ดูที่ Event KEY_CODE
                    KeyEvent event   // รายละเอียดของเหตุการณ์ที่เกิดขึ้น
            ) {
                Log.d ( "TEST" , ">>>> KEYCODE="+keyCode
                        +"&Event=" + KeyEvent.KEYCODE_ENTER);
                //If the key is KeyEvent.KEYCODE_ENTER then do the search once, on ACTION_DOWN
                if (keyCode == KeyEvent.KEYCODE_ENTER) { // ถ้าเป็นการกด ENTER
                    // Enter produces a down and an up event, and only the down one searches, so a
                    // single press starts one search; true is still returned for both so no
                    // newline reaches the field.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        mymes = mytxt.getText().toString();
                        // Only a truly empty field is refused; a field holding just spaces is not
                        // equal to "" and is sent as the search text.
                        if (!mymes.equals("")) {
                            Intent intent=new Intent(LatestALL.this,Latest_QuoteList_Activity.class);
                            intent.putExtra("search", mymes);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "ใส่ชื่อเพลงที่ต้องการร้อง ด้วยค่ะ ", Toast.LENGTH_SHORT).show();
                        }
                    }
                    return true; // ถ้าคืนค่าเป็น true ไม่ให้ สร้าง new line
                } // ถ้า กดแล้ว newline
                return false;
            }
        });


        btnhome = (Button) findViewById(R.id.btnhome);
        btnhome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LatestALL.this, MainActivity.class);

                startActivity(intent);
            }
        });

        btcat1 = (Button) findViewById(R.id.bt_string);
        btcat1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each category button starts this same activity again with its own url and cat
                // extras, which onCreate then uses to load and label the list.
                Intent intent=new Intent(LatestALL.this,LatestALL.class);
                intent.putExtra("url","https://songs.example/qq_karaoke/api.php?cat_id=30&cid=1");
                intent.putExtra("cat","1");
                startActivity(intent);

            }
        });

        btcat2 = (Button) findViewById(R.id.bt_looktoong);
        btcat2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LatestALL.this,LatestALL.class);
                intent.putExtra("url","https://songs.example/qq_karaoke/api.php?cat_id=31&cid=1");
                intent.putExtra("cat","2");
                startActivity(intent);
            }
        });

        btcat3 = (Button) findViewById(R.id.bt_chivit);
        btcat3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LatestALL.this,LatestALL.class);
                intent.putExtra("url","https://songs.example/qq_karaoke/api.php?cat_id=32&cid=1");
                intent.putExtra("cat","3");
                startActivity(intent);

            }
        });

        btcat4 = (Button) findViewById(R.id.bt_inter);
        btcat4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LatestALL.this,LatestALL.class);
                intent.putExtra("url","https://songs.example/qq_karaoke/api.php?cat_id=33&cid=1");
                intent.putExtra("cat","4");
                startActivity(intent);
            }
        });
        bt_search = (Button) findViewById(R.id.bt_search);
        bt_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mymes = mytxt.getText().toString();
                if (!mymes.equals("")) {
                    Intent intent = new Intent(LatestALL.this, Latest_QuoteList_Activity.class);
                    intent.putExtra("search", mymes);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "ใส่ชื่อเพลงที่ต้องการร้อง ด้วยค่ะ ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Every launcher must supply the "cat" extra, because cat is dereferenced below; a value
        // other than "1" to "4" leaves the banner background unchanged.
        final Intent i = getIntent();
        url = i.getStringExtra("url");
        cat = i.getStringExtra("cat");
        Log.d ("TEST", ">>>> URL="+url);
        if (cat.equals("1"))
             lastkara.setBackgroundResource(R.drawable.b1);
        if (cat.equals("2"))
            lastkara.setBackgroundResource(R.drawable.b2);
        if (cat.equals("3"))
            lastkara.setBackgroundResource(R.drawable.b3);
        if (cat.equals("4"))
            lastkara.setBackgroundResource(R.drawable.b4);


        // Load message strings
        error1 = getResources().getString(R.string.error1);
        error2 = getResources().getString(R.string.error2);
        error3 = getResources().getString(R.string.error3);
        loading = getResources().getString(R.string.loading);

        allListQuotesVID = new ArrayList<String>();
        allListQuotesDES = new ArrayList<String>();
        allListQuotesSUB = new ArrayList<String>();
        // The lists are still empty here, so these arrays have length zero until onPostExecute
        // refills them.
        allArrayQuotesVID = new String[allListQuotesVID.size()];
        allArrayQuotesDES = new String[allListQuotesDES.size()];
        allArrayQuotesSUB = new String[allListQuotesSUB.size()];

        if (JsonUtils.isNetworkAvailable(LatestALL.this)) {

            // Download Json File
            task = new MyTask();
            // Concatenating "" turns a missing url into the text "null" instead of passing a null
            // reference to the task.
            task.execute(url + "");

        } else {
            showToast(error1);
            alert.showAlertDialog(LatestALL.this, error2, error3,
                    false);
        }
        // The keyboard stays hidden on entry even though the search field is present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Row n maps to entry n of each array, since onPostExecute fills the arrays in the
                // same order as arrayOfalllistquote, which the adapter displays.
                Intent mainIntent = new Intent(LatestALL.this,
                        Showme.class);
                // send data to showme.class
                mainIntent.putExtra("DES",allArrayQuotesDES[position]);
                mainIntent.putExtra("VID",allArrayQuotesVID[position]);
                mainIntent.putExtra("SUB",allArrayQuotesSUB[position]);
                Log.d ( "TEST" , ">>>> GO << "+ allArrayQuotesSUB[position]);
                startActivity(mainIntent);
            }
        });
    }

    /**
     * The activity must have a focused view when this is called, because the result of
     * getCurrentFocus() is used without a check.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        // A download still running is cancelled, so onPostExecute never touches this screen, and
        // its dialog is closed with it.
        if (task != null) {
            task.cancel(true);
            // task is only set when the network check passed, and execute runs onPreExecute at
            // once on the UI thread, so pDialog already exists whenever this line runs.
            task.pDialog.dismiss();
        }
        super.onDestroy();
    }

    // Set ListAdapter to ListView
    public void setAdapterToListview() {
        // The adapter is built over arrayOfalllistquote, so the rows shown are exactly the items
        // parsed from the response.
        alllistquoteadapter = new Latest_ALL_Adapter(LatestALL.this,
                R.layout.alllist_item, arrayOfalllistquote);
        listView.setAdapter(alllistquoteadapter);

    }

    // Toast Method
    public void showToast(String msg) {
        Toast.makeText(LatestALL.this, msg, Toast.LENGTH_LONG).show();
    }

    private class MyTask extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            pDialog = new ProgressDialog(LatestALL.this);
            // Set progressdialog message
            pDialog.setMessage(loading);
            // The dialog cannot be dismissed with the back key, so the user waits until
            // onPostExecute closes it.
            pDialog.setCancelable(false);
            // Show progressdialog
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread; a null or empty reply is not handled here but in
            // onPostExecute.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // A failed or empty download shows the same toast and alert as the no-network branch
            // in onCreate, and the list stays empty.
            if (result == null || result.length() == 0) {
                showToast(error1);
                alert.showAlertDialog(LatestALL.this, error2, error3, false);

            } else {
                // A JSONException stops parsing at the bad entry, but items added before it remain
                // and are still shown; for example, if the third post lacks "sub", two rows
                // appear.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray posts = jsonObject.getJSONArray("Quotes");  //ให้อ่าน Quotes เข้าใน posts

                    Log.d ( "TEST" , ">>> json max = "+ posts.length());
                    for (int i = 0; i < posts.length(); i++) {
                        JSONObject post = posts.getJSONObject(i);
                        Item_Latest_QuoteList_Activity item = new Item_Latest_QuoteList_Activity();
                        Log.d ( "TEST" , ">>>  vid = "+ post.getString("quote"));
                        item.setAllListVID(post.getString("quote"));
                        item.setAllListSUB(post.getString("sub"));

                        // DES is always empty, so Showme always receives "" for the DES extra.
                        item.setAllListDES("");

                        arrayOfalllistquote.add(item);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d ( "TEST" , ">>>>> max array ="+arrayOfalllistquote.size());
                // For each item every list grows by one and toArray is given the old array, which
                // is then one element too short, so a new array of the list's size is returned;
                // after three items each array has length 3.
                for (int i = 0; i < arrayOfalllistquote.size(); i++) {

                    itemalllistquote = arrayOfalllistquote.get(i);
                    allListQuotesVID.add(itemalllistquote.getAllListVID());
                    allArrayQuotesVID = allListQuotesVID.toArray(allArrayQuotesVID);

                    allListQuotesSUB.add(itemalllistquote.getAllListSUB());
                    allArrayQuotesSUB = allListQuotesSUB.toArray(allArrayQuotesSUB);

                    allListQuotesDES.add(itemalllistquote.getAllListDES());
                    allArrayQuotesDES = allListQuotesDES.toArray(allArrayQuotesDES);
                }

                // Binding happens after the arrays are filled, so any row the user can tap already
                // has its VID, SUB and DES entries.
                setAdapterToListview();
            }

        }

    }

}
