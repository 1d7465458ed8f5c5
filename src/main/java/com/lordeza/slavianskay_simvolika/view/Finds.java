package com.lordeza.slavianskay_simvolika.view;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lordeza.slavianskay_simvolika.R;

/**
 * Name filter of a list screen, worked by the layout's find_show, find_edit and find_close. Every
 * edit passes the text to onFind; closing clears the field and passes null.
 */
public class Finds {

    View viewShow, viewClose;
    EditText viewEdit;
    boolean opened = false;

    /**
     * parent holds the three controls; null means the activity's own layout.
     */
    public Finds(Activity activity, View parent, final InterfaceFind listener) {
        View root = parent != null ? parent : activity.getWindow().getDecorView();
        viewShow = root.findViewById(R.id.find_show);
        viewEdit = (EditText) root.findViewById(R.id.find_edit);
        viewClose = root.findViewById(R.id.find_close);
        showEdit(false);

        viewShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEdit(true);
                viewEdit.requestFocus();
                listener.onShowFind();
            }
        });
        viewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewEdit.setText("");
                showEdit(false);
                listener.onFind(null);
            }
        });
        viewEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onFind(s.toString());
            }
        });
    }

    void showEdit(boolean open) {
        opened = open;
        viewShow.setVisibility(open ? View.GONE : View.VISIBLE);
        viewEdit.setVisibility(open ? View.VISIBLE : View.GONE);
        viewClose.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    /**
     * false hides the whole filter; true brings it back as it was.
     */
    public void showControls(boolean show) {
        if (show) {
            showEdit(opened);
        } else {
            viewShow.setVisibility(View.GONE);
            viewEdit.setVisibility(View.GONE);
            viewClose.setVisibility(View.GONE);
        }
    }

    public interface InterfaceFind {
        void onShowFind();

        void onFind(String find);
    }
}
