/*
 * Implements the first quiz page, where digits tapped on a numeric pad are appended to a line
 * view. The parent's next button is enabled whenever the line reports a non-empty value. When the
 * quiz checks the page, the entered number is stored in the parent's draft, and -1 counts as no
 * answer.
 */
package com.lorlezo.remote.fragment.channels.add;

import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.quiz.QuizPageFragment;
import com.lorlezo.remote.view.LineViewLayout;
import com.lorlezo.remote.view.numpad.NumpadPaneLayout;

public class Step1Fragment extends QuizPageFragment<AddChannelFragment> {

    @BindView(R.id.vg_line_view)
    LineViewLayout lineView;
    @BindView(R.id.vg_numpad_panel)
    NumpadPaneLayout numpadPaneLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel_add_step_1;
    }

    @Override
    protected void setupViews() {

        numpadPaneLayout.setOnEventListener(new NumpadPaneLayout.NumpadListener() {
            @Override
            public void onEnter() {
                // Do nothing.
            }

            @Override
            public void onDigit(int digit) {
                // Auto-hide is scheduled only when appendDigit reports that the digit was taken.
                if (lineView.appendDigit(digit)) {
                    lineView.scheduleAutoHide();
                }
            }
        });

        lineView.setOnEventListener(new LineViewLayout.OnValueEnteredListener() {
            @Override
            public void onValueEntered(String value) {
                // This enables next for a non-empty value and disables it again once the value
                // becomes empty.
                parentQuiz.setNextEnabled(!TextUtils.isEmpty(value));

            }
        });

    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

    @Override
    protected void onPageShown() {
        // Do nothing.
    }

    /**
     * The draft is written before validation, so a rejected entry leaves -1 in draft.number until
     * the next check. A rejection also shows the validation toast and returns false.
     */
    @Override
    protected boolean isAnswered() {
        ((AddChannelFragment.ChannelDraft) parentQuiz.page).number = lineView.getNumber();

        boolean isAnswered = ((AddChannelFragment.ChannelDraft) parentQuiz.page).number != -1;
        if (!isAnswered) {
            Toast.makeText(getContext(), R.string.quiz_validation_error, Toast.LENGTH_LONG).show();
        }

        return isAnswered;
    }

}
