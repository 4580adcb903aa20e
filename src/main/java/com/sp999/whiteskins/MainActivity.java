/*
 * Builds the home screen from a search box, four category buttons and two lists of song buttons.
 * Each category button opens LatestALL with a fixed query URL and a category code. A search opens
 * Latest_QuoteList_Activity. The first song list comes at once from a stored string of
 * name@videoId entries joined by '#'. The second list is filled later: getdata reads a text file
 * on a background thread into alltxt, then savenow parses it on the main thread. Tapping any song
 * button opens Showme with the song name as SUB and the video id as VID.
 */
package com.sp999.whiteskins;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends Activity {
	Button bt_search,btcat1,btcat2,btcat3,btcat4;
	EditText mytxt;
	/**
	 * alltxt holds the raw response text. getResponseFromUrl writes it on the worker thread, and
	 * savenow reads it in onPostExecute, so the read comes after the write.
	 */
	String  mymes,ttt,alltxt="";
	String dat [];
	String[] songlast,songhits;
	ImageView lastkara;
	TextView txtapptitle;
	/**
	 * Song button labels are cut to this many characters.
	 */
	int maxname=25;
	/**
	 * Both are set while the recent list is built, ending on the entry at index first. If no list
	 * is built, lastvid stays null and lastsub stays empty.
	 */
	String lastvid, lastsub="";
	 SharedPreferences preferences;
	 SharedPreferences.Editor editor;
	 private static final int REQUEST_CODE = 17;
	     /**
	      * All five permissions are requested together, and the results come back in this order to
	      * onRequestPermissionsResult.
	      */
	     String permissions[] = new String[]{
	        Manifest.permission.RECORD_AUDIO,
	        Manifest.permission.CAMERA,
	        Manifest.permission.WRITE_EXTERNAL_STORAGE,
	        Manifest.permission.READ_EXTERNAL_STORAGE,
	        Manifest.permission.MODIFY_AUDIO_SETTINGS
	    };

	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		
		lastkara=(ImageView)findViewById(R.id.lastkaraoke);
		lastkara.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				
				   				// Opens whichever recent entry was assigned last in onCreate; the
				   				// description extra is always empty.
				   				Intent k = new Intent(getApplicationContext(),Showme.class);
								k.putExtra("SUB",lastsub );
								k.putExtra("VID",lastvid);
								k.putExtra("DES","");
								startActivity(k);
					
				
				
			}
		
		});
	
	mytxt=(EditText)findViewById(R.id.myinput);
	getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	mytxt.setOnKeyListener(new View.OnKeyListener() {
	    @Override
	    public boolean onKey(View v, int keyCode, KeyEvent event) {
	    	Log.d("TEST", ">>>> KEYCODE="+keyCode+"&Event="+KeyEvent.KEYCODE_ENTER);
	             // Key events arrive for both the down and the up action; only the down one
	             // searches, so one Enter press starts one search.
	             if (keyCode == KeyEvent.KEYCODE_ENTER) {
	            	 if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
	            	 mymes=mytxt.getText().toString() ;
	            	 // The check is an exact compare, so whitespace-only text still starts a
	            	 // search; only truly empty text shows the toast.
	            	 if(!mymes.equals(""))
	    				{
	    				Intent in=new Intent(MainActivity.this, Latest_QuoteList_Activity.class);
	    				in.putExtra("search",mymes);
	    				startActivity(in);
	    				
	    				}else
	    				{
	    					Toast.makeText(getApplicationContext(), "ใส่ชื่อเพลงที่ต้องการร้อง ด้วยค่ะ ", Toast.LENGTH_SHORT).show();
	    				}
	            	 return true;
	             }
	             // Returning false for other keys lets the EditText handle them, so typing still
	             // works.
	             return false;
	    }
	});
		// The four category buttons differ only in cat_id (30 to 33) inside the URL and in the cat
		// code "1" to "4" passed to LatestALL.
		btcat1=(Button)findViewById(R.id.bt_string);
		btcat1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent myin=new Intent(MainActivity.this, LatestALL.class);
				myin.putExtra("url", "https://songs.example/qq_karaoke/api.php?cat_id=30&cid=1");
				myin.putExtra("cat", "1");
				startActivity(myin);
			}
		});
		
		btcat2=(Button)findViewById(R.id.bt_looktoong);
		btcat2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent myin=new Intent(MainActivity.this, LatestALL.class);
				myin.putExtra("url", "https://songs.example/qq_karaoke/api.php?cat_id=31&cid=1");
				myin.putExtra("cat", "2");
				startActivity(myin);
			}
		});
		
		btcat3=(Button)findViewById(R.id.bt_chivit);
		btcat3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent myin=new Intent(MainActivity.this, LatestALL.class);
				myin.putExtra("url", "https://songs.example/qq_karaoke/api.php?cat_id=32&cid=1");
				myin.putExtra("cat", "3");
				startActivity(myin);
				
			}
		});
		btcat4=(Button)findViewById(R.id.bt_inter);
		btcat4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent myin=new Intent(MainActivity.this, LatestALL.class);
				myin.putExtra("url", "https://songs.example/qq_karaoke/api.php?cat_id=33&cid=1");
				myin.putExtra("cat", "4");
				startActivity(myin);
				
			}
		});
		
		bt_search=(Button)findViewById(R.id.bt_search);
		bt_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mymes=mytxt.getText().toString() ;
				if(!mymes.equals(""))
				{
				Intent in=new Intent(MainActivity.this, Latest_QuoteList_Activity.class);
				in.putExtra("search",mymes);
				startActivity(in);
				
				}else
				{
					Toast.makeText(getApplicationContext(), "ใส่ชื่อเพลงที่ต้องการร้อง ด้วยค่ะ ", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		
		preferences= PreferenceManager.getDefaultSharedPreferences(this);
	    editor=preferences.edit();
		 // The default list is used only when the "mydata" key is absent from the "karaoke"
		 // preferences file read below.
		 String mydat="คนมีเสน่ห์@bAMf9_KHT5g#ขอเวลาลืม@_gNXWhsCEm4#รักกินไม่ได้@BrpqQ7YdVB0#ฉันก็คง@Qsn9h7dpba8#คำแพง@sZFwlOhn7E0#ผู้สาวขาเลาะ@e50O6CUtr_0#แค่โสด@rYfnsYWXvUA";
		 SharedPreferences  sp = getApplicationContext().getSharedPreferences("karaoke", MODE_PRIVATE);
		  mydat= sp.getString("mydata", mydat);
		  
		  // From API 23 on, permissions are granted at run time and must be checked. Below that
		  // they are granted at install, so go runs at once.
		  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			  checknow();
			  }
			  else {
				     Log.d("TEST", ">>>>> CHECK PASS 1=OK");
				     go();	  
				}

		  /// now add my button
		 
		  if(!mydat.equals(""))
		  {
			  
			  String[] recentsongs=mydat.split("#");
			  // At most the last eleven entries are shown. With 7 entries, last=6 and first=-4,
			  // clamped to 0, so all 7 show. With 20 entries, last=19 and first=9, so 11 buttons
			  // show.
			  int last=recentsongs.length-1;
			  int first=last-10;
			  	if(first<0){first=0;}
			  
			   
	            
			    LinearLayout lin_layout = (LinearLayout)findViewById(R.id.lastplay);
		        LinearLayout layoutsub = new LinearLayout(this);
		        layoutsub.setOrientation(LinearLayout.VERTICAL);
		        layoutsub.setBackgroundColor(Color.WHITE);
		        layoutsub.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT));
			  // The loop walks backward, so the entry at the end of the string, the newest,
			  // becomes the top button.
			  for(int i=last;i>=first;i--)
				  {
					  String song=recentsongs[i];
					  
						 // Index 0 is the name and index 1 the video id. A 30-character name is
						 // shown as its first 25 characters.
						 String[] nameAndId = song.split("@");
						 String name=nameAndId[0];
						    if(name.length()>maxname)
						    {
						         name = name.substring(0, maxname);
						       }
						 Button bsub = new Button(this);
						 bsub.setText(name);
						 bsub.setTextSize(16);
						 // The video id rides in the content description, so the shared click
						 // handler can read it back from the tapped view.
						 bsub.setContentDescription(nameAndId[1]);
						 bsub.setOnClickListener(new View.OnClickListener() {
						 public void onClick(View v) 
						 {
							 Button b1=(Button)v;
							
							   			    Intent k = new Intent(getApplicationContext(),Showme.class);
											// SUB gets the label text, which may be the truncated
											// name, not the stored one.
											k.putExtra("SUB",b1.getText().toString() );
											k.putExtra("VID",b1.getContentDescription().toString());
											k.putExtra("DES","");
											startActivity(k);
								
								
							}
					
					});
					 
					 lastvid=nameAndId[1];
					 lastsub=nameAndId[0];
						
						  layoutsub.addView(bsub);
				  }
			  lin_layout.addView(layoutsub);
			
			  
			  
			  // The network list is fetched only when the stored list is non-empty.
			  getdata();

		  }
		}
	
	 
	    /**
	     * Expects the activity to have a focused view; that view's window token tells the input
	     * manager which keyboard to hide.
	     */
	    public static void hideSoftKeyboard(Activity activity) {
	        InputMethodManager inputMethodManager =
	                (InputMethodManager) activity.getSystemService(
	                		Activity.INPUT_METHOD_SERVICE);
	        inputMethodManager.hideSoftInputFromWindow(
	                activity.getCurrentFocus().getWindowToken(), 0);
	    }
	    
		/**
		 * Checks three of the five listed permissions. If all three are granted, go runs here.
		 * Otherwise all five are requested, and the answer arrives in onRequestPermissionsResult.
		 */
		public void checknow()
		{
	    	boolean granted = true;
	    	if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) 
	    		granted = false;
	    	if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
	    		granted = false;
	    	 if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) 
	    		 granted = false;
	    	
	    	if(granted )
	    	{
	    		go();
	    		 Log.d("TEST", ">>>>> CHECK PASS 2=OK");
	    	}
	    	else
	    	{
	    		ActivityCompat.requestPermissions(this,permissions,REQUEST_CODE);
	    		
	    	}	
		}
		
		@Override
		public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			if (requestCode == REQUEST_CODE) {
				// Only the first result decides, which is RECORD_AUDIO given the array order. An
				// empty result array, as from an interrupted request, counts as a refusal and
				// shows the toast.
				if(grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED)
				{
					go();
				}
				else
				{
					Toast.makeText(getApplicationContext(), "คุณต้องอนุญาตก่อนใช้งานแอปนี้ค่ะ",Toast.LENGTH_SHORT).show();
				
					
				}
			
			
			}
			
		
		}

		   /**
		    * Returns null when the asset cannot be opened, because the IOException is caught.
		    * BitmapFactory also returns null when the stream cannot be decoded.
		    */
		   public static Bitmap getBitmapFromAsset(Context context, String filePath) {
			     AssetManager assetManager = context.getAssets();
			     InputStream istr;
			     Bitmap bitmap = null;
			     try {
			         istr = assetManager.open(filePath);
			         bitmap = BitmapFactory.decodeStream(istr);
			         istr.close();
			     } catch (IOException e) {
			     }
			     return bitmap;
			 }
		   
		   
			
	    // response: comma-separated sections, each a '#'-joined list of name@videoId entries
	    public void savenow()
		  {
				alltxt=alltxt.trim();
				 // Sections are split on ','. The first section becomes songlast, which is shown.
				 // The second, if present, becomes songhits.
				 dat=alltxt.split(",");
				Log.d("TEST", ">>>>> alltxt = "+dat.length );
				
				   	 if(dat.length>0)
					 {
					      songlast=dat[0].split("#");
					       if(dat.length>1){songhits=dat[1].split("#");}
					    if(songlast.length>0)
						 {
					  Log.d("TEST", ">>>>> LAST SONG LAST = "+songlast[0] );
					    // The parsed list goes into a separate container from the stored recent
					    // list. It keeps response order and has no eleven-entry cap.
					    LinearLayout lin_layout = (LinearLayout)findViewById(R.id.lastplay2);
				        LinearLayout layoutsub = new LinearLayout(this);
				        layoutsub.setOrientation(LinearLayout.VERTICAL);
				        layoutsub.setBackgroundColor(Color.WHITE);
				        layoutsub.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT));
				  for(int i=0;i<songlast.length;i++)
					  {
						
						  				String song=songlast[i];
						   				// Entries of three characters or fewer, or without the '@'
						   				// between name and id, are dropped, which also skips the
						   				// blank fragment an empty response produces.
						   				if(song.length()>3 && song.contains("@"))
								 		  {
							 		           String[] nameAndId = song.split("@");
							 		          String name=nameAndId[0];
											    if(name.length()>maxname)
											    {
											         name = name.substring(0, maxname);
											       }
											 Button bsub = new Button(this);
											 bsub.setText(name);
											 bsub.setTextSize(16);
											 // As in the recent list, the id travels in the
											 // content description, so the click handler needs no
											 // index.
											 bsub.setContentDescription(nameAndId[1]);
											 bsub.setOnClickListener(new View.OnClickListener() {
											 public void onClick(View v) 
											 {
												 Button b1=(Button)v;
												
												   			    Intent k = new Intent(getApplicationContext(),Showme.class);
																k.putExtra("SUB",b1.getText().toString() );
																k.putExtra("VID",b1.getContentDescription().toString());
																k.putExtra("DES","");
																startActivity(k);
									
									
								}
						
						});
							  
							 
							    layoutsub.addView(bsub);
						 }
					  }
				
					
				  // An empty or failed response still adds an empty white container here, because
				  // splitting "" yields one blank entry, so songlast is never empty.
				  lin_layout.addView(layoutsub);   
				   
				   
	 
					 }
					 }
				
		  
		  
		  }
		
	    /**
	     * Runs on the AsyncTask's worker thread; failures only print and leave alltxt as it was
	     * reset, so a failed read gives an empty string. The reader is closed on every path.
	     */
	    public void getResponseFromUrl(String url) 
		   {
	        URL server;
	 		try 
	 		{
				server = new URL(url);

	        try (BufferedReader in = new BufferedReader(new InputStreamReader(server.openStream()))) {
	 
	        String strTemp = "";
	        // Reset before reading, so an earlier response never mixes with this one.
	        alltxt="";
	        StringBuffer buf01 = new StringBuffer(alltxt);
	        
	        while (null != (strTemp = in.readLine())) 
	        {
	            // readLine strips line endings, so lines join with no separator. "a@1#" followed
	            // by "b@2" becomes "a@1#b@2", so entries may span lines.
	            buf01.append(strTemp);
	         
	      
	        }
	 
	        alltxt=buf01.toString();
	        }
	        alltxt=alltxt.trim();
	        System.out.println(alltxt);
	 
	 		} 
	 		catch (MalformedURLException e) 
	 		{
				System.out.println("Malformed URL: " + e.getMessage());
				
	 		} catch (IOException e) 
	 		{
				System.out.println("I/O Error: " + e.getMessage());
				
	 		}
	        
	    }
	    /**
	     * Starts the background fetch of song.txt. doInBackground fills alltxt off the main
	     * thread. onPostExecute then runs savenow on the main thread, which it must because
	     * savenow adds views. savenow runs whether or not the fetch succeeded.
	     */
	    public void getdata()
		  {
			 
		  try
		  {

	            final String urlAPI = "https://songs.example/qq_karaoke/song.txt";

				new AsyncTask<String,String,String>()
					    {

					    private  boolean exceptionFound;
					    @Override
					  protected void onPreExecute()
					    {
					        // Reset before each run and set only if getResponseFromUrl throws
					        // something it does not catch itself.
					        exceptionFound=false;
					        
					    }

					        @Override
					        protected String doInBackground(String... params)
					        {
					        	 
					        	try {
									
								    System.out.println(">>>>>>> URL ="+urlAPI);
									getResponseFromUrl(urlAPI);
														   	   
									
								} catch (Exception e) {
									exceptionFound=true;
									e.printStackTrace();
									
								}
					        	return null;
					        	
					        }
					        
					        @Override
							protected void onPostExecute(String param) 
							{
					          
					          savenow();
							
							}

					  }.execute();
				    
				

			
		}
		  catch(Exception e)
		  {
			  e.printStackTrace();
		  }
					        	
	 }
	    
		 
	    @Override
	    public void onResume() {
	        super.onResume();

	    }

	    @Override
	    protected void onStart()
	    {
	        super.onStart();
	    }

	    @Override
	    protected void onStop()
	    {
	        super.onStop();
	    }

	    
		
	public void go(){ 
		

	}
	}
