/*
 * Home screen menu that opens ActivitySetting, ActivityRazdel, ActivityFavorite, ActivityOpenedNo,
 * ActivityOpenedLast or ActivitySearch depending on the clicked view, and restarts when the shared
 * refreshApp flag is set.
 */
package com.lordeza.slavianskay_simvolika;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lordeza.slavianskay_simvolika.othermodules.Utils;

public class ActivityMain extends Activity {

    _Main app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initVariable();
        Utils.setThemes(this);
        setContentView(R.layout.activity_main);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before Utils.restart, so the restart happens once per request and
        // does not repeat on the next resume.
        if (app.refreshApp) {
            app.refreshApp = false;
            Utils.restart(this);
        }
    }

    public void initVariable() {
        app = (_Main) getApplicationContext();
    }

    public void initViews() {

    }

    public void onClick(View v) {
        // Each id is tested separately, but only one can match, so one click starts at most one
        // screen.
        if (v.getId() == R.id.setting)
            startActivity(new Intent(this, ActivitySetting.class));

        if (v.getId() == R.id.select_razdel)
            startActivity(new Intent(this, ActivityRazdel.class));

        if (v.getId() == R.id.favorite)
            startActivity(new Intent(this, ActivityFavorite.class));

        if (v.getId() == R.id.no_opened)
            startActivity(new Intent(this, ActivityOpenedNo.class));

        if (v.getId() == R.id.last_opened)
            startActivity(new Intent(this, ActivityOpenedLast.class));

        if (v.getId() == R.id.search)
            startActivity(new Intent(this, ActivitySearch.class));

    }
}
