/*
 * Checks the two history lists: recently opened documents, newest first, and documents never
 * opened, sorted by name and reloaded when the screen resumes after an open.
 */
package com.lordeza.slavianskay_simvolika;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class OpenedListsTest extends ScreenTestBase {

    @Test
    public void recentlyOpenedListsLastOpenedFirst() {
        open(ActivityDocument.class, 7);
        // A second between the opens gives the two stored times a clear order.
        later();
        open(ActivityDocument.class, 5);
        assertEquals(Arrays.asList("Коловрат", "Алатырь"), names(open(ActivityOpenedLast.class, -1)));
    }

    @Test
    public void notOpenedListsDocumentsByNameAndReloadsAfterAnOpen() {
        ActivityController<ActivityOpenedNo> controller = start(new Intent(app, ActivityOpenedNo.class));
        ActivityOpenedNo notOpened = controller.get();
        assertEquals(Arrays.asList("Алатырь", "Коловрат", "Молвинец", "О справочнике", "Солнечный крест"),
                names(notOpened));

        // Paused before the tap so the return is a resume, which has to drop Молвинец from the
        // list.
        controller.pause();
        tapRow(notOpened, "Молвинец");
        openNext(notOpened);
        controller.resume();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Алатырь", "Коловрат", "О справочнике", "Солнечный крест"), names(notOpened));
    }
}
