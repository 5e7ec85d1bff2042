/*
 * Shows a one-field text entry screen with a toolbar that has a back control and one action
 * button, an EditText and a clear icon. Subclasses supply the layout, the button icon and what
 * onSubmit does with the trimmed text. onArgumentsReceived stores the optional title and starting
 * text, and setupViews later applies them. The action button is enabled only while the field is
 * non-empty, and the back key clears the field before it lets the screen close.
 */
package com.lorlezo.remote.fragment.input;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.DeviceFragment;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.DeviceUtils;
import com.lorlezo.remote.util.SimpleTextWatcher;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;
import com.lorlezo.remote.view.toolbar.button.BaseButton;
import com.lorlezo.remote.view.toolbar.button.MenuButton;
import com.lorlezo.remote.view.toolbar.panel.TitlePanel;

public abstract class BaseInputFragment extends DeviceFragment {

    @BindView(R.id.vg_toolbar)
    FunctionalToolbar vgToolbar;
    @BindView(R.id.vg_input)
    ViewGroup vgInput;
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.iv_clear)
    AppCompatImageView ivClear;

    /**
     * Created in setupViews and null before then, which is why the text watcher checks it before
     * use.
     */
    private BaseButton actionButton;

    protected String title = null;
    protected String text = null;

    @Override
    protected void onArgumentsReceived(Bundle arguments) {
        title = arguments.getString("title", null);
        text = arguments.getString("text", null);
    }

    protected abstract int getIconRes();

    protected abstract void onSubmit(String text);

    @Override
    protected void setupViews() {
        vgToolbar.setClickListener(new FunctionalToolbar.ClickListener() {

            @Override
            public void onClick() {
                finishScreen();
            }
        });
        // The panel is cast to TitlePanel only when a title was passed, so a toolbar with another
        // panel type works as long as no title is given.
        if (!TextUtils.isEmpty(title)) {
            ((TitlePanel) vgToolbar.getPanel()).setTitle(title);
        }
        actionButton = new MenuButton(getContext())
                .setIconResource(getIconRes())
                .setTint(Colors.resolveThemeColor(R.attr.colorContent85, getContext()))
                .setDisabledTint(Colors.resolveThemeColor(R.attr.colorContent25, getContext()))
                .setListener(new BaseButton.ClickListener() {

                    @Override
                    public void onButtonClicked(BaseButton button) {
                        // The text is trimmed here, but the enable rule tests the raw text, so "
                        // " enables the button yet passes "" to onSubmit.
                        onSubmit(etText.getText().toString().trim());
                    }
                });
        actionButton.setEnabled(false);
        vgToolbar.addButton(actionButton);

        ivClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                etText.getText().clear();
            }
        });

        etText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (actionButton != null) {
                    actionButton.setEnabled(!TextUtils.isEmpty(s));
                }
            }
        });

        if (!TextUtils.isEmpty(text)) {
            etText.setText(text);
            // Placing the cursor at the text length, for example 5 for "hello", lets typing
            // continue after the given text.
            etText.setSelection(text.length());
            actionButton.setEnabled(true);
        } else {
            actionButton.setEnabled(false);
        }

        // Focus is requested at once, but the keyboard opens 100 ms later and only if the fragment
        // is still visible and not being removed, so leaving quickly does not open it over another
        // screen.
        etText.requestFocus();
        //open keyboard
        etText.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isVisible() && !isRemoving()) {
                    DeviceUtils.showKeyboard(etText);
                }
            }
        }, 100);
    }

    @Override
    public boolean onBackPressed() {
        // With text such as "abc", back only clears the field and returns true, which consumes the
        // press; a second back finds the field empty and defers to DeviceFragment.
        boolean result = false;

        if (etText.getText().length() > 0) {
            etText.getText().clear();
            result = true;
        } else {
            result = super.onBackPressed();
        }

        return result;
    }


}
