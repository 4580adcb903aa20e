/*
 * Shows the end screen of a karaoke song. It reads the song extras and the score from the
 * launching Intent, shows a score message and, when the RONG extra is "yes", plays the clip at a
 * fixed path on external storage. The clip path and folder are built once in onCreate and then
 * read by go, share, del and saveme. The buttons restart at MainActivity, return to Showme with
 * the song extras, share the clip, copy it into a karaoke folder, or share a JPEG. That JPEG joins
 * a capture of the score layout with a frame taken from the clip, so saveme must set bmp1 and bmp2
 * before it calls ProcessingBitmap.
 */
package com.sp999.whiteskins;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

@SuppressLint("NewApi")
public class End extends Activity {
	VideoView video;
	VideoView videoView;
	/**
	 * Filled from the SUB, VID and DES extras; back and onBackPressed hand all three on to Showme
	 * unchanged.
	 */
	String mySUB,myVID,myDES;
	/**
	 * Defaults to 0 when the launching Intent carries no SCORE extra, which puts it in the lowest
	 * message band.
	 */
	int score;
	MediaController media_Controller;
	SurfaceView sur_View;
	Button showscore;
	Button btrestart;
	Button back;
	Button share;
	Button del;
	 DisplayMetrics dm;
	  ProgressDialog mProgressDialog;
	  TextView title;
	  TextView restxt1,restxt2;
	  ImageView img;
	  public ArrayList<File> mypic;
	  File picfile;
	  /**
	   * Set only in saveme: bmp1 is the layout capture and bmp2 the clip frame, and
	   * ProcessingBitmap reads both.
	   */
	  Bitmap bmp1,bmp2;
	  String path,pic_path,myfile,myfile1,myfile2;
	  Uri uri;
	  String mydir;
	  Boolean noads=false;
	  Boolean adsnext=false;
	  private static final int REQUEST_CODE = 17;
	
	  
	  /**
	   * The default "no" is replaced in onCreate by the RONG extra, and go decides from that value
	   * whether to play the clip.
	   */
	  String rong="no";
	    
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
		    this.setContentView(R.layout.end);
		    title = (TextView) findViewById(R.id.title);
		    restxt1 = (TextView) findViewById(R.id.restxt1);
		    restxt2 = (TextView) findViewById(R.id.restxt2);
		    
		   
		    
		    //======================Get data from Extra Intent=========
			Intent intent = getIntent();
			mySUB=intent.getStringExtra("SUB");
			myVID=intent.getStringExtra("VID");
			myDES=intent.getStringExtra("DES");
			rong=intent.getStringExtra("RONG");
			 score=intent.getIntExtra("SCORE",0);
	
			title.setText("ร้องคาราโอเกะ เพลง..."+mySUB+" ");
			restxt1.setText(score+"คะแนน");
			String sentence="";
			// Each band is ten points wide up to 90, then 90 to 94, then 95 and above. A score of
			// 45 takes the 40 to 49 branch, and any negative score takes the first.
			if(score <10){
		    	sentence="ยังไม่ผ่าน ฝึกร้องเยอะๆนะคะ ";
		    }else if(score >=10 && score <20){
		    	sentence="มีแววรุ่งค่ะ สู้ๆ ";
		    }
			else if(score >=20 && score <30){
		    	sentence="ว้าว อย่างกับศิลปินมาเอง ";
		    }
			else if(score >=30 && score <40){
		    	sentence="ร้องแค่นี้ยังเพราะ ร้องจริงจะขนาดไหน";
		    }
			else if(score >=40 && score <50){
		    	sentence="ร้องอีกสักเพลงมั้ย อยากฟัง ";
		    }
			else if(score >=50 && score <60){
		    	sentence="สุดยอด เธอเป็นเซียนคาราโอเกะใช่มั้ย ";
		    }
			else if(score >=60 && score <70){
		    	sentence="นักร้องอาชีพหรือเปล่า ร้องเพราะจัง ";
		    }
			else if(score >=70 && score <80){
		    	sentence="นี่นักร้องที่ไหนนะ ทำไมช่างไพเราะเหลือเกิน ";
		    }
			else if(score >=80 && score <90){
		    	sentence="ฟังคุณร้องอีกสักร้อยรอบก็ไม่พอ ร้องเพราะจังเลย";
		    }
			else if(score >=90 && score <95){
		    	sentence="เสียงใสดังนก พลังหนักแน่นดั่งขุนเขา คุณคือศิลปินตัวจริง ";
		    }
			else if(score >=95){
		    	sentence="คุณคือดาวแห่งซิงซ่าคาราโอเกะ สุดยอดนักร้องดีเด่นประจำวันนี้ ";
		    }
			restxt2.setText(sentence);
			
			 
			    Log.d("TEST",">>>> END START  RONG=<< "+rong);
		    
