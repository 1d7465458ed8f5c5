/*
 * Offers a text search over the same element data, either inside the document asset files or in
 * element names. The names can be limited to documents, to sections, or include both. onClick
 * checks the form and starts TaskSearch, which queries the database on a background thread. Each
 * match is published separately, so the list grows while the search runs. A result opens a
 * document or section screen for request code 1, and any id sent back from there opens that
 * section in a new ActivityRazdel.
 */
package com.lordeza.slavianskay_simvolika;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lordeza.slavianskay_simvolika.adapters.adapter_elements;
import com.lordeza.slavianskay_simvolika.database.DbSetting;
import com.lordeza.slavianskay_simvolika.database.DbSpravochnick;
import com.lordeza.slavianskay_simvolika.myobject.Element;
import com.lordeza.slavianskay_simvolika.othermodules.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import ru.mail.android.mytarget.ads.MyTargetView;

public class ActivitySearch extends Activity {

    View viewRefresh;
    /**
     * The search form is inflated separately and added to the list as a header, so it scrolls
     * together with the results.
     */
    LinearLayout viewSearch;
    EditText viewText;
    RadioGroup viewSearchIn;
    RadioButton viewSearchInFile, viewSearchInTitle;
    CheckBox viewSearchInTitleFile, viewSearchInTitleFolder;
    Button viewSearchStart;
    ListView viewList;
    adapter_elements sAdapter;
    MyTargetView viewAd;
    Animation animationRotateCenter;


