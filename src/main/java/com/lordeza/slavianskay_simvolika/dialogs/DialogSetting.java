package com.lordeza.slavianskay_simvolika.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.lordeza.slavianskay_simvolika.myobject.SettingItem;
import com.lordeza.slavianskay_simvolika.othermodules.Utils;

/**
 * Single-choice dialog. initDialog must be called before it is shown, because onCreateView and the
 * click handler read both fields; one the system recreates without them closes itself.
 */
public class DialogSetting extends DialogFragment {

    SettingItem settingItem;
    OnSelectListener listener;

    public void initDialog(SettingItem settingItem, OnSelectListener listener) {
        this.settingItem = settingItem;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Recreated by the system after a rotation or a restore, without initDialog: the choice
        // and its listener are gone, so the dialog closes and the row opens it again.
        if (settingItem == null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }
        getDialog().setTitle(settingItem.name);
        ScrollView sv = new ScrollView(getDialog().getContext());
        LinearLayout ll = new LinearLayout(getDialog().getContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        for (int i=0;i<settingItem.variants.length;i++){
            RadioButton bb = new RadioButton(getDialog().getContext());
            bb.setMinHeight(Utils.DPtoPX(getDialog().getContext(),48));
            bb.setMinWidth(Utils.DPtoPX(getDialog().getContext(),200));
            bb.setText(settingItem.variants[i]);
            // The tag carries the variant index that the click handler casts back and passes to
            // the listener.
            bb.setTag(i);
            // Matches on display text, so currentAnswer must hold one of the variants, not a
            // stored value.
            if (settingItem.currentAnswer.equals(settingItem.variants[i])) bb.setChecked(true);
            bb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelect(settingItem.id,(int)(v.getTag()));
                    // Choosing an option applies it and closes the dialog, with no confirm step.
                    dismiss();
                }
            });
            ll.addView(bb,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        sv.addView(ll);
        return sv;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    public interface OnSelectListener{
        void onSelect(int id, int pos);
    }
}
