/*
 * Stand-in for the ad SDK's banner view: the ad service is not rebuilt and no registry here serves
 * its SDK. It shows nothing, and load() answers through onNoAd, as no ad network is reachable.
 */
package ru.mail.android.mytarget.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MyTargetView extends FrameLayout {

    int slotId;
    MyTargetViewListener listener;

    public MyTargetView(Context context) {
        super(context);
    }

    public void init(int slotId) {
        this.slotId = slotId;
    }

    public void setListener(MyTargetViewListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null)
            listener.onNoAd("no ad network reachable (slot " + slotId + ")", this);
    }

    public void start() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }

    public interface MyTargetViewListener {
        void onLoad(MyTargetView myTargetView);

        void onNoAd(String reason, MyTargetView myTargetView);

        void onClick(MyTargetView myTargetView);
    }
}
