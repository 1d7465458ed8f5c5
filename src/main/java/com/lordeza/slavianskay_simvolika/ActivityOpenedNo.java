/*
 * Lists the elements DbSetting returns from getListNoOpens, with search filtering and a banner ad.
 * TaskLoad reads the list on a worker thread and hands it to adapter_elements while a spinning
 * refresh icon is shown. The shared app flag refreshOpenedNo makes onResume reload, and getData
 * clears it before each load. Picking an item opens ActivityDocument or ActivityRazdel with
 * request code 1, and a valid elementId in a RESULT_OK reply opens ActivityRazdel.
 */
package com.lordeza.slavianskay_simvolika;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lordeza.slavianskay_simvolika.adapters.adapter_elements;
import com.lordeza.slavianskay_simvolika.database.DbSetting;
import com.lordeza.slavianskay_simvolika.myobject.Element;
import com.lordeza.slavianskay_simvolika.othermodules.Utils;
import com.lordeza.slavianskay_simvolika.view.Finds;

import java.util.ArrayList;

import ru.mail.android.mytarget.ads.MyTargetView;

public class ActivityOpenedNo extends Activity {

    _Main app;

    ListView viewList;
    View viewRefresh;

    adapter_elements sAdapter;

    Animation animationRotateCenter;
    MyTargetView viewAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initVariable();
        Utils.setThemes(this);
        setContentView(R.layout.activity_opened_no);

        // initAdapter comes before initSearch and getData, because both the search callback and
        // TaskLoad's onPostExecute use sAdapter.
        initViews();
        initAdapter();
        initSearch();
        getData();
    }

    @Override
    protected void onPause() {
        if (viewAd != null) {
            viewAd.pause();
        }
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        if (viewAd != null) {
            viewAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        if (viewAd != null) {
            viewAd.resume();
        }

        // By the first onResume, getData has already cleared the flag, so the list is not loaded
        // twice. A true value set elsewhere reloads the list when the user returns.
        if (app.refreshOpenedNo) {
            getData();
        }
        super.onResume();
    }

    public void initVariable() {
        app = (_Main) getApplicationContext();

        animationRotateCenter = AnimationUtils.loadAnimation(this, R.anim.animate_update);
    }

    public void initViews() {

        viewRefresh = findViewById(R.id.refresh);
        viewRefresh.setVisibility(View.GONE);

        viewList = (ListView) findViewById(R.id.listview);

        LinearLayout viewLayAd = (LinearLayout) findViewById(R.id.ad);
        viewAd = new MyTargetView(this);
        // The banner is added in code at full width under R.id.ad. onLoad starts it once an ad
        // arrives, and onNoAd only logs.
        viewAd.init(30389);
        LinearLayout.LayoutParams paramsAd = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        viewLayAd.addView(viewAd, paramsAd);
        viewAd.setListener(new MyTargetView.MyTargetViewListener() {
            @Override
            public void onLoad(MyTargetView myTargetView) {
                Log.d("MyTarget", "onLoad");
                myTargetView.start();
            }

            @Override
            public void onNoAd(String s, MyTargetView myTargetView) {
                Log.d("MyTarget", String.format("onNoAd: %s", s));
            }

            @Override
            public void onClick(MyTargetView myTargetView) {
                Log.d("MyTarget", "onClick");
            }
        });
        viewAd.load();
    }

    public void initAdapter() {
        sAdapter = new adapter_elements(this, null, new adapter_elements.OnSelectListener() {
            @Override
            public void onSelectItem(Element element) {
                Intent intent;
                // Documents open the document screen and everything else the section screen.
                // Request code 1 ties the reply to onActivityResult.
                if (element.isDoc)
                    intent = new Intent(ActivityOpenedNo.this, ActivityDocument.class);
                else
                    intent = new Intent(ActivityOpenedNo.this, ActivityRazdel.class);

                intent.putExtra("elementId", element.id);
                startActivityForResult(intent, 1);
            }
        });
        viewList.setAdapter(sAdapter);
    }

    public void initSearch() {
        // Not stored in a field. The callback passes each query to setSearch on the adapter.
        new Finds(this, null, new Finds.InterfaceFind() {
            @Override
            public void onFind(String find) {
                sAdapter.setSearch(find);
            }

            @Override
            public void onShowFind() {

            }
        });
    }

    public void getData() {
        // Cleared before the task starts, so a request raised during loading still causes a reload
        // on the next onResume.
        app.refreshOpenedNo = false;
        new TaskLoad().execute();
    }

    /**
     * false shows the refresh icon and spins it during loading. true hides it and clears the
     * animation.
     */
    public void viewsEnable(boolean isEnable) {
        if (isEnable) {
            viewRefresh.setVisibility(View.GONE);
            viewRefresh.clearAnimation();
        } else {
            viewRefresh.setVisibility(View.VISIBLE);
            viewRefresh.setAnimation(animationRotateCenter);
        }
    }

    public void onClick(View v) {
        if (v.getId() == R.id.back)
            finish();
    }

    class TaskLoad extends AsyncTask<Void, Void, ArrayList<Element>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            viewsEnable(false);
        }

        @Override
        protected ArrayList<Element> doInBackground(Void... params) {
            DbSetting dbSetting = DbSetting.getInstance(ActivityOpenedNo.this);
            return dbSetting.getListNoOpens();
        }

        @Override
        protected void onPostExecute(ArrayList<Element> array) {
            super.onPostExecute(array);
            sAdapter.createData(array);
            // The adapter receives the list before the spinner is hidden.
            viewsEnable(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 1) {
            int id = data.getIntExtra("elementId", -1);
            // A missing elementId reads as -1 and is ignored. Any other id, such as one sent by a
            // path button in ActivityDocument, reopens ActivityRazdel with request code 1, so
            // later replies are handled the same way.
            if (id > -1) {
                Intent intent = new Intent(this, ActivityRazdel.class);
                intent.putExtra("elementId", id);
                startActivityForResult(intent, 1);
            }
        }
    }
}
