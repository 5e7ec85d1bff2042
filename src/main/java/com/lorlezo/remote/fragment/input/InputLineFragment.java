/*
 * Single-line input screen that returns the entered text to its caller as the "text" extra of the
 * result Intent. Beyond the base arguments it reads an optional hint and a maximum length, and it
 * applies both after the base views are set up.
 */
package com.lorlezo.remote.fragment.input;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorlezo.remote.R;

public class InputLineFragment extends BaseInputFragment {

    private String hint = null;
    /**
     * -1 means no limit; setupViews installs a LengthFilter only for other values, so 20 caps the
     * input at 20 characters.
     */
    private int maxLength = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_input_line;
    }

    @Override
    protected void onArgumentsReceived(Bundle arguments) {
        super.onArgumentsReceived(arguments);

        hint = arguments.getString("hint", null);
        maxLength = arguments.getInt("max_length", -1);
    }

    @Override
    protected int getIconRes() {
        return R.drawable.svg_ic_ok;
    }

    @Override
    protected void onSubmit(String text) {
        // The text arrives trimmed, so input of only spaces gets the toast rather than a result.
        if (!TextUtils.isEmpty(text)) {
            Intent data = new Intent();
            data.putExtra("text", text);
            finishWithResult(data);
        } else {
            Toast.makeText(getContext(), R.string.input_text_is_empty, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        if (hint != null) {
            etText.setHint(hint);
        }

        if (maxLength != -1) {
            // setFilters replaces the whole filter array, so any filters the layout declared for
            // this field are dropped.
            etText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(maxLength)
            });
        }
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }


}
