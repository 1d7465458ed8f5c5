/*
 * Plain record for one tree node: its id, name and parent link, an optional icon asset path and
 * document link, and a view count; -1 marks an unset id or parent.
 */
package com.lordeza.slavianskay_simvolika.myobject;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.lordeza.slavianskay_simvolika.R;

import java.io.IOException;
import java.io.InputStream;

public class Element {
    public int id=-1;
    public String name;
    public String urlIcon;
    public int linkId=-1;
    public String urlDoc;
    public boolean isDoc;
    public int views=0;


    /**
     * An IOException while opening the asset falls back to the launcher icon, using the
     * theme-aware getDrawable overload on API 21 and later.
     */
    public Drawable getIcon(Context cnt) {
        Drawable icon;
        try {
            InputStream in = cnt.getAssets().open(urlIcon);
            icon = Drawable.createFromStream(in, null);
            in.close();
        } catch (IOException e) {
            if (Build.VERSION.SDK_INT >= 21)
                icon = cnt.getResources().getDrawable(R.mipmap.ic_launcher, cnt.getTheme());
            else icon = cnt.getResources().getDrawable(R.mipmap.ic_launcher);
        }
        return icon;
    }
}
