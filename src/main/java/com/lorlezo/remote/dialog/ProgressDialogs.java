package com.lorlezo.remote.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.lorlezo.remote.R;

/**
 * Shows a blocking progress dialog built on the given activity.
 */
public class ProgressDialogs {

    private final Activity activity;

    public ProgressDialogs(final Activity activity) {

        this.activity = activity;
    }

    public Dialog show() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // These are the Builder's cancelable and view setters, and b() creates the dialog. The
        // dialog cannot be cancelled, so the caller must dismiss the returned Dialog.
        builder.a(false);
        builder.b(LayoutInflater.from(activity).inflate(R.layout.layout_dialog_progress, null));
        final Dialog dialog = builder.b();
        dialog.show();

        return dialog;
    }

}
