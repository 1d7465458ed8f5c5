/*
 * Starts the app from its launcher intent and presses each home menu button in turn, checking that
 * the expected screen opens and stays open, and that a screen with an ad holder has the banner
 * view as its first child.
 */
package com.lordeza.slavianskay_simvolika;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;

import ru.mail.android.mytarget.ads.MyTargetView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeMenuTest extends ScreenTestBase {

    @Test
    public void launcherOpensHomeMenuWhoseButtonsOpenEachScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityMain main = open(launch);
        // Fresh settings hold theme 0, so the dark style applies.
        assertEquals(R.style.AppTheme_dark, main.getThemeResId());

        // buttons and screens are paired by index, so both arrays must keep the same order and
        // length.
        int[] buttons = {R.id.select_razdel, R.id.search, R.id.favorite, R.id.last_opened, R.id.no_opened, R.id.setting};
        Class<?>[] screens = {ActivityRazdel.class, ActivitySearch.class, ActivityFavorite.class,
                ActivityOpenedLast.class, ActivityOpenedNo.class, ActivitySetting.class};
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            Activity screen = openNext(main);
            assertEquals(screens[i], screen.getClass());
            assertFalse(screen.isFinishing());
            ViewGroup ad = screen.findViewById(R.id.ad);
            // Screens without an ad holder are skipped.
            if (ad != null)
                assertTrue(ad.getChildAt(0) instanceof MyTargetView);
        }
    }
}
