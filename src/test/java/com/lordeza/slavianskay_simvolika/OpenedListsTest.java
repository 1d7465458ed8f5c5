package com.lordeza.slavianskay_simvolika;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OpenedListsTest extends ScreenTestBase {

    @Test
    public void recentlyOpenedListsLastOpenedFirst() {
        open(ActivityDocument.class, 7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        open(ActivityDocument.class, 5);
        assertEquals(Arrays.asList("Коловрат", "Алатырь"), names(open(ActivityOpenedLast.class, -1)));
    }

    @Test
    public void notOpenedListsDocumentsByNameAndReloadsAfterAnOpen() {
        ActivityController<ActivityOpenedNo> controller = start(new Intent(app, ActivityOpenedNo.class));
        ActivityOpenedNo notOpened = controller.get();
        assertEquals(Arrays.asList("Алатырь", "Коловрат", "Молвинец", "О справочнике", "Солнечный крест"),
                names(notOpened));

        controller.pause();
        tapRow(notOpened, "Молвинец");
        openNext(notOpened);
        controller.resume();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Алатырь", "Коловрат", "О справочнике", "Солнечный крест"), names(notOpened));
    }
}