		    String date =   DateFormat.format("yyyyMMdd_kkmmss", new Date()).toString();
		    String fname="Karaoke_"+date;

			 // The trailing slash lets the file names below be appended directly.
			 mydir=Environment.getExternalStorageDirectory().getAbsolutePath()+"/";
		     myfile=mydir+"singza.mp4";
		     myfile1=mydir+"singza+"+fname+".mp4";
		     // The name is built when the screen opens, so the copy made later by the del button
		     // carries the open time, not the click time. A '/' in mySUB becomes '_', so the copy
		     // stays in the karaoke folder.
		     myfile2=mydir+"karaoke/"+mySUB.replace("/", "_")+"_"+getFileName()+".mp4";
		     showscore = (Button) findViewById(R.id.showscore);
		     showscore.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						
						saveme();
						
					}

				});
		     btrestart = (Button) findViewById(R.id.restart);
		     btrestart.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// Playback is stopped before MainActivity starts; End is not finished, so
						// it stays on the back stack.
						videoView.stopPlayback();
						
				        
				        Intent intent = new Intent(End.this,MainActivity.class);
						startActivity(intent);
						
						
						
					}

				});
		     
		    share = (Button) findViewById(R.id.share);
		    share.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
					
						// Shares the clip at myfile itself, not the copy that del makes.
						uri = Uri.parse("file:///" + myfile);
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("video/mp4");
						intent.putExtra(Intent.EXTRA_STREAM, uri);
				
						startActivity(Intent.createChooser(intent, "แชร์คลิปนี้"));
						
						
						
					}

				});

		  
		    
		    
		    del = (Button) findViewById(R.id.del);
		    del.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						try {
							 // The karaoke folder is made first, as a new device has none; the
							 // toast follows the copy, so it appears only when the clip was saved.
							 new File(mydir+"karaoke").mkdirs();
							 copy(new File(  myfile),new File(  myfile2 ));
							Toast.makeText(End.this, "บันทึกคลิปนี้แล้ว สามารถดูได้ในอัลบั้มภาพถ่ายแกลอรี่ของท่าน", Toast.LENGTH_LONG).show();
						} catch (IOException e) {
							e.printStackTrace();
							Toast.makeText(End.this, "บันทึกคลิปไม่สำเร็จค่ะ", Toast.LENGTH_LONG).show();
						}
					}

				});
		    back = (Button) findViewById(R.id.back);
		    back.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						videoView.stopPlayback();
				        
				        Intent intent2 = new Intent(End.this, Showme.class);
						intent2.putExtra("DES",myDES);
						intent2.putExtra("VID",myVID);
						intent2.putExtra("SUB",mySUB);
						startActivity(intent2);
						
						
						
					}

				});

	 	// The VideoView must be found before go runs and before any button that calls stopPlayback
	 	// is pressed.
	 	videoView = (VideoView) findViewById(R.id.video);
	 	go();
	    
	  }

  
  
  public void go(){
	   // Only the exact string "yes" plays the clip; any other value shows the launcher icon as
	   // the view background.
	   if (rong.equals("yes")){
	  try {
			    videoView.setVideoURI(Uri.parse(myfile));
			    // A new MediaController is attached on each call, which gives the user pause and
			    // seek controls.
			    videoView.setMediaController(new MediaController(this));
		        videoView.requestFocus();
		        videoView.start();


			    } catch (Exception e) {
				e.printStackTrace();
				}
	   }else{
		   videoView.setBackgroundResource(R.drawable.ic_launcher);
	   }
  }
  
  /**
   * Copies src to dst byte for byte, replacing dst if it exists.
   */
  public void copy(File src, File dst) throws IOException {
	    // Both streams are closed on every path, an IOException from read or write included.
	    try (InputStream in = new FileInputStream(src);
	    OutputStream out = new FileOutputStream(dst)) {

	    // Transfer bytes from in to out
	    byte[] buf = new byte[1024];
	    int len;
	    // read returns -1 at end of file, which ends the loop. A 2500 byte file is written as
	    // 1024, 1024 and then 452 bytes.
	    while ((len = in.read(buf)) > 0) {
	        out.write(buf, 0, len);
	    }
	    }
	}
  
  private String getFileName() {
      // Underscores stand between hour, minute and second, and a space separates date from time,
      // so the result can be used inside a file name.
      SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");
     return mDateFormat.format(new Date()) ;
  }

  
  @Override
	public void onBackPressed() {
  		 // The super call finishes this screen, then Showme is opened with the same three extras
  		 // that the back button sends.
  		 super.onBackPressed();
		 Intent intent = new Intent(this, Showme.class);
		 intent.putExtra("DES",myDES);
		 intent.putExtra("VID",myVID);
		 intent.putExtra("SUB",mySUB);
		 startActivity(intent);
		 
		}
  
  public void showLoaderProgress() {
		   mProgressDialog = new ProgressDialog(this);
		// Set progressdialog message
		    mProgressDialog.setMessage("Loading Video \n Please wait...");
		    mProgressDialog.setIndeterminate(true);
		    // Not cancelable, so the user cannot dismiss it; only code holding mProgressDialog can
		    // close it.
		    mProgressDialog.setCancelable(false);
		// Show progressdialog
		    mProgressDialog.show();
	}
  
 
  public int getnum(){
	  
	  Random r = new Random();
	    int High = 5;
	    // Returns 0 to 4 inclusive, from a new Random made on each call.
	    return r.nextInt(High);
	    
	  
  }
  
  
