/*
 * Implements the second quiz page, which collects the channel name from a text line and enables
 * next while the text is non-empty. The keyboard is requested when the page is shown. When the
 * quiz checks the page, the trimmed text is stored as the draft name.
 */
package com.lorlezo.remote.fragment.channels.add;

import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.quiz.QuizPageFragment;
import com.lorlezo.remote.view.LineInputLayout;

public class Step2Fragment extends QuizPageFragment<AddChannelFragment> {

    @BindView(R.id.vg_line_input)
    LineInputLayout lineInput;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel_add_step_2;
    }

    @Override
    protected void setupViews() {

        lineInput.setOnEventListener(new LineInputLayout.OnTextEnteredListener() {
            @Override
            public void onTextEntered(String text) {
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
        // When clearText returns true, the back press is consumed here; otherwise the default
        // handling in super runs.
        if (lineInput.clearText()) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    protected void onPageShown() {
        lineInput.requestFocusAndShow();
    }

    /**
     * The text is trimmed before the check, so an input of "   " becomes "" and is rejected with
     * the toast.
     */
    @Override
    protected boolean isAnswered() {
        ((AddChannelFragment.ChannelDraft) parentQuiz.page).name = lineInput.getText().trim();

        boolean isAnswered = !TextUtils.isEmpty(((AddChannelFragment.ChannelDraft) parentQuiz.page).name);
        if (!isAnswered) {
            Toast.makeText(getContext(), R.string.quiz_validation_error, Toast.LENGTH_LONG).show();
        }

        return isAnswered;
    }

}
