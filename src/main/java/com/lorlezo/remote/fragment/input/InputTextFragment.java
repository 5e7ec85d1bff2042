/*
 * Text input screen that uses the fragment_input_text layout and an OK icon. A non-empty trimmed
 * entry is returned as the "text" extra through finishWithResult, while an empty one only shows a
 * short toast and keeps the screen open.
 */
package com.lorlezo.remote.fragment.input;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorlezo.remote.R;

@Deprecated
public class InputTextFragment extends BaseInputFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_input_text;
    }

    @Override
    protected int getIconRes() {
        return R.drawable.svg_ic_ok;
    }

    @Override
    protected void onSubmit(String text) {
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
        // Adds nothing beyond the base setup.
        super.setupViews();
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }


}
