package com.brivario.pandit.thyfg.thuse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ActionProvider;
import android.view.View;

/*
 * Share action provider :: builds the share intent when its menu item is chosen, so the shared
 * extras are those of that moment.
 */
public class DynamicShareActionProvider extends ActionProvider {

    private String shareDataType;
    private OnShareIntentUpdateListener listener;

    public DynamicShareActionProvider(Context context) {
        super(context);
    }

    public void setShareDataType(String shareDataType) {
        this.shareDataType = shareDataType;
    }

    public void setOnShareIntentUpdateListener(OnShareIntentUpdateListener listener) {
        this.listener = listener;
    }

    // No action view: the menu item shows its icon and a tap reaches onPerformDefaultAction
    @Override
    public View onCreateActionView() {
        return null;
    }

    @Override
    public boolean onPerformDefaultAction() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(shareDataType);
        // Ask the listener for the extras now
        if (listener != null) {
            intent.putExtras(listener.onShareIntentExtrasUpdate());
        }
        getContext().startActivity(Intent.createChooser(intent, null));
        return true;
    }

    /**
     * Supplies the share intent's extras each time the share item is chosen.
     */
    public interface OnShareIntentUpdateListener {
        Bundle onShareIntentExtrasUpdate();
    }
}
