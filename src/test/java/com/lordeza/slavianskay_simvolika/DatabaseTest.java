/*
 * Checks the two database singletons directly against the app context: the reference database
 * copied on first start, the settings database with its defaults, upgrade from an older schema,
 * favourites, view counts and stored settings. The app's refreshFav and refreshOpenedNo flags are
 * read as the signals the helpers raise for list screens to reload. They are reset by hand before
 * a second step, so that step's effect is seen alone.
 */
package com.lordeza.slavianskay_simvolika;

import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;

import com.lordeza.slavianskay_simvolika.database.DbSetting;
import com.lordeza.slavianskay_simvolika.database.DbSpravochnick;
import com.lordeza.slavianskay_simvolika.myobject.Element;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DatabaseTest extends ScreenTestBase {

    List<String> names(List<Element> elements) {
        List<String> names = new ArrayList<>();
        for (Element element : elements)
            names.add(element.name);
        return names;
    }

    @Test
    public void firstStartCopiesReferenceDatabaseAndCreatesSettingsWithDefaultTheme() {
        DbSpravochnick reference = DbSpravochnick.getInstance(app);
        assertTrue(app.getDatabasePath("dbSpravochnick.db").exists());
        assertEquals(Arrays.asList("О справочнике", "Обереги", "Руны"), names(reference.getListElements(-1)));

        DbSetting setting = DbSetting.getInstance(app);
        // A new settings database starts with theme 0 in both the field and the stored row.
        assertEquals(0, setting.theme);
        assertEquals("0", setting.getSetting("theme", "none"));
        assertEquals(0, setting.getCountViews(5));
        // With no favourites the list comes back as null, not empty.
        assertNull(setting.getListFavs());
    }

    @Test
    public void copyThatFailedIsMadeAgainOnTheNextStart() {
        // This helper's context reports an unusable data directory, so its copy cannot succeed;
        // the instance is dropped and only the later constructor on the real context must still
        // give the rows.
        new DbSpravochnick(new ContextWrapper(app) {
            @Override
            public ApplicationInfo getApplicationInfo() {
                ApplicationInfo info = new ApplicationInfo(super.getApplicationInfo());
                info.dataDir = "/nonexistent";
                return info;
            }
        });

        DbSpravochnick reference = new DbSpravochnick(app);
        assertEquals(Arrays.asList("О справочнике", "Обереги", "Руны"), names(reference.getListElements(-1)));
    }

    @Test
    public void upgradeRebuildsOnlyTablesWhoseColumnsDiffer() {
        File file = app.getDatabasePath("dbSetting");
        file.getParentFile().mkdirs();
        // Builds a version 1 settings file by hand, with a stored theme and one favourite, for the
        // helper to upgrade when it opens.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("create table setting (id integer primary key autoincrement, options text, value text)");
        old.execSQL("insert into setting (options, value) values ('theme', '1')");
        old.execSQL("create table favorit (id integer primary key autoincrement, element text, dateadd long)");
        old.execSQL("insert into favorit (element, dateadd) values ('5', 1)");
        old.setVersion(1);
        old.close();

        DbSetting setting = DbSetting.getInstance(app);
        // The stored theme 1 surviving shows the setting table was kept as it was.
        assertEquals(1, setting.theme);
        // the old favorit row matched element = '5' as text; the rebuilt table is empty
        assertFalse(setting.isFav(5));
        assertEquals(0, setting.getCountViews(5));
    }

    @Test
    public void favoriteToggleReturnsNewStateAndAsksForReload() {
        DbSetting setting = DbSetting.getInstance(app);
        assertTrue(setting.setFav(5));
        assertTrue(setting.isFav(5));
        assertTrue(app.refreshFav);
        // Cleared so the second toggle has to raise it again by itself.
        app.refreshFav = false;
        assertFalse(setting.setFav(5));
        assertFalse(setting.isFav(5));
        assertTrue(app.refreshFav);
    }

    @Test
    public void everyOpenCountsButOnlyTheFirstChangesTheNotOpenedList() {
        DbSetting setting = DbSetting.getInstance(app);
        setting.addViews(5);
        assertEquals(1, setting.getCountViews(5));
        assertTrue(app.refreshOpenedNo);
        app.refreshOpenedNo = false;
        setting.addViews(5);
        assertEquals(2, setting.getCountViews(5));
        // A second open of the same document leaves the flag down, as the not-opened list does not
        // change.
        assertFalse(app.refreshOpenedNo);
    }

    @Test
    public void storedSettingThatIsNotANumberGivesTheDefault() {
        DbSetting setting = DbSetting.getInstance(app);
        setting.setSetting("theme", "светлая");
        // A stored value that is not a number gives the default 7 passed in, and the theme field
        // keeps its earlier 0.
        assertEquals(7, setting.getSetting("theme", 7));
        assertEquals(0, setting.theme);
    }

    @Test
    public void rootIsBuiltUnknownIdIsNullAndPathRunsUpToRoot() {
        DbSpravochnick reference = DbSpravochnick.getInstance(app);
        Element root = reference.getElement(-1);
        assertEquals("Главная", root.name);
        assertFalse(root.isDoc);
        // Id 999 has no row, and id 5's path runs from the element itself up through its parents
        // to the root.
        assertNull(reference.getElement(999));
        assertEquals(Arrays.asList("Коловрат", "Солярные знаки", "Обереги", "Главная"),
                names(reference.getElementPath(5)));
    }
}