    _Main app;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object and animation load first, the theme is applied before the layout
        // is inflated, and views must exist before the adapter is attached to viewList.
        initVariable();
        Utils.setThemes(this);
        setContentView(R.layout.activity_search);
        initViews();
        initAdapter();
    }

    @Override
    protected void onPause() {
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
        viewRefresh = findViewById(R.id.refresh);
        // Stays hidden until a search starts through viewsEnable(false).
        viewRefresh.setVisibility(View.GONE);

        viewList = (ListView) findViewById(R.id.listview);

        viewSearch = (LinearLayout) getLayoutInflater().inflate(R.layout.inflate_search, null, false);
        viewText = (EditText) viewSearch.findViewById(R.id.text);
        viewSearchIn = (RadioGroup) viewSearch.findViewById(R.id.search_in);
        viewSearchInFile = (RadioButton) viewSearch.findViewById(R.id.search_in_file);
        viewSearchInTitle = (RadioButton) viewSearch.findViewById(R.id.search_in_title);
        viewSearchInTitleFile = (CheckBox) viewSearch.findViewById(R.id.search_in_title_file);
        viewSearchInTitleFolder = (CheckBox) viewSearch.findViewById(R.id.search_in_title_folder);
        viewSearchStart = (Button) viewSearch.findViewById(R.id.search);

        // Passing false as the last argument makes the header row not selectable, so tapping the
        // form does not count as picking a result.
        viewList.addHeaderView(viewSearch, null, false);

//        Ads MyTarget
        LinearLayout viewLayAd = (LinearLayout) findViewById(R.id.ad);

        viewAd = new MyTargetView(this);
        // The ad view is set up as on the section screen: it starts after onLoad and follows the
        // pause, resume and destroy calls above.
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
                // Documents open in ActivityDocument and sections in ActivityRazdel, both for
                // request code 1 so onActivityResult can react to a path choice.
                if (element.isDoc) {
                    intent = new Intent(ActivitySearch.this, ActivityDocument.class);
                } else {
                    intent = new Intent(ActivitySearch.this, ActivityRazdel.class);
                }
                intent.putExtra("elementId", element.id);
                startActivityForResult(intent, 1);
            }
        });
        viewList.setAdapter(sAdapter);
    }

    /**
     * The checks run in order: the trimmed text must not be empty, a radio button must be checked,
     * and a title search also needs at least one checkbox; each failed check shows its own short
     * toast instead of searching.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.back)
            finish();
        if (v.getId() == R.id.search) {
            String text = viewText.getText().toString().trim();
            if (text.length() > 0) {
                if (viewSearchIn.getCheckedRadioButtonId() == R.id.search_in_file) {
                    new TaskSearch(text, true, false, false).execute();
                } else if (viewSearchIn.getCheckedRadioButtonId() == R.id.search_in_title) {
                    if (viewSearchInTitleFile.isChecked() || viewSearchInTitleFolder.isChecked()) {
                        // The arguments follow the constructor order (text, inFile, inTitleFolder,
                        // inTitleFile), so the folder box is passed before the file box.
                        new TaskSearch(text, false, viewSearchInTitleFolder.isChecked(), viewSearchInTitleFile.isChecked()).execute();
                    } else
                        Toast.makeText(this, "Выберите в каких заголовках искать", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(this, "Выберите где искать", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(this, "Введите текст", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The three flags choose the branch in doInBackground: inFile searches file contents, and
     * otherwise the two title flags choose which kinds of element names are matched.
     */
    public class TaskSearch extends AsyncTask<Void, Element, Void> {
        String text;
        boolean inFile, inTitleFolder, inTitleFile;

        public TaskSearch(String text, boolean inFile, boolean inTitleFolder, boolean inTitleFile) {
            this.text = text;
            this.inFile = inFile;
            this.inTitleFolder = inTitleFolder;
            this.inTitleFile = inTitleFile;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            viewsEnable(false);
            // Passing null clears the list shown for the previous search before new matches
            // arrive.
            sAdapter.createData(null);
        }

        @Override
        protected Void doInBackground(Void... params) {
            DbSpravochnick dbSpravochnick = DbSpravochnick.getInstance(ActivitySearch.this);
            DbSetting dbSetting = DbSetting.getInstance(ActivitySearch.this);
            // Both databases are opened under the tag "search" and closed with the same tag; the
            // settings database is opened only when the query returned rows.
            SQLiteDatabase db = dbSpravochnick.openDB("search");
            if (!inFile) {
//                Title
                if (inTitleFolder || inTitleFile) {
                    Cursor k;
                    if (inTitleFolder && inTitleFile) {
                        // Surrounding the text with % makes a substring match, and UPPER on both
                        // sides ignores letter case: "sun" becomes "%sun%" and matches a name such
                        // as "Black Sun". Rows are ordered by name.
                        k = db.query("Elements", null, "UPPER(name) LIKE UPPER(?)", new String[]{"%" + text + "%"}, null, null, "name");
                    } else {
                        if (inTitleFile) {
                            // A linkURL longer than 5 characters marks a document and one shorter
                            // than 6 marks a section, so these two filters split the rows between
                            // them.
                            k = db.query("Elements", null, "LENGTH(linkURL) > 5 AND UPPER(name) LIKE UPPER(?)", new String[]{"%" + text + "%"}, null, null, "name");
                        } else {
                            k = db.query("Elements", null, "LENGTH(linkURL) < 6 AND UPPER(name) LIKE UPPER(?)", new String[]{"%" + text + "%"}, null, null, "name");
                        }
                    }
                    if (k.moveToFirst()) {
                        dbSetting.openDB("search");
                        // The loop walks the cursor by count with moveToNext, starting from the
                        // row moveToFirst already selected.
                        for (int i = 0; i < k.getCount(); i++) {
                            Element element = new Element();
                            element.id = k.getInt(k.getColumnIndex("id"));
                            element.name = k.getString(k.getColumnIndex("name"));
                            element.urlIcon = k.getString(k.getColumnIndex("icon"));
                            element.urlDoc = k.getString(k.getColumnIndex("linkURL"));
                            // Icon paths shorter than 5 characters are stored as null.
                            if (element.urlIcon.length() < 5) {
                                element.urlIcon = null;
                            }
                            // The same length rule as in the query sets isDoc; only documents get
                            // a view count from the settings database.
                            if (element.urlDoc == null || element.urlDoc.length() < 6) {
                                element.urlDoc = null;
                                element.isDoc = false;
                            } else {
                                element.isDoc = true;
                                element.views = dbSetting.getCountViews(element.id);
                            }
                            // Each match goes to onProgressUpdate on the UI thread right away
                            // instead of being collected first.
                            publishProgress(element);
                            k.moveToNext();
                        }
                        dbSetting.closeDB("search");
                    }
                    k.close();
                }
            } else {
//                File
                Cursor k = db.query("Elements", null, "LENGTH(linkURL) > 5", null, null, null, "name");
                if (k.moveToFirst()) {
                    AssetManager assetManager = getAssets();
                    InputStream in;
                    Reader reader;
                    // Splitting on single spaces gives the words that must all be found; an empty
                    // piece from two spaces in a row is contained in any text, so it never rules
                    // out a file.
                    String[] s_words = text.split(" ");
                    dbSetting.openDB("search");
                    for (int i = 0; i < k.getCount(); i++) {
                        System.out.println("linkURL " + k.getString(k.getColumnIndex("linkURL")));
                        try {
                            in = assetManager.open(k.getString(k.getColumnIndex("linkURL")));
                            reader = new InputStreamReader(in, "UTF-8");
                            BufferedReader fin = new BufferedReader(reader);
                            StringBuilder textFile = new StringBuilder();
                            String sCurrentLine;
                            try {
                                while ((sCurrentLine = fin.readLine()) != null) {
                                    textFile.append(sCurrentLine);
                                }
                            } finally {
                                fin.close();
                            }
                            // Lines are joined and the HTML markup is converted to plain text, so
                            // tags and entities do not take part in matching.
                            sCurrentLine = Html.fromHtml(textFile.toString()).toString();
                            boolean isSearch = true;

                            // A file matches only when every word occurs in it, ignoring case:
                            // "sun tree" matches a text holding both words and rejects one holding
                            // only "sun".
                            for (String s_word : s_words) {
                                if (!sCurrentLine.toLowerCase().contains(s_word.toLowerCase())) {
                                    isSearch = false;
                                    break;
                                }
                            }

                            if (isSearch) {
                                Element element = new Element();
                                element.id = k.getInt(k.getColumnIndex("id"));
                                element.name = k.getString(k.getColumnIndex("name"));
                                element.urlIcon = k.getString(k.getColumnIndex("icon"));
                                element.urlDoc = k.getString(k.getColumnIndex("linkURL"));
                                if (element.urlIcon.length() < 5) {
                                    element.urlIcon = null;
                                }
                                if (element.urlDoc == null || element.urlDoc.length() < 6) {
                                    element.urlDoc = null;
                                    element.isDoc = false;
                                } else {
                                    element.isDoc = true;
                                    element.views = dbSetting.getCountViews(element.id);
                                }
                                publishProgress(element);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        k.moveToNext();
                    }
                    dbSetting.closeDB("search");
                }
                k.close();
            }
            dbSpravochnick.closeDB("search");
            return null;
        }

        @Override
        protected void onProgressUpdate(Element... values) {
            super.onProgressUpdate(values);
            // Each match is appended to the adapter's array_origin, and the list is rebuilt from
            // it, so the results grow one at a time.
            sAdapter.array_origin.add(values[0]);
            sAdapter.createData(sAdapter.array_origin);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Hides the busy indicator and brings back the search button once every published
            // match has been shown.
            viewsEnable(true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Any id sent back from a document or section screen, or -1 when the extra is absent,
            // opens that section in a new ActivityRazdel, again for request code 1.
            int id = data.getIntExtra("elementId", -1);
            Intent intent = new Intent(ActivitySearch.this, ActivityRazdel.class);
            intent.putExtra("elementId", id);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * While a search runs, the search button is hidden and the refresh view spins, so a second
     * search cannot be started from the button until this one ends.
     */
    void viewsEnable(boolean isEnable) {
        if (isEnable) {
            viewRefresh.setVisibility(View.GONE);
            viewRefresh.clearAnimation();
            viewSearchStart.setVisibility(View.VISIBLE);
        } else {
            viewRefresh.setVisibility(View.VISIBLE);
            viewRefresh.setAnimation(animationRotateCenter);
            viewSearchStart.setVisibility(View.GONE);
        }
    }


}
