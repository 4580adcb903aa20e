package com.sp999.whiteskins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

/**
 * Splash screen that waits briefly on a background thread, then opens MainActivity and finishes
 * itself.
 */
public class SplashActivity extends Activity {

    protected boolean active = true;
    protected int splashTime = 1000; // wait budget; each 100 ms sleep counts 200 toward it

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	 requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
       go();
    }
    
    public void go(){
    	Thread splashTread = new Thread() {
    	    @Override
    	    public void run() {
    	    	try {
        	    	    	int waited = 0;
        	    	    	// Clearing active ends the wait early; startup still goes on to
        	    	    	// MainActivity unless the splash was finished meanwhile.
        	    	    	while (active && (waited < splashTime)) {
        	    	    		sleep(100);
        	    	    		if (active) {
        	    	    			// Adding 200 per 100 ms sleep makes the 1000 budget run out
        	    	    			// after 5 sleeps, about 0.5 s.
        	    	    			waited += 200;
        	    	    		}
        	    	    	}
        	    	    } 
    	    	catch (Exception e) {
    	    		}
    	    	                finally {
    	    	                	
    	    	                	Intent intent = new Intent(getApplicationContext(),MainActivity.class);

    	    	        			// A splash already finished, as by Back, opens nothing.
    	    	        			if (!isFinishing()) startActivity(intent);
    	    	        			finish();	
    	    	                }
    	    	            }
    	    	        };
    	    splashTread.start();
    }
}
