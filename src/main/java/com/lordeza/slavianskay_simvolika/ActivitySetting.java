/*
 * Builds a settings screen from an in-memory array of SettingItem, which holds a single theme
 * choice whose stored values are "0" and "1". Saved values are loaded from DbSetting, and one row
 * per item is then inflated into the main container. Tapping a row opens a DialogSetting. The
 * chosen answer is saved to DbSetting and copied into the item. Then the app restarts, or the
 * whole menu is rebuilt, or only that row's text changes, depending on the item's restart flag and
 * hide rules.
 */
package com.lordeza.slavianskay_simvolika;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordeza.slavianskay_simvolika.database.DbSetting;
import com.lordeza.slavianskay_simvolika.dialogs.DialogSetting;
import com.lordeza.slavianskay_simvolika.myobject.SettingItem;
import com.lordeza.slavianskay_simvolika.othermodules.Utils;

public class ActivitySetting extends FragmentActivity {

    _Main app;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
        initSettingData();
        // The theme is applied before setContentView so the inflated layout uses it, and initViews
        // must come after setContentView or findViewById finds nothing.
        Utils.setThemes(this);
        setContentView(R.layout.activity_setting);
        initViews();
        initSettingMenu();
    }

    public void initVariable(){
        app = (_Main)getApplicationContext();
    }
    public  void initViews(){
        viewMain = (LinearLayout)findViewById(R.id.main);
    }
    LinearLayout viewMain;

    /**
     * The fixed size must match the slots filled in initSettingData, because every loop over
     * sItems reads each element's fields.
     */
    SettingItem[] sItems = new SettingItem[1];

    public void initSettingData(){
        DbSetting dbSetting = DbSetting.getInstance(this);

        sItems[0] = new SettingItem(0, "theme", "Тема");
        sItems[0].restart = true;
        sItems[0].variants = new String[] {"Темная", "Светлая"};
        // Values are what DbSetting stores and variants are the labels shown, paired by index:
        // label one maps to "0" and label two to "1".
        sItems[0].values = new String[] {String.valueOf(0), String.valueOf(1)};
        sItems[0].setCurrentAnswer(String.valueOf(dbSetting.theme), 0);
    }

    /**
     * An id is hidden when any item's current answer lists it in that item's hide map. For
     * example, hide {1: [3]} with answer 1 makes row 3 GONE. Items with empty hide maps never hide
     * anything.
     */
    boolean isVisible(int id){
        for(SettingItem item : sItems){

            if (item.hide.size() > 0){
                int idAnswer = item.getIdAnswer();
                if (item.hide.containsKey(idAnswer)){
                    int[] mHide = item.hide.get(idAnswer);

                    if (mHide != null && mHide.length > 0){
                        for (int hide : mHide){
                            if (hide == id){
                                return false;
                            }
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Returns null when no item has this id. Clicks find their item because each row's view id was
     * set to the item id.
     */
    SettingItem getItemById(int id){
        SettingItem result = null;
        for (SettingItem item : sItems){
            if (item.id == id){
                result = item;
                break;
            }
        }
        return result;
    }

    void initSettingMenu(){

        // This runs again after changes to items with hide rules, so the old rows are cleared to
        // avoid duplicates.
        viewMain.removeAllViews();

        for(SettingItem item : sItems){

            LinearLayout viewItem = (LinearLayout)getLayoutInflater().inflate(R.layout.inflate_setting_item, viewMain, false);

            ((TextView)viewItem.findViewById(R.id.name)).setText(item.name);
            ((TextView)viewItem.findViewById(R.id.current)).setText(item.currentAnswer);
            viewItem.setId(item.id);
            if (isVisible(item.id)){
                viewItem.setVisibility(View.VISIBLE);
            } else{
                viewItem.setVisibility(View.GONE);
            }
            viewMain.addView(viewItem, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int idItem = v.getId();

                    DialogSetting dialog = new DialogSetting();
                    dialog.initDialog(getItemById(idItem), new DialogSetting.OnSelectListener() {
                        @Override
                        public void onSelect(int idItem, int idAnswer) {
                                DbSetting dbSetting = DbSetting.getInstance(ActivitySetting.this);

                                SettingItem setting = getItemById(idItem);
                                // The answer index picks the stored value from values, not the
                                // label shown from variants.
                                dbSetting.setSetting(setting.tag, setting.values[idAnswer]);

                                setting.setCurrentAnswer(setting.values[idAnswer], 0);
                                if (setting.restart){
                                    // The shared application flag is set before the restart so
                                    // that other screens can see the refresh request.
                                    app.refreshApp = true;
                                    Utils.restart(ActivitySetting.this);
                                } else {
                                    // Hide rules can change which other rows are visible, so the
                                    // whole menu is rebuilt. Otherwise only this row's text is
                                    // updated.
                                    if (setting.hide.size() > 0){
                                        initSettingMenu();
                                    } else {
                                        ((TextView) findViewById(idItem).findViewById(R.id.current)).setText(setting.currentAnswer);
                                    }

                                }
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "dlg1");
                }
            });
        }
    }


    /**
     * Only the back id is handled, and it closes the screen.
     */
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back:{
                finish();
            }break;
        }
    }


}
