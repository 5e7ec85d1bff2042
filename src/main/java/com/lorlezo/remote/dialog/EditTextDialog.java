/*
 * Holds the text field that EditTextDialog_ViewBinding fills from the et_text view.
 */
package com.lorlezo.remote.dialog;

import android.support.v7.widget.AppCompatEditText;

import butterknife.BindView;

import com.lorlezo.remote.R;

public class EditTextDialog {

    @BindView(R.id.et_text)
    AppCompatEditText edText;

}
