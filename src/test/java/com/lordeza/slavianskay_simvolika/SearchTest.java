/*
 * Drives the search screen through its fields directly: the text, the radio group for where to
 * search, and the checkboxes for document and section titles. find fills them, presses start and
 * returns the names of the result rows. The tests cover title search over either kind or both,
 * full-text search over document pages, and the toast each missing input gives while the earlier
 * results stay.
 */
package com.lordeza.slavianskay_simvolika;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends ScreenTestBase {

    ActivitySearch search;

    @Before
    public void openSearch() {
        search = open(new Intent(app, ActivitySearch.class));
    }

    List<String> find(String text, int where, boolean documents, boolean sections) {
        search.viewText.setText(text);
        // 0 leaves the radio group as it is, so a test can keep nothing chosen.
        if (where != 0)
            search.viewSearchIn.check(where);
        search.viewSearchInTitleFile.setChecked(documents);
        search.viewSearchInTitleFolder.setChecked(sections);
        search.viewSearchStart.performClick();
        ShadowLooper.idleMainLooper();
        return names(search);
    }

    @Test
    public void titleSearchOverSectionsDocumentsOrBothOpensResultsLikeRows() {
        // Title results are sorted by name whatever their kind.
        assertEquals(Arrays.asList("Солнечный крест", "Солярные знаки"), find("Сол", R.id.search_in_title, true, true));
        assertEquals(Arrays.asList("Солнечный крест"), find("Сол", R.id.search_in_title, true, false));
        assertEquals(Arrays.asList("Солярные знаки"), find("Сол", R.id.search_in_title, false, true));

        tapRow(search, "Солярные знаки");
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(ActivityRazdel.class.getName(), opened.getComponent().getClassName());
        // A section result opens the section browser with that section's id, as its row in the
        // browser would.
        assertEquals(3, opened.getIntExtra("elementId", -1));
    }

    @Test
    public void textSearchNeedsEveryWordAndIgnoresMarkup() {
        // Both words must be found in the page, upper case still matches, and a word found nowhere
        // gives no rows.
        assertEquals(Arrays.asList("Коловрат"), find("знак солнца", R.id.search_in_file, false, false));
        assertEquals(Arrays.asList("Коловрат"), find("ВРАЩЕНИЕ", R.id.search_in_file, false, false));
        assertEquals(Arrays.asList("Алатырь"), find("камню", R.id.search_in_file, false, false));
        assertEquals(Collections.emptyList(), find("shield", R.id.search_in_file, false, false));
    }

    @Test
    public void missingInputGivesItsToastAndStartsNothing() {
        List<String> found = find("знак", R.id.search_in_file, false, false);
        // Four rows from a valid search; each invalid search below must leave these rows as they
        // are.
        assertEquals(4, found.size());

        assertEquals(found, find("   ", R.id.search_in_file, false, false));
        assertEquals("Введите текст", ShadowToast.getTextOfLatestToast());

        // The radio group is cleared here, and where 0 keeps it empty.
        search.viewSearchIn.clearCheck();
        assertEquals(found, find("знак", 0, true, true));
        assertEquals("Выберите где искать", ShadowToast.getTextOfLatestToast());

        assertEquals(found, find("знак", R.id.search_in_title, false, false));
        assertEquals("Выберите в каких заголовках искать", ShadowToast.getTextOfLatestToast());
    }
}
