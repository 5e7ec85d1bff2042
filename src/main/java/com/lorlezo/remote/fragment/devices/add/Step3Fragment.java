/*
 * Third form page: reads a serial from a line input and stores it, trimmed, into the shared
 * FormData, where it later also serves as the device IP.
 */
package com.lorlezo.remote.fragment.devices.add;

import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.quiz.QuizPageFragment;
import com.lorlezo.remote.view.LineInputLayout;

/**
 * Third step of the device add pipeline. Allows the users to enter a serial number of a TV device.
 */
@Deprecated
public class Step3Fragment extends QuizPageFragment<AddDeviceFragment> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_add_step_3;
    }

    @BindView(R.id.vg_line_input)
    LineInputLayout lineInput;

    @Override
    protected void setupViews() {
        lineInput.setOnEventListener(new LineInputLayout.OnTextEnteredListener() {
            @Override
            public void onTextEntered(String text) {
                // Non-empty text, spaces included, enables the final button; isAnswered still
                // rejects a serial that trims to empty.
                parentQuiz.setNextEnabled(!TextUtils.isEmpty(text));
            }
        });
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // Clearing typed text takes priority; the parent handles back only when clearText returns
        // false.
        return lineInput.clearText() || super.onBackPressed();
    }

    @Override
    protected void onPageShown() {
        lineInput.requestFocusAndShow();
    }

    @Override
    protected boolean isAnswered() {
        ((AddDeviceFragment.FormData) parentQuiz.page).serial = lineInput.getText().trim();
        if (TextUtils.isEmpty(((AddDeviceFragment.FormData) parentQuiz.page).serial)) {
            Toast.makeText(getContext(), R.string.quiz_validation_error, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

}
