package com.sp999.whiteskins;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Singing screen: plays the song's YouTube video, records the singer with the camera and the
 * microphone into singza.mp4, then opens End with the score.
 */
public class Showme extends Activity {
	String mySUB, myVID, myDES, myfile;
	/**
	 * rong becomes "yes" only once a recording has started, and End receives it as RONG.
	 */
	String rong = "no";
	TextView title;
	WebView web;
	SurfaceView preview;
	Button sing, finish;
	Camera camera;
	MediaRecorder recorder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before content is set, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showme);

		Intent intent = getIntent();
		mySUB = intent.getStringExtra("SUB");
		myVID = intent.getStringExtra("VID");
		myDES = intent.getStringExtra("DES");
		// Every recording overwrites this one file.
		myfile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/singza.mp4";

		title = (TextView) findViewById(R.id.title);
		title.setText(mySUB);
		web = (WebView) findViewById(R.id.web);
		web.getSettings().setJavaScriptEnabled(true);
		web.loadUrl("https://www.youtube.com/embed/" + myVID + "?autoplay=1");
		preview = (SurfaceView) findViewById(R.id.preview);

		// Recent songs, read by MainActivity: '#'-joined name@videoId, newest last; '#' and '@'
		// separate entries and fields, so they are taken out of the name.
		SharedPreferences sp = getSharedPreferences("karaoke", MODE_PRIVATE);
		String mydat = sp.getString("mydata", "");
		// For example, name "คำ#แพง@" with video sZFwlOhn7E0 is stored as "คำแพง@sZFwlOhn7E0".
		String song = mySUB.replace("#", "").replace("@", "") + "@" + myVID;
		// The first entry has no leading '#'. The list only grows here, and MainActivity decides
		// how much of it shows.
		sp.edit().putString("mydata", mydat.equals("") ? song : mydat + "#" + song).commit();

		sing = (Button) findViewById(R.id.sing);
		sing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				record();
			}
		});
		finish = (Button) findViewById(R.id.finish);
		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getMaxAmplitude gives the loudest level since recording began, 0 to 32767.
				int score = recorder == null ? 0 : recorder.getMaxAmplitude() * 100 / 32767;
				// The score is read before stopRecording releases and nulls the recorder. For
				// example, an amplitude of 16384 gives 50.
				stopRecording();
				Intent k = new Intent(Showme.this, End.class);
				k.putExtra("SUB", mySUB);
				k.putExtra("VID", myVID);
				k.putExtra("DES", myDES);
				k.putExtra("RONG", rong);
				k.putExtra("SCORE", score);
				startActivity(k);
				finish();
			}
		});
	}

	// Records the camera, previewed on the SurfaceView, and the microphone as MPEG-4; without a
	// camera or a granted permission one of these calls throws and nothing is recorded.
	void record() {
		// A second tap while recording changes nothing.
		if (recorder != null) {
			return;
		}
		try {
			camera = Camera.open();
			// MediaRecorder can only take the camera once it is unlocked. stopRecording locks it
			// back before release.
			camera.unlock();
			recorder = new MediaRecorder();
			recorder.setCamera(camera);
			// MediaRecorder throws IllegalStateException unless sources, output format, encoders
			// and file are set in this order, with prepare before start.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			recorder.setOutputFile(myfile);
			recorder.setPreviewDisplay(preview.getHolder().getSurface());
			recorder.prepare();
			recorder.start();
			rong = "yes";
		} catch (Exception e) {
			e.printStackTrace();
			// This frees whatever was opened before the failure and nulls recorder, so a later tap
			// can try again.
			stopRecording();
			Toast.makeText(getApplicationContext(), "เปิดกล้องหรือไมโครโฟนไม่ได้ ยังไม่ได้บันทึกค่ะ", Toast.LENGTH_SHORT).show();
		}
	}

	void stopRecording() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// stop throws when the recorder never started or recorded nothing
			}
			recorder.release();
			recorder = null;
		}
		if (camera != null) {
			camera.lock();
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Leaving the screen without pressing finish still frees the camera and the recorder.
		stopRecording();
		super.onDestroy();
	}
}
