/*
 * Follows a theme change from the settings screen: the first row opens a dialog fragment tagged
 * dlg1, and picking the light variant stores theme 1 and shows the settings screen with the light
 * style. Once the paused home screen resumes it is recreated with that style too, and after the
 * singletons are cleared a launcher start still uses the stored theme. A second test checks that a
 * recreate drops an open dialog and that the row can open it again.
 */
package com.lordeza.slavianskay_simvolika;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordeza.slavianskay_simvolika.database.DbSetting;
import com.lordeza.slavianskay_simvolika.dialogs.DialogSetting;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends ScreenTestBase {

    /**
     * Caption of the current answer in the first row, the theme setting.
     */
    String current(ActivitySetting setting) {
        ViewGroup rows = setting.findViewById(R.id.main);
        return ((TextView) rows.getChildAt(0).findViewById(R.id.current)).getText().toString();
    }

    @Test
    public void chosenThemeIsStoredRestartsSettingThenHomeAndIsKept() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<ActivityMain> main = start(launch);
        click(main.get(), R.id.setting);
        ActivityController<ActivitySetting> setting = start(shadowOf(main.get()).getNextStartedActivity());
        // Home is paused while settings shows, so its later resume is where it picks up the new
        // theme.
        main.pause();
        assertEquals("Темная", current(setting.get()));

        ((ViewGroup) setting.get().findViewById(R.id.main)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        DialogSetting dialog = (DialogSetting) setting.get().getSupportFragmentManager().findFragmentByTag("dlg1");
        ArrayList<View> light = new ArrayList<>();
        dialog.getView().findViewsWithText(light, "Светлая", View.FIND_VIEWS_WITH_TEXT);
        light.get(0).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, DbSetting.getInstance(app).theme);
        assertEquals(R.style.AppTheme_light, setting.get().getThemeResId());
        assertEquals("Светлая", current(setting.get()));
        ActivityMain before = main.get();
        main.resume();
        ShadowLooper.idleMainLooper();
        // A new instance means home was recreated, not only resumed.
        assertNotSame(before, main.get());
        assertEquals(R.style.AppTheme_light, main.get().getThemeResId());

        // Clears the singletons as a new process would, so the theme must come back from the
        // settings file.
        freshApp();
        ActivityMain restarted = open(launch);
        assertEquals(R.style.AppTheme_light, restarted.getThemeResId());
    }

    @Test
    public void dialogOpenWhenTheScreenIsRecreatedClosesAndTheRowOpensItAgain() {
        ActivityController<ActivitySetting> setting = start(new Intent(app, ActivitySetting.class));
        ((ViewGroup) setting.get().findViewById(R.id.main)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        setting.recreate();
        ShadowLooper.idleMainLooper();
        // After the recreate no dialog fragment is left under the tag.
        assertNull(setting.get().getSupportFragmentManager().findFragmentByTag("dlg1"));

        ((ViewGroup) setting.get().findViewById(R.id.main)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(setting.get().getSupportFragmentManager().findFragmentByTag("dlg1"));
    }
}
