/*
 * Lists the elements saved as favourites, with search filtering, an empty-state hint and a banner
 * ad. TaskLoad reads the list from DbSetting off the main thread and hands it to adapter_elements,
 * while viewsEnable toggles the spinner and hint around it. The shared app flag refreshFav makes
 * onResume reload, and getData clears it. Picking an item opens ActivityDocument or ActivityRazdel
 * with request code 1, and a RESULT_OK reply carrying an elementId opens ActivityRazdel for that
 * id.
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

public class ActivityFavorite extends Activity {

    _Main app;

    ListView viewList;
    View viewRefresh, viewHint;

    adapter_elements sAdapter;
    /**
     * Kept in a field, unlike on the other list screens, because viewsEnable shows or hides its
     * controls.
     */
    Finds find;

    Animation animationRotateCenter;
    MyTargetView viewAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initVariable();
        Utils.setThemes(this);
        setContentView(R.layout.activity_favorite);

        // The adapter must exist before the search callback and TaskLoad's onPostExecute use it,
        // and find must exist before viewsEnable(true) runs.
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

        // getData clears refreshFav before loading, so the onResume that follows onCreate does not
        // load the list a second time. A true value set elsewhere triggers a reload on return.
        if (app.refreshFav) {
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

        viewHint = findViewById(R.id.hint);
        viewHint.setVisibility(View.GONE);

        LinearLayout viewLayAd = (LinearLayout) findViewById(R.id.ad);
        viewAd = new MyTargetView(this);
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
                // Documents and sections open different screens. Both get the element id and
                // request code 1, which onActivityResult matches.
                if (element.isDoc) {
                    intent = new Intent(ActivityFavorite.this, ActivityDocument.class);
                } else {
                    intent = new Intent(ActivityFavorite.this, ActivityRazdel.class);
                }
                intent.putExtra("elementId", element.id);
                startActivityForResult(intent, 1);
            }
        });
        viewList.setAdapter(sAdapter);
    }

    public void initSearch() {
        find = new Finds(this, null, new Finds.InterfaceFind() {
            @Override
            public void onFind(String find) {
                // Each query goes to the adapter; no new TaskLoad is started.
                sAdapter.setSearch(find);
            }

            @Override
            public void onShowFind() {

            }
        });
    }

    public void viewsEnable(boolean isEnable) {
        if (isEnable) {
            viewRefresh.setVisibility(View.GONE);
            viewRefresh.clearAnimation();

            // A null adapter, a null list or an empty list all count as empty. In that case the
            // hint is shown and the search controls are hidden.
            if (sAdapter == null ||
                    sAdapter.array_origin == null ||
                    sAdapter.array_origin.size() <= 0) {

                viewHint.setVisibility(View.VISIBLE);
                find.showControls(false);
            } else {
                viewHint.setVisibility(View.GONE);
                find.showControls(true);
            }
        } else {
            // While loading, the spinner turns and the hint stays hidden, whatever the previous
            // state was.
            viewRefresh.setVisibility(View.VISIBLE);
            viewRefresh.setAnimation(animationRotateCenter);
            viewHint.setVisibility(View.GONE);
        }
    }

    public void getData() {
        // Cleared before the task starts, so a request raised during loading still causes another
        // reload on the next onResume.
        app.refreshFav = false;
        new TaskLoad().execute();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.back)
            finish();

        // The hint opens ActivityRazdel without a result request, so nothing comes back to
        // onActivityResult.
        if (v.getId() == R.id.hint)
            startActivity(new Intent(this, ActivityRazdel.class));

    }

    class TaskLoad extends AsyncTask<Void, Void, ArrayList<Element>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            viewsEnable(false);
        }

        @Override
        protected ArrayList<Element> doInBackground(Void... voids) {
            DbSetting dbSetting = DbSetting.getInstance(ActivityFavorite.this);
            return dbSetting.getListFavs();
        }

        @Override
        protected void onPostExecute(ArrayList<Element> array) {
            super.onPostExecute(array);
            sAdapter.createData(array);
            // Called after createData so the emptiness check in viewsEnable sees the adapter state
            // for the new list.
            viewsEnable(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only replies to request code 1 are handled. The returned id, such as one sent by a path
        // button in ActivityDocument, reopens ActivityRazdel with the same request code, so the
        // chain can repeat.
        if (resultCode == RESULT_OK && requestCode == 1) {
            int id = data.getIntExtra("elementId", -1);
            Intent intent = new Intent(this, ActivityRazdel.class);
            intent.putExtra("elementId", id);
            startActivityForResult(intent, 1);
        }
    }
}
