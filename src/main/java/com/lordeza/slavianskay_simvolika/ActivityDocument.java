/*
 * Shows one document element in a WebView, with its title, a favourite toggle and a row of path
 * buttons for the element's path. onCreate resolves the element id from the launching intent
 * through DbSpravochnick, loads the element's asset file and records a view in DbSetting. A path
 * button opens nothing itself: it finishes with RESULT_OK and the chosen id in the result intent.
 * The list screens that started this activity with request code 1 then open ActivityRazdel for
 * that id.
 */
package com.lordeza.slavianskay_simvolika;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordeza.slavianskay_simvolika.database.DbSetting;
import com.lordeza.slavianskay_simvolika.database.DbSpravochnick;
import com.lordeza.slavianskay_simvolika.myobject.Element;
import com.lordeza.slavianskay_simvolika.othermodules.Utils;

import java.util.ArrayList;

import ru.mail.android.mytarget.ads.MyTargetView;

public class ActivityDocument extends Activity {

    _Main app;

    Element element;

    WebView viewWeb;
    View viewFavAdd, viewFavDell, viewRefresh;
    TextView viewTitle;
    LinearLayout viewPath;
    HorizontalScrollView viewPathScroll;
    MyTargetView viewAd;

    Animation animationRotateCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initVariable();
        // Runs before setContentView because a theme only affects views inflated after it is set;
        // the path buttons also resolve their style from the theme attribute R.attr.k_btn.
        Utils.setThemes(this);
        setContentView(R.layout.activity_document);

        // initViews has to run before initIntent, which loads into viewWeb and fills viewTitle and
        // viewPath.
        initViews();
        initIntent();
    }


    @Override
    protected void onPause() {
        // Each lifecycle step is forwarded to the banner so it pauses, resumes and is released
        // along with the screen.
        if (viewAd != null) {
            viewAd.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (viewAd != null) {
            viewAd.resume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (viewAd != null) {
            viewAd.destroy();
        }
        super.onDestroy();
    }

    public void initVariable() {
        app = (_Main) getApplicationContext();

        animationRotateCenter = AnimationUtils.loadAnimation(this, R.anim.animate_update);
    }

    public void initViews() {
        viewTitle = (TextView) findViewById(R.id.title);

        viewRefresh = findViewById(R.id.refresh);
        viewRefresh.setVisibility(View.GONE);

        viewWeb = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = viewWeb.getSettings();
        // Zoom is enabled, and UTF-8 is used for pages that declare no encoding.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        viewFavAdd = findViewById(R.id.favorite_add);
        viewFavDell = findViewById(R.id.favorite_dell);
        viewFavAdd.setVisibility(View.GONE);
        viewFavDell.setVisibility(View.GONE);

        viewPathScroll = (HorizontalScrollView) findViewById(R.id.path_scroll);
        viewPath = (LinearLayout) findViewById(R.id.path);

        LinearLayout viewLayAd = (LinearLayout) findViewById(R.id.ad);
        // The banner is created in code and added to the R.id.ad container at full width. load()
        // works asynchronously: onLoad starts display once an ad arrives, and onNoAd only logs the
        // reason.
        viewAd = new MyTargetView(this);
        viewAd.init(30392);
        LinearLayout.LayoutParams paramsAd = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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

    public void initIntent() {
        // A missing extra yields -1, which still goes to the lookup. A null result or a
        // non-document element closes the screen before anything is loaded.
        int elementId = getIntent().getIntExtra("elementId", -1);
        element = DbSpravochnick.getInstance(this).getElement(elementId);

        if (element == null || !element.isDoc) {
            finish();
        } else {
            viewWeb.loadUrl(String.format("file:///android_asset/%s", element.urlDoc));
            setElementInfo();
        }
    }

    public void setElementInfo() {
        if (element != null) {
            viewTitle.setText(element.name);
            setFavIcon();
            setButtonsPath();

            // Called only from initIntent, so each opening of the screen records one view for this
            // id.
            DbSetting.getInstance(this).addViews(element.id);
        }
    }

    void setFavIcon() {
        if (element != null) {
            DbSetting dbSetting = DbSetting.getInstance(this);
            // Shows exactly one of the two icons: delete when the element is already a favourite,
            // add otherwise. onClick calls this again after toggling.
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
        viewPath.removeAllViews();
        if (element != null) {
            ArrayList<Element> array = DbSpravochnick.getInstance(this).getElementPath(element.id);
            for (Element el : array) {
                LinearLayout.LayoutParams paramsBtn = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        getResources().getDimensionPixelSize(R.dimen.k_size_btn_path));

                // The button id is the element id, and the click listener reads it back from the
                // view instead of capturing el.
                Button viewBtn = new Button(this, null, R.attr.k_btn);
                viewBtn.setText(el.name);
                viewBtn.setId(el.id);
                // The current element's own button gets no listener, so tapping it does nothing.
                if (el.id != element.id) {
                    viewBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int elementId = v.getId();
                            Intent i = new Intent();
                            i.putExtra("elementId", elementId);
                            ActivityDocument.this.setResult(RESULT_OK, i);
                            ActivityDocument.this.finish();
                        }
                    });
                }

                // Each button is inserted at index 0, so the list order is reversed on screen: for
                // a path [A, B, C] the row reads C, B, A.
                viewPath.addView(viewBtn, 0, paramsBtn);
            }
        }
        // Posted so it runs after the new buttons are laid out and have widths. Scrolling fully
        // right then shows the button for the first path entry, A in the example above.
        viewPathScroll.post(new Runnable() {
            @Override
            public void run() {
                viewPathScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
    }

    public void onClick(View v) {
        if (v.getId() == R.id.back)
            finish();

        if (v.getId() == R.id.favorite_add || v.getId() == R.id.favorite_dell) {
            if (element != null) {
                DbSetting dbSetting = DbSetting.getInstance(this);
                // setFav toggles the stored state, and its return value picks the toast: true
                // reads as added, false as removed.
                boolean add = dbSetting.setFav(element.id);
                if (add)
                    Toast.makeText(getBaseContext(), getText(R.string.favorite_add), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getBaseContext(), getText(R.string.favorite_dell), Toast.LENGTH_SHORT).show();

                setFavIcon();
            }
        }
    }
}
