/*
 * Application entry point. It stores the application context in a static field before loading user
 * settings, and it hands out a main-looper Handler that is created on the first request.
 */
package com.telrevo.wuhan;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telrevo.wuhan.business.bean.User;

/**
 * @topic 应用入口
 */
public class AppApplication extends Application {

    public static Context context;
    private static Handler applicationHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        User.getInsstance().initUserSettings(context);
    }

    public static Handler getApplicationHandler() {
        if (applicationHandler == null) {
            applicationHandler = new Handler(Looper.getMainLooper());
        }
        return applicationHandler;
    }
}
