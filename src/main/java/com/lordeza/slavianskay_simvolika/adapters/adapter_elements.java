/*
 * Feeds a list widget with Element rows, filtering a source list by a lowercase substring of each
 * name and drawing documents and folders with two different row layouts. createData keeps the full
 * list in array_origin and the filtered copy in array. setSearch stores the lowered query and
 * rebuilds from array_origin, so getCount, getItem and getView always read the filtered list. Row
 * taps go to the OnSelectListener given to the constructor, found through the position stored as
 * the tapped view's id. The Context must be an Activity, because rows are inflated through its
 * layout inflater.
 */
package com.lordeza.slavianskay_simvolika.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordeza.slavianskay_simvolika.R;
import com.lordeza.slavianskay_simvolika.myobject.Element;

import java.util.ArrayList;
import java.util.Locale;

public class adapter_elements extends BaseAdapter {


    /**
     * The list object last passed to createData, kept as the same reference rather than a copy;
     * setSearch refilters from it.
     */
    public ArrayList<Element> array_origin = null;

    /**
     * Filtered list that backs every adapter query; createData replaces it with a new list each
     * time.
     */
    public ArrayList<Element> array = null;

    Context cnt = null;

    /**
     * Query lowercased in the default locale, or null to show every element.
     */
    String search = null;

    /**
     * Drawable ids for rows that have no icon of their own, resolved from the current theme once
     * in the constructor.
     */
    int imgFolder = 0;
    int imgDoc = 0;

    public adapter_elements(Context cnt, ArrayList<Element> array, final OnSelectListener listener) {
        this.cnt =cnt;
        this.listener = listener;

        // Resolves the theme attribute to a style resource and reads its android:src; if that
        // style has no src, the dark icon is used instead. The folder icon below is read the same
        // way.
        TypedValue outValue = new TypedValue();
        this.cnt.getTheme().resolveAttribute(R.attr.k_img_doc, outValue, true);
        int[] attr = {android.R.attr.src};
        TypedArray ta = this.cnt.obtainStyledAttributes(outValue.resourceId, attr);
        imgDoc = ta.getResourceId(0, R.drawable.k_ic_doc_dark);
        ta.recycle();

        outValue = new TypedValue();
        this.cnt.getTheme().resolveAttribute(R.attr.k_img_folder, outValue, true);
        attr = new int[]{android.R.attr.src};
        ta = this.cnt.obtainStyledAttributes(outValue.resourceId, attr);
        imgFolder = ta.getResourceId(0, R.drawable.k_ic_folder_dark);
        ta.recycle();

        createData(array);
    }

    /**
     * With null input both lists become empty. Otherwise an element is dropped when its lowercased
     * name lacks search, e.g. search "sun" keeps "Sunwheel" (lowered to "sunwheel") and drops
     * "Kolovrat". notifyDataSetChanged makes the list redraw.
     */
    public void createData(ArrayList<Element> array) {
        if (array == null) {
            this.array_origin = new ArrayList<>(0);
            this.array = new ArrayList<>(0);
            this.notifyDataSetChanged();
        } else {
            this.array_origin = array;

            ArrayList<Element> arrMain = new ArrayList<>();
            String tmpSearch;
            for (Element el : this.array_origin) {
                if (search != null) {
                    tmpSearch = el.name.toLowerCase(Locale.getDefault());
                    if (!tmpSearch.contains(search)) {
                        continue;
                    }
                }
                arrMain.add(el);
            }

            this.array = arrMain;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Refilters only when the query changes: null to text, text to null, or different text. The
     * test compares against the stored lowercased value, so "Sun" after "Sun" still rebuilds once,
     * because "Sun" differs from the stored "sun".
     */
    public void setSearch(String searchTxt) {
        if ((searchTxt!=null && search==null) ||
                (searchTxt==null && search!=null) ||
                (searchTxt!=null &&! searchTxt.equals(search))) {
            if (searchTxt != null) {
                search = searchTxt.toLowerCase(Locale.getDefault());
            } else {
                search = null;
            }
            createData(array_origin);
        }
    }

    @Override
    public int getCount() {
        return this.array.size();
    }

    @Override
    public Element getItem(int pos) {
        return this.array.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the item id.
        return pos;
    }

    /**
     * 1 marks a document row and 0 a folder row; getViewTypeCount of 2 makes the list hand back
     * only a same-type convertView, which the holder casts in getView rely on.
     */
    @Override
    public int getItemViewType(int pos) {
        return this.getItem(pos).isDoc ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup list_parent) {
        View vi = convertView;
        final Element item = this.getItem(pos);

        int typeView = this.getItemViewType(pos);

        // Inflates a row and builds its holder and click listener only for a fresh view; recycled
        // rows keep both, so only the binding below runs for them.
        if (vi==null) {
            LayoutInflater inflater = ((Activity) this.cnt).getLayoutInflater();
            if (typeView == 1) {
                vi = inflater.inflate(R.layout.adapter_document, list_parent, false);

                ViewHolder_doc holder = new ViewHolder_doc();
                holder.viewBtn = vi.findViewById(R.id.btn);
                holder.viewName = (TextView) vi.findViewById(R.id.name);
                holder.viewIcon = (ImageView) vi.findViewById(R.id.img);
                holder.viewViews = (TextView) vi.findViewById(R.id.views);
                holder.viewBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // the clicked view's id holds the item position
                        listener.onSelectItem(getItem(view.getId()));
                    }
                });
                vi.setTag(holder);
            } else {
                vi = inflater.inflate(R.layout.adapter_razdel, list_parent, false);

                ViewHolder_folder holder = new ViewHolder_folder();
                holder.viewName = (TextView) vi.findViewById(R.id.name);
                holder.viewIcon = (ImageView) vi.findViewById(R.id.img);
                vi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // the clicked view's id holds the item position
                        listener.onSelectItem(getItem(view.getId()));
                    }
                });
                vi.setTag(holder);
            }
        }

        // The id is set on every bind because a recycled row may now show a different position and
        // the click handlers read it back; documents store it on the button, folders on the whole
        // row.
        if (typeView == 1) {
            ViewHolder_doc holder = (ViewHolder_doc) vi.getTag();
            holder.viewBtn.setId(pos);
            holder.viewName.setText(item.name);
            holder.viewViews.setText(String.valueOf(item.views));

            // An element with its own icon url gets that icon; otherwise the themed default is
            // shown.
            if (item.urlIcon != null) {
                holder.viewIcon.setImageDrawable(item.getIcon(this.cnt));
            } else {
                holder.viewIcon.setImageResource(imgDoc);
            }
        } else {
            ViewHolder_folder holder = (ViewHolder_folder) vi.getTag();
            vi.setId(pos);

            holder.viewName.setText(item.name);

            if (item.urlIcon != null) {
                holder.viewIcon.setImageDrawable(item.getIcon(this.cnt));
            } else {
                holder.viewIcon.setImageResource(imgFolder);
            }
        }
        return vi;
    }


    /**
     * Holders cache the findViewById results of one row so rebinding skips the lookups.
     */
    class ViewHolder_doc {
        public TextView viewName;
        public ImageView viewIcon;
        public TextView viewViews;
        public View viewBtn;
    }

    class ViewHolder_folder {
        public TextView viewName;
        public ImageView viewIcon;
    }

    /**
     * Receives the Element of a tapped row; assigned once in the constructor.
     */
    OnSelectListener listener;

    public interface OnSelectListener {
        void onSelectItem(Element item);
    }

}
