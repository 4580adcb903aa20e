/*
 * Shows a one-field search screen. Pressing the button with non-empty text opens
 * Latest_QuoteList_Activity and passes the text as the "search" extra. With empty text it shows a
 * toast instead. The same "search" extra is what MainActivity sends, so both screens feed the same
 * results activity.
 */
package com.sp999.whiteskins;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class SearchNow extends Activity {

	EditText mytext,mytext2;
	Button bt,uploadButton;
    TextView tv, messageText;
    String picup,userid,msg,msg2,mymes;
    String ba1;
    byte[] ba;
    public static String myURL="http://songs.example/qq_white/add2.php";	
	public String myurl2="http://songs.example/qq_white/add1.php";
	String summary="";
	private Uri fileUri;
	String profilepic = "captionpic.jpg";
	String lineid;
	File picfile ;
	Bitmap photo;
	int serverResponseCode = 0;
	
    ProgressDialog dialog = null;
    ImageView bpic;
    Uri selectedImage;
    String picturePath,pic_path;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, which installs the content view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchnow);
        tv=(TextView)findViewById(R.id.tv1x);
		   mytext=(EditText) findViewById(R.id.edit1);
		
		   bt=(Button)findViewById(R.id.button1);
		    bt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					mymes=mytext.getText().toString() ;
					// An exact empty-string test: text made only of spaces still counts as a
					// search term and is sent as it is.
					if(!mymes.equals(""))
					{
					Intent in=new Intent(SearchNow.this, Latest_QuoteList_Activity.class);
					in.putExtra("search",mymes);
					startActivity(in);
					
					}else
					{
						Toast.makeText(getApplicationContext(), "ใส่คำค้นหาก่อนนะคะ ", Toast.LENGTH_SHORT).show();
					}
				}
			});

	}

}
