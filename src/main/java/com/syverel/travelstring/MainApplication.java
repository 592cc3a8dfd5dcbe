/*
 * Hands the Application to ThirdSDK when it is created, before any activity of the app starts.
 */
package com.syverel.travelstring;

import android.app.Application;

import com.syverel.sdk.ThirdSDK;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ThirdSDK.onCreateApplication(this);
    }
}
