/*
 * Application subclass holding refresh flags shared across screens; ActivitySetting sets
 * refreshApp before restarting.
 */
package com.lordeza.slavianskay_simvolika;

import android.app.Application;

public class _Main extends Application {

    public boolean refreshFav = false;
    public boolean refreshOpenedNo = false;
    public boolean refreshApp = false;

    @Override
    public void onCreate() {
        super.onCreate();

    }


}
