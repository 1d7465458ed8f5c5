package com.lordeza.slavianskay_simvolika.othermodules;

import android.app.Activity;
import android.content.Context;

import com.lordeza.slavianskay_simvolika.R;
import com.lordeza.slavianskay_simvolika.database.DbSetting;

public class Utils {

    /**
     * Applies the stored theme: "1" is light, anything else dark. Must run before setContentView.
     */
    public static void setThemes(Activity activity) {
        if (DbSetting.getInstance(activity).theme == 1)
            activity.setTheme(R.style.AppTheme_light);
        else
            activity.setTheme(R.style.AppTheme_dark);
    }

    /**
     * Recreates the activity, so onCreate applies the current theme again.
     */
    public static void restart(Activity activity) {
        activity.recreate();
    }

    public static int DPtoPX(Context cnt, int dp) {
        return Math.round(dp * cnt.getResources().getDisplayMetrics().density);
    }
}
