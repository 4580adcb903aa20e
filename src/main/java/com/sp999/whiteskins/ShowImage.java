package com.sp999.whiteskins;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.File;

/**
 * Counts everything under the "kata" folder on external storage. Only when that count is above
 * zero does it show a grid backed by imgAdapter. Tapping a grid cell opens ShowNow with the cell
 * position as "id". The button returns to MainActivity.
 */
public class ShowImage extends Activity implements View.OnClickListener
{

	
	String path;
	int count=0;
	Dialog rate1;
	ImageView img;
	ImageButton close,share;	
	Button bt;
	
	 SharedPreferences sp1;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showimage);
		bt=(Button)findViewById(R.id.bt);
		bt.setOnClickListener(this);
		
		// The count has to be complete before the check below, since the grid is set up only when
		// something was found.
		getFile(Environment.getExternalStorageDirectory()+"/kata");
		
		
		
		if(count>0)
		{
			GridView gallery = (GridView)findViewById(R.id.gridview);

	         gallery.setAdapter(new imgAdapter(this));
	  
	         gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	         {
	             public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	            	 	Intent k = new Intent(getApplicationContext(),ShowNow.class);
						k.putExtra("id",position);
						startActivity(k);
	                	 
	             }
	         });
		}
	}

	 /**
	  * Counts every entry, files and folders alike, then descends into each folder. If kata holds
	  * a.jpg and a folder x containing b.jpg, count ends at 3.
	  */
	 private void getFile(String dir1) 
	 {
			File home = new File(dir1);
			 File[] listFiles = home.listFiles();
	        // listFiles gives null for a missing or unreadable folder, so count stays 0 and no
	        // grid is set up.
	        if (listFiles != null && listFiles.length > 0) 
	        {
	            for (int i = 0; i < listFiles.length; i++) 
	            {
	            	count+=1;
	                 File file = listFiles[i];
	                 if (file.isDirectory()) {
	                         getFile(file.getAbsolutePath());
	                         
	                 } 
	            }
	        }

	    
	 }
	
	 
		@Override
		public void onClick(View v) 
		{
	
			if(v.getId()==R.id.bt)
			{
				startActivity(new Intent(getApplicationContext(),MainActivity.class));
					
			}
			
		}
	 
	 
	
}
