/*
 * Drives the section browser screen from its intent and checks the title, rows and path bar at
 * each level. The first test walks root, section and subsection, then taps the first path button
 * and hands each finished screen's result down by hand, checking that every screen above the root
 * finishes and the root stays. The second test checks that an id with no element closes the
 * screen.
 */
package com.lordeza.slavianskay_simvolika;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowseTest extends ScreenTestBase {

    /**
     * Button captions of the path bar from left to right, so the root comes first.
     */
    List<String> path(Activity activity) {
        LinearLayout path = activity.findViewById(R.id.path);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < path.getChildCount(); i++)
            names.add(((Button) path.getChildAt(i)).getText().toString());
        return names;
    }

    @Test
    public void sectionsOpenByRowAndPathButtonsCloseBackToTheirSection() {
        ActivityRazdel root = open(new Intent(app, ActivityRazdel.class));
        assertEquals("Главная", ((TextView) root.findViewById(R.id.title)).getText().toString());
        assertEquals(Arrays.asList("О справочнике", "Обереги", "Руны"), names(root));

        tapRow(root, "Обереги");
        // Peeked, not taken, so openNext can still start it; its intent is reused below as the
        // request intent for both receiveResult calls.
        ShadowActivity.IntentForResult opened = shadowOf(root).peekNextStartedActivityForResult();
        ActivityRazdel section = openNext(root);
        assertEquals(Arrays.asList("Молвинец", "Солярные знаки"), names(section));

        tapRow(section, "Солярные знаки");
        ActivityRazdel sub = openNext(section);
        assertEquals(Arrays.asList("Главная", "Обереги", "Солярные знаки"), path(sub));
        assertEquals(Arrays.asList("Коловрат", "Солнечный крест"), names(sub));

        tapRow(sub, "Коловрат");
        assertEquals(ActivityDocument.class.getName(),
                shadowOf(sub).getNextStartedActivity().getComponent().getClassName());

        // "Главная" closes the subsection, which hands its id up through the section to the root.
        ((LinearLayout) sub.findViewById(R.id.path)).getChildAt(0).performClick();
        assertTrue(sub.isFinishing());
        // The result is not passed between these screens on its own, so each finished screen's
        // code and intent are delivered by hand; the section finishing shows it passes the result
        // on.
        shadowOf(section).receiveResult(opened.intent, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        assertTrue(section.isFinishing());
        shadowOf(root).receiveResult(opened.intent, shadowOf(section).getResultCode(), shadowOf(section).getResultIntent());
        assertFalse(root.isFinishing());
    }

    @Test
    public void unknownSectionClosesTheScreen() {
        // Id 999 names no element.
        assertTrue(open(ActivityRazdel.class, 999).isFinishing());
    }
}
