/*
 * Works the name filter of the root section list through its three controls and checks which rows
 * it leaves: typing narrows them, and closing clears the text and brings all rows back.
 */
package com.lordeza.slavianskay_simvolika;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class FindsTest extends ScreenTestBase {

    @Test
    public void typingNarrowsListByNameAndCloseShowsAllRows() {
        ActivityRazdel root = open(ActivityRazdel.class, -1);
        EditText edit = root.findViewById(R.id.find_edit);
        assertEquals(View.GONE, edit.getVisibility());

        click(root, R.id.find_show);
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.find_show).getVisibility());
        // Mixed case still matches, and the single letter "о" keeps both names that hold it in
        // either case while dropping Руны.
        edit.setText("оБЕ");
        assertEquals(Arrays.asList("Обереги"), names(root));
        edit.setText("о");
        assertEquals(Arrays.asList("О справочнике", "Обереги"), names(root));

        click(root, R.id.find_close);
        assertEquals("", edit.getText().toString());
        assertEquals(View.GONE, edit.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.find_show).getVisibility());
        assertEquals(Arrays.asList("О справочнике", "Обереги", "Руны"), names(root));
    }
}
