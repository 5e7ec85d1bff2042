/*
 * Shows a modal progress dialog built from layout_dialog_progress over the given activity and
 * returns it already visible.
 */
package com.lorlezo.remote.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.lorlezo.remote.R;

public class ProgressDialogs {

    private final Activity activity;

    public ProgressDialogs(final Activity activity) {

        this.activity = activity;
    }

    public Dialog show() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The dialog cannot be cancelled, so the caller must dismiss the returned Dialog.
        builder.setCancelable(false);
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container.
        builder.setView(LayoutInflater.from(activity).inflate(R.layout.layout_dialog_progress, null));
        final Dialog dialog = builder.create();
        dialog.show();

        return dialog;
    }

}
