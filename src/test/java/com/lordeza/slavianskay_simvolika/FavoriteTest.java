/*
 * Covers the favourites list screen and the add and remove buttons of the document and section
 * screens. An empty list shows a hint that opens the section browser, with the filter hidden.
 * Adding a document and then a section puts the newer one first, and a removal made while the list
 * is paused shows once the list resumes.
 */
package com.lordeza.slavianskay_simvolika;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FavoriteTest extends ScreenTestBase {

    void assertShown(Activity activity, int id, int visibility) {
        assertEquals(visibility, activity.findViewById(id).getVisibility());
    }

    @Test
    public void emptyListShowsHintThatOpensSectionsAndHidesFilter() {
        ActivityFavorite favorite = open(ActivityFavorite.class, -1);
        assertShown(favorite, R.id.hint, View.VISIBLE);
        assertShown(favorite, R.id.find_show, View.GONE);
        assertShown(favorite, R.id.find_edit, View.GONE);
        click(favorite, R.id.hint);
        assertEquals(ActivityRazdel.class.getName(),
                shadowOf(favorite).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toggleSwapsButtonAndListShowsNewestFirstReloadedOnReturn() {
        ActivityDocument doc = open(ActivityDocument.class, 5);
        // Only one of the two buttons is visible at a time, matching the current state.
        assertShown(doc, R.id.favorite_dell, View.GONE);
        click(doc, R.id.favorite_add);
        assertEquals(app.getString(R.string.favorite_add), ShadowToast.getTextOfLatestToast());
        assertShown(doc, R.id.favorite_add, View.GONE);
        assertShown(doc, R.id.favorite_dell, View.VISIBLE);
        // A second passes between the two adds so their stored times differ and the order is
        // fixed.
        later();
        // The section screen has its own add button, so sections can be favourites too.
        click(open(ActivityRazdel.class, 1), R.id.favorite_add);

        ActivityController<ActivityFavorite> controller = start(new Intent(app, ActivityFavorite.class));
        ActivityFavorite favorite = controller.get();
        assertEquals(Arrays.asList("Обереги", "Коловрат"), names(favorite));
        assertShown(favorite, R.id.hint, View.GONE);
        assertShown(favorite, R.id.find_show, View.VISIBLE);

        // Pausing first makes the return a real resume, where the list has to reload after the
        // removal.
        controller.pause();
        tapRow(favorite, "Коловрат");
        ActivityDocument opened = openNext(favorite);
        click(opened, R.id.favorite_dell);
        assertEquals(app.getString(R.string.favorite_dell), ShadowToast.getTextOfLatestToast());
        assertShown(opened, R.id.favorite_add, View.VISIBLE);
        controller.resume();
        // Runs the work queued by resume before the rows are read.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Обереги"), names(favorite));
    }
}
