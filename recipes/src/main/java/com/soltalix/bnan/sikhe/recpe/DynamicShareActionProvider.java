package com.soltalix.bnan.sikhe.recpe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ActionProvider;
import android.view.View;

/**
 * Action provider of the share menu items. When its item is chosen it asks the listener for the
 * extras of that moment and opens a chooser for an ACTION_SEND intent of the set type.
 */
public class DynamicShareActionProvider extends ActionProvider {

    private String shareDataType;
    private OnShareIntentUpdateListener onShareIntentUpdateListener;

    public DynamicShareActionProvider(Context context) {
        super(context);
    }

    public void setShareDataType(String shareDataType) {
        this.shareDataType = shareDataType;
    }

    public void setOnShareIntentUpdateListener(OnShareIntentUpdateListener listener) {
        onShareIntentUpdateListener = listener;
    }

    /**
     * No view of its own: the item shows its icon, and a tap reaches onPerformDefaultAction.
     */
    @Override
    public View onCreateActionView() {
        return null;
    }

    @Override
    public boolean onPerformDefaultAction() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(shareDataType);
        if (onShareIntentUpdateListener != null) {
            shareIntent.putExtras(onShareIntentUpdateListener.onShareIntentExtrasUpdate());
        }
        getContext().startActivity(Intent.createChooser(shareIntent, null));
        return true;
    }

    public interface OnShareIntentUpdateListener {
        Bundle onShareIntentExtrasUpdate();
    }
}
