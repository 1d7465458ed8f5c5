/*
 * Shows one section of the reference data: its title, a favorite toggle, a row of ancestor path
 * buttons and a list of its child elements. The section id comes from the "elementId" intent
 * extra, and TaskLoad reads the children on a background thread before handing them to the shared
 * adapter, which the search bar then filters. Picking a child opens a document screen or another
 * instance of this screen for request code 1. A path button sends the chosen ancestor id back with
 * RESULT_OK, and onActivityResult passes any id that is not its own further up by finishing. The
 * stack therefore unwinds to the screen showing that id.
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
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordeza.slavianskay_simvolika.adapters.adapter_elements;
import com.lordeza.slavianskay_simvolika.database.DbSetting;
import com.lordeza.slavianskay_simvolika.database.DbSpravochnick;
import com.lordeza.slavianskay_simvolika.myobject.Element;
import com.lordeza.slavianskay_simvolika.othermodules.Utils;
import com.lordeza.slavianskay_simvolika.view.Finds;

import java.util.ArrayList;

import ru.mail.android.mytarget.ads.MyTargetView;

public class ActivityRazdel extends Activity {

    TextView viewTitle;
    View viewFavAdd, viewFavDell, viewRefresh;
    ListView viewList;
    MyTargetView viewAd;
    Animation animationRotateCenter;


    _Main app;

    /**
     * The section being shown, looked up in initIntent; the UI methods check it for null before
     * using it.
     */
    Element element;
    adapter_elements sAdapter;
    HorizontalScrollView viewPathScroll;
    LinearLayout viewPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: the application object and animation load first, Utils.setThemes
        // runs before the layout is inflated, views must exist before the adapter is attached to
        // viewList, and initIntent comes last because it fills those views and starts loading.
        initVariable();
        Utils.setThemes(this);
        setContentView(R.layout.activity_razdel);
        initViews();
        initAdapter();
        initSearch();
        initIntent();
    }

    @Override
    protected void onPause() {
        // The ad view follows the activity lifecycle: it is paused here, resumed in onResume and
        // destroyed in onDestroy.
        if (viewAd != null)
            viewAd.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (viewAd != null)
            viewAd.resume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (viewAd != null)
            viewAd.destroy();
        super.onDestroy();
    }

    public void initVariable() {
        app = (_Main) getApplicationContext();

//        Animation
        animationRotateCenter = AnimationUtils.loadAnimation(this, R.anim.animate_update);
    }

    public void initViews() {
        viewTitle = (TextView) findViewById(R.id.title);

        viewRefresh = findViewById(R.id.refresh);
        // Stays hidden until TaskLoad shows it through viewsEnable(false).
        viewRefresh.setVisibility(View.GONE);

        viewList = (ListView) findViewById(R.id.listview);

        viewFavAdd = findViewById(R.id.favorite_add);
        viewFavDell = findViewById(R.id.favorite_dell);
        // Both favorite views start hidden; setFavIcon shows exactly one of them once the element
        // is known.
        viewFavAdd.setVisibility(View.GONE);
        viewFavDell.setVisibility(View.GONE);


        viewPathScroll = (HorizontalScrollView) findViewById(R.id.path_scroll);
        viewPath = (LinearLayout) findViewById(R.id.path);

//        Ads MyTarget
        LinearLayout viewLayAd = (LinearLayout) findViewById(R.id.ad);

        // The banner is built in code and added to the ad container; the listener starts it only
        // after onLoad, and a missing ad is only logged.
        viewAd = new MyTargetView(this);
        viewAd.init(30389);
        LinearLayout.LayoutParams paramsAd = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        viewLayAd.addView(viewAd, paramsAd);
        viewAd.setListener(new MyTargetView.MyTargetViewListener() {
            public void onLoad(MyTargetView myTargetView) {
                Log.d("MyTarget", "onLoad");
                myTargetView.start();
            }

            @Override
            public void onNoAd(String reason, MyTargetView myTargetView) {
                Log.d("MyTarget", String.format("onNoAd: %s", reason));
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
                // Documents open in ActivityDocument and sections open a nested ActivityRazdel;
                // request code 1 lets onActivityResult pick up an ancestor id sent back from
                // either one.
                if (element.isDoc) {
                    intent = new Intent(ActivityRazdel.this, ActivityDocument.class);
                } else {
                    intent = new Intent(ActivityRazdel.this, ActivityRazdel.class);
                }
                intent.putExtra("elementId", element.id);
                startActivityForResult(intent, 1);
            }
        });
        viewList.setAdapter(sAdapter);
    }


    public void initSearch() {
        // The search bar only narrows the adapter's current list to the typed text; onShowFind
        // needs no action on this screen.
        new Finds(this, null, new Finds.InterfaceFind() {
            @Override
            public void onShowFind() {

            }

            @Override
            public void onFind(String find) {
                sAdapter.setSearch(find);
            }
        });
    }

    public void initIntent() {
        // The default is -1 when the extra is missing; if getElement returns null, the activity
        // closes at once instead of showing an empty screen.
        int elementId = getIntent().getIntExtra("elementId", -1);
        element = DbSpravochnick.getInstance(this).getElement(elementId);
        if (element != null) {
            setElementInfo();
            new TaskLoad().execute();
        } else {
            finish();
        }
    }

    /**
     * Passing false shows the refresh view spinning as a busy indicator while loading; passing
     * true hides it and stops the animation.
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

    public void setElementInfo() {
        if (element != null) {

            viewTitle.setText(element.name);

            setFavIcon();

            setButtonsPath();
        }
    }

    void setFavIcon() {
        if (element != null) {
            DbSetting dbSetting = DbSetting.getInstance(this);
            // The visible view reflects the stored state, so tapping it always does the opposite
            // action.
            if (dbSetting.isFav(element.id)) {
                viewFavAdd.setVisibility(View.GONE);
                viewFavDell.setVisibility(View.VISIBLE);
            } else {
                viewFavAdd.setVisibility(View.VISIBLE);
                viewFavDell.setVisibility(View.GONE);
            }
        }
    }


    void setButtonsPath() {
        // Old buttons are removed first, so repeated calls do not stack duplicates.
        viewPath.removeAllViews();
        if (element != null) {
            ArrayList<Element> elements = DbSpravochnick.getInstance(this).getElementPath(element.id);
            for (Element element : elements) {
                LinearLayout.LayoutParams paramsBtn = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        getResources().getDimensionPixelSize(R.dimen.k_size_btn_path));

                final Button viewBtn = new Button(this, null, R.attr.k_btn);
                viewBtn.setText(element.name);
                // The element id doubles as the view id, so the click handler can read it back
                // from v.
                viewBtn.setId(element.id);
                // The button for the current element gets no listener; any other button returns
                // its id with RESULT_OK and closes this screen.
                if (element.id != this.element.id)
                    viewBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int elementId = v.getId();
                            Intent i = new Intent();
                            i.putExtra("elementId", elementId);
                            ActivityRazdel.this.setResult(RESULT_OK, i);
                            ActivityRazdel.this.finish();
                        }
                    });
                // Inserting at index 0 reverses the list order: a path list [C, B, A] shows its
                // buttons as A, B, C.
                viewPath.addView(viewBtn, 0, paramsBtn);
            }
        }
        // Posted so the scroll runs after the new buttons are laid out, which leaves the right end
        // of the path in view.
        viewPathScroll.post(new Runnable() {
            @Override
            public void run() {
                viewPathScroll.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the returned id equals this element's id (a missing extra defaults to it), this
        // screen is the target and stays open; any other id is handed to the next caller by
        // finishing.
        if (resultCode == RESULT_OK && requestCode == 1) {
            int id = data.getIntExtra("elementId", element.id);
            if (id != element.id) {
                Intent i = new Intent();
                i.putExtra("elementId", id);
                setResult(RESULT_OK, i);
                finish();
            }
        }
    }

    /**
     * Clicks are dispatched by view id: back closes the screen, and either favorite view toggles
     * the stored favorite.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.back)
            finish();
        if (v.getId() == R.id.favorite_add || v.getId() == R.id.favorite_dell) {
            if (element != null) {
                DbSetting dbSetting = DbSetting.getInstance(this);
                // The return value of setFav picks the message: true shows the "added" toast and
                // false the "removed" one; setFavIcon then swaps the visible icon.
                boolean add = dbSetting.setFav(element.id);
                if (add) {
                    Toast.makeText(getBaseContext(), getText(R.string.favorite_add), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getBaseContext(), getText(R.string.favorite_dell), Toast.LENGTH_SHORT).show();
                }
                setFavIcon();
            }
        }
    }

    /**
     * Reads the children of element off the UI thread; onPreExecute and onPostExecute run on the
     * UI thread and bracket the busy indicator.
     */
    class TaskLoad extends AsyncTask<Void, Void, ArrayList<Element>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            viewsEnable(false);
        }

        @Override
        protected ArrayList<Element> doInBackground(Void... params) {
            ArrayList<Element> listElements = null;
            if (element != null) {
                DbSpravochnick dbSpravochnick = DbSpravochnick.getInstance(ActivityRazdel.this);
                listElements = dbSpravochnick.getListElements(element.id);
            }
            return listElements;
        }

        @Override
        protected void onPostExecute(ArrayList<Element> listElements) {
            super.onPostExecute(listElements);

            // When element is null, the background step returns null, and that null goes to the
            // adapter as is.
            sAdapter.createData(listElements);
            viewsEnable(true);
        }
    }

}
