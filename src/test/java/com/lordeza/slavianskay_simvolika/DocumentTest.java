/*
 * Opens the document screen for a document id and checks what it shows and stores: the page loaded
 * from the assets, the title, the four-step path bar, the ad view and one counted view. The
 * section list then shows that count in its rows. A folder id or an id of nothing closes the
 * screen.
 */
package com.lordeza.slavianskay_simvolika;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordeza.slavianskay_simvolika.database.DbSetting;

import org.junit.Test;

import ru.mail.android.mytarget.ads.MyTargetView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DocumentTest extends ScreenTestBase {

    @Test
    public void documentShowsItsPageTitlePathAndCountsOneView() {
        ActivityDocument doc = open(ActivityDocument.class, 5);
        WebView web = doc.findViewById(R.id.webview);
        assertEquals("file:///android_asset/docs/kolovrat.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("Коловрат", ((TextView) doc.findViewById(R.id.title)).getText().toString());
        LinearLayout path = doc.findViewById(R.id.path);
        assertEquals(4, path.getChildCount());
        assertEquals("Главная", ((TextView) path.getChildAt(0)).getText().toString());
        assertEquals("Коловрат", ((TextView) path.getChildAt(3)).getText().toString());
        assertTrue(((LinearLayout) doc.findViewById(R.id.ad)).getChildAt(0) instanceof MyTargetView);
        assertEquals(1, DbSetting.getInstance(app).getCountViews(5));

        // Section 3 holds document 5, so only that row may show a count of 1.
        ActivityRazdel section = open(ActivityRazdel.class, 3);
        for (View row : rows(section)) {
            String name = ((TextView) row.findViewById(R.id.name)).getText().toString();
            String views = ((TextView) row.findViewById(R.id.views)).getText().toString();
            // The row name is the failure message, so a failure names the row with the wrong
            // count.
            assertEquals(name, name.equals("Коловрат") ? "1" : "0", views);
        }
    }

    @Test
    public void folderOrUnknownIdClosesTheScreen() {
        assertTrue(open(ActivityDocument.class, 3).isFinishing());
        assertTrue(open(ActivityDocument.class, 999).isFinishing());
    }
}
