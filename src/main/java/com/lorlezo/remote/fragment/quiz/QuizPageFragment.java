/*
 * Base for one quiz page, which reports whether it is answered and reacts when shown; onAttach
 * stores its parent fragment cast to the quiz type.
 */
package com.lorlezo.remote.fragment.quiz;

import android.content.Context;

import com.lorlezo.remote.fragment.DeviceFragment;

public abstract class QuizPageFragment<T extends QuizFragment> extends DeviceFragment {

    protected T parentQuiz = null;

    protected abstract boolean isAnswered();

    protected abstract void onPageShown();
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
        parentQuiz = (T) getParentFragment();
	}
}
