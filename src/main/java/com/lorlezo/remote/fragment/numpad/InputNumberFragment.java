/*
 * Collects a number typed on an on-screen numpad and returns it as this screen's result, under the
 * "number" extra. Digits from the numpad pane go into the line view. The line view reports its
 * text back, and that text decides whether the toolbar's OK button is enabled. Pressing OK reads
 * the number and finishes with it. The toolbar title is taken from the "title" argument when that
 * argument is not empty.
 */
package com.lorlezo.remote.fragment.numpad;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.DeviceFragment;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.view.LineViewLayout;
import com.lorlezo.remote.view.numpad.NumpadPaneLayout;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;
import com.lorlezo.remote.view.toolbar.button.BaseButton;
import com.lorlezo.remote.view.toolbar.button.MenuButton;
import com.lorlezo.remote.view.toolbar.panel.TitlePanel;

public class InputNumberFragment extends DeviceFragment {

    @BindView(R.id.vg_toolbar)
    FunctionalToolbar vgToolbar;
    @BindView(R.id.vg_line_view)
    LineViewLayout lineView;
    @BindView(R.id.vg_numpad_panel)
    NumpadPaneLayout numpadPaneLayout;

    /**
     * Read from the "title" argument. It stays null when the argument is absent, and the toolbar
     * then keeps its own title.
     */
    protected String title = null;
    protected String subtitle = null;

    /**
     * Kept as a field so the line view's listener can switch it on and off after setup.
     */
    private BaseButton okButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_input_number;
    }

    @Override
    protected void onArgumentsReceived(Bundle args) {
        title = args.getString("title", null);
    }

    @Override
    protected void setupViews() {
        vgToolbar.setClickListener(new FunctionalToolbar.ClickListener() {
            @Override
            public void onClick() {
                finishScreen();
            }
        });
        if (!TextUtils.isEmpty(title))
            ((TitlePanel) vgToolbar.getPanel()).setTitle(title);

        okButton = new MenuButton(getContext()).setIconResource(R.drawable.svg_ic_ok)
                .setTint(Colors.resolveThemeColor(R.attr.colorContent85, getContext()))
                .setDisabledTint(Colors.resolveThemeColor(R.attr.colorContent25, getContext()))
                .setListener(new BaseButton.ClickListener() {
                    @Override
                    public void onButtonClicked(BaseButton button) {
                        // A result of -1 is treated as no usable number, so pressing OK does
                        // nothing in that case.
                        int value = lineView.getNumber();
                        if (value != -1) {
                            Intent intent = new Intent();
                            intent.putExtra("number", value);
                            finishWithResult(intent);
                        }
                    }
                });
        // Starts disabled because nothing has been typed yet. Only onValueEntered turns it on.
        okButton.setEnabled(false);
        vgToolbar.addButton(okButton);

        numpadPaneLayout.setOnEventListener(new NumpadPaneLayout.NumpadListener() {
            @Override
            public void onEnter() {
                // nothing to do here
            }

            @Override
            public void onDigit(int digit) {
                // The auto-hide is scheduled only when appendDigit reports true.
                if (lineView.appendDigit(digit))
                    lineView.scheduleAutoHide();
            }
        });

        lineView.setOnEventListener(new LineViewLayout.OnValueEnteredListener() {
            @Override
            public void onValueEntered(String value) {
                // TextUtils.isEmpty counts both null and "" as empty, so clearing the entry
                // disables OK again.
                okButton.setEnabled(!TextUtils.isEmpty(value));
            }
        });
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

}
