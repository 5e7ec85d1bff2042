/*
 * First form page: reads a TV name from a line input and stores it, trimmed, into the shared
 * FormData.
 */
package com.lorlezo.remote.fragment.devices.add;

import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.quiz.QuizPageFragment;
import com.lorlezo.remote.view.LineInputLayout;

/**
 * First page of device pipeline. Allows text input of a TV name.
 */
@Deprecated
public class Step1Fragment extends QuizPageFragment<AddDeviceFragment> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_add_step_1;
    }

    @BindView(R.id.vg_line_input)
    LineInputLayout lineInput;

    @Override
    protected void setupViews() {
        lineInput.setOnEventListener(new LineInputLayout.OnTextEnteredListener() {
            @Override
            public void onTextEntered(String text) {
                // Any non-empty text, even only spaces, enables Next; isAnswered still rejects a
                // name that trims to empty.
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
        // Back first tries to clear the text; the parent's back handling runs only when clearText
        // returns false.
        return lineInput.clearText() || super.onBackPressed();
    }

    @Override
    protected void onPageShown() {
        lineInput.requestFocusAndShow();
    }

    @Override
    protected boolean isAnswered() {
        ((AddDeviceFragment.FormData) parentQuiz.page).name = lineInput.getText().trim();
        if (TextUtils.isEmpty(((AddDeviceFragment.FormData) parentQuiz.page).name)) {
            Toast.makeText(getContext(), R.string.quiz_validation_error, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

}