//ดึงรูปจากวีดีโอนะ

public Bitmap videoFrame(String videoPath, long time) {
    
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    
    try {
        // Every failure ends in null, whether a rejected path (IllegalArgumentException) or any
        // other runtime error. The finally block releases the retriever on every path and ignores
        // errors from release.
        retriever.setDataSource(videoPath);
        // The time is in microseconds, so 3 asks for the frame at the very start of the clip.
        return retriever.getFrameAtTime(time);
    
    } catch (IllegalArgumentException ex) {
       
                ex.printStackTrace();
                return null;
    } catch (RuntimeException ex) {
    	 ex.printStackTrace();
    	 return null;
    } finally {
        try {
                retriever.release();
        } catch (Exception ex) {
        }
    }
    
}

// capture the score layout, add a frame of the recorded clip and share it as a JPEG
void saveme(){
try {
	
	String  filename=  "singza_score"  ;
	
    FrameLayout layout = (FrameLayout) findViewById(R.id.fm);
    layout.setDrawingCacheEnabled(true);
    // The measured size is laid out again before the cache is built, so the capture covers the
    // whole frame layout.
    layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
    layout.buildDrawingCache(true);
    // The bitmap is taken from the cache before destroyDrawingCache runs, since the cache is gone
    // after that call.
    bmp1=Bitmap.createBitmap(layout.getDrawingCache());
    layout.destroyDrawingCache();

	pic_path = Environment.getExternalStorageDirectory().getAbsolutePath() ;
    // videoFrame returns null when the retriever rejects the path or fails to read it; the score
    // picture is then made without a clip frame.
    bmp2= videoFrame(myfile, 3);
    
    File dir = new File(pic_path);
    if (!dir.exists()) {
        dir.mkdirs();
    }
    // Always the same name in the storage root, so each share overwrites the previous picture.
    picfile = new File(dir, filename + ".jpg");
    
    try (FileOutputStream fOut = new FileOutputStream(picfile)) {
    Bitmap mbitmap = ProcessingBitmap();
    // Saved at JPEG quality 85; the try-with-resources closes fOut even if compress or flush
    // fails.
    mbitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
    
    fOut.flush();
    }
    
    Uri uri = Uri.parse("file:///" + picfile);
	Intent intent = new Intent(Intent.ACTION_SEND);
	intent.setType("image/jpeg");
	intent.putExtra(Intent.EXTRA_STREAM, uri);
	intent.putExtra(Intent.EXTRA_SUBJECT, "#ร้องคาโอเกะ");
	intent.putExtra(Intent.EXTRA_TEXT, "ลองเล่นกันนะ");
	startActivity(Intent.createChooser(intent, "แชร์"));
	
} catch (IOException e1) {
	// An IOException while writing the picture is only logged, and the share chooser is not
	// opened.
	e1.printStackTrace();
}
}
private Bitmap ProcessingBitmap() {
	Bitmap bm_Result = null;
    int w;
    int h;
    // Both offsets are 0, so the result is exactly the size of the layout capture.
    int l=0;
    int t=0;

    
    w = bmp1.getWidth() + l;
    h = bmp1.getHeight() + t;

    Paint paint = new Paint();
    Paint paint2 = new Paint();
    paint.setDither(true);
    paint2.setDither(true);

    bm_Result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

    Canvas c = new Canvas(bm_Result);

    // bmp1 is drawn at the origin and fills the whole canvas, so the result starts as a copy of
    // the capture.
    c.drawBitmap(bmp1, 0, 0, null);

    // bmp2 is pasted centred horizontally and flush with the bottom edge; with a 720x1280 capture
    // and a 320x240 frame it lands at x=200, y=1040. A null frame from videoFrame is left out.
    if (bmp2 != null) {
        c.drawBitmap(bmp2, w/2-bmp2.getWidth() /2, h-bmp2.getHeight() , null);
    }
  
    return bm_Result;
}
}
