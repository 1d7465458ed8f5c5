/*
 * Checks two rules outside any screen: the element adapter keeps its name filter across new data
 * and treats null data as empty, and a setting item falls back to a default variant for an unknown
 * value.
 */
package com.lordeza.slavianskay_simvolika;

import com.lordeza.slavianskay_simvolika.adapters.adapter_elements;
import com.lordeza.slavianskay_simvolika.database.DbSpravochnick;
import com.lordeza.slavianskay_simvolika.myobject.SettingItem;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RulesTest extends ScreenTestBase {

    @Test
    public void adapterKeepsItsFilterForNewDataAndTakesNullAsEmpty() {
        adapter_elements adapter = new adapter_elements(app, null, null);
        assertEquals(0, adapter.getCount());
        // The filter is set before any data, and createData still applies it, leaving only Руны of
        // the three root rows.
        adapter.setSearch("РУ");
        adapter.createData(DbSpravochnick.getInstance(app).getListElements(-1));
        assertEquals(1, adapter.getCount());
        assertEquals("Руны", adapter.getItem(0).name);
        // Null data empties both the shown rows and the unfiltered copy.
        adapter.createData(null);
        assertEquals(0, adapter.getCount());
        assertEquals(0, adapter.array_origin.size());
    }

    @Test
    public void unknownSettingValueShowsTheDefaultVariant() {
        SettingItem item = new SettingItem(0, "theme", "Тема");
        item.variants = new String[]{"Темная", "Светлая"};
        item.values = new String[]{"0", "1"};
        // "5" is in no values entry, so the default index 1 picks Светлая; the out-of-range
        // default 9 then falls back to variant 0.
        item.setCurrentAnswer("5", 1);
        assertEquals("Светлая", item.currentAnswer);
        item.setCurrentAnswer("5", 9);
        assertEquals("Темная", item.currentAnswer);
        assertEquals(0, item.getIdAnswer());
    }
}
