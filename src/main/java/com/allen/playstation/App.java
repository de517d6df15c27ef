/*
 * Initialises AllenManager with the application context once, when the process starts.
 */
package com.allen.playstation;

import allen.frame.AllenManager;

import android.app.Application;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AllenManager.getInstance().init(this);
    }
}
