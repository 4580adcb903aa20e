/*
 * Application subclass whose onCreate only calls the superclass, adding no setup.
 */
package com.sp999.whiteskins;

import android.app.Application;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
