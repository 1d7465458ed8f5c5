/*
 * Describes one selectable setting, where variants holds display labels and values the stored
 * strings at the same positions, and currentAnswer holds the chosen label.
 */
package com.lordeza.slavianskay_simvolika.myobject;

import java.util.HashMap;
import java.util.Map;

public class SettingItem {
    public String currentAnswer;
    public int id;
    public String name;
    public String tag;
    public String[] variants;
    public String[] values;
    public Map<Integer, int[] > hide;
    public boolean restart = false;

    public SettingItem(int id, String tag, String name) {
        this.id = id;
        this.tag = tag;
        this.name = name;
        hide = new HashMap<>();
    }

    /**
     * Exact match against values, first position wins; -1 when absent.
     */
    public int getPosItem(String item) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(item)) return i;
        }
        return -1;
    }

    public int getIdAnswer() {
        for (int i = 0; i < variants.length; i++) {
            if (variants[i].equals(currentAnswer))
                return i;
        }
        return -1;
    }

    /**
     * A stored value found in values selects the label at its position. If it is not found and
     * defaultPos is 5 with two variants, the position falls back to 0.
     */
    public void setCurrentAnswer(String currentAnswer, int defaultPos) {
        int pos = getPosItem(currentAnswer);
        if (pos == -1) {
            if (defaultPos < 0 || defaultPos >= variants.length)
                pos = 0;
            else
                pos = defaultPos;
        }
        this.currentAnswer = variants[pos];
    }
}
