/*
 * Application subclass that sets up process-wide libraries once, when the app process starts. It
 * logs a start message, makes four a_2 configuration calls, registers Crashlytics through Fabric
 * and initializes Fresco.
 */
package com.brinedor.simplecamera.application;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.flurry.a.a_2;

import io.fabric.sdk.android.Fabric;

import mirror.photo.image.selfie.util.AppLog;

public class MirrorApplication extends Application {
    
    public void onLowMemory() {
        super.onLowMemory();
    }
    
    public void onCreate() {
        super.onCreate();
        AppLog.log("MirrorApplication", "app start...");

        a_2.a(false);
        a_2.a(this, "YOUR_FLURRY_API_KEY");
        a_2.a(90000L);
        a_2.b(false);

        Fabric.with(this,new Crashlytics());

        // Fresco must be initialized before any of its views or its image pipeline are used, so it
        // runs here in onCreate.
        Fresco.initialize(this);
    }
    
    
    public void onTerminate() {
        super.onTerminate();
    }
}
