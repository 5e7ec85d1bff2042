/*
 * Second form page: lists every TvModel, turns the picked one into a TvPlatform stored in the
 * shared FormData, then moves the quiz on. The adapter is made in onAttach, filled in
 * shouldLoadData and wired to the list in setupViews.
 */
package com.lorlezo.remote.fragment.devices.add;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.select.ModelSelectRecyclerAdapter;
import com.lorlezo.remote.core.TvModel;
import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.fragment.quiz.QuizPageFragment;

import java.util.Arrays;

/**
 * A form page where the user may pick a model from all TvModel values.
 */
@Deprecated
public class Step2Fragment extends QuizPageFragment<AddDeviceFragment> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_add_step_2;
    }

    /**
     * Made once in onAttach and reused for as long as the fragment lives, so setupViews and
     * shouldLoadData must run after attach.
     */
    private ModelSelectRecyclerAdapter adapter;

    @BindView(R.id.rv_models)
    RecyclerView rvModels;

    @Override
    protected void setupViews() {
        // Picking a model stores its platform in FormData.model, then advances the quiz; Samsung
        // series before J run Orsay, later ones Tizen.
        adapter.setOnModelSelectListener(new ModelSelectRecyclerAdapter.OnModelSelectListener() {
            @Override
            public void onModelSelected(TvModel model) {
                ((AddDeviceFragment.FormData) parentQuiz.page).model = model == TvModel.LG_TV ? TvPlatform.LG_TV_WEBOS
                        : model.ordinal() < TvModel.SAMSUNG_TV_J_SERIES.ordinal() ? TvPlatform.SAMSUNG_TV_ORSAY : TvPlatform.SAMSUNG_TV_TIZEN;
                // Picking a row advances at once, so this page needs no Next tap.
                parentQuiz.showNextPage();
            }
        });
        rvModels.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvModels.setAdapter(adapter);
        // Removes the default item animator, so row changes are not animated.
        rvModels.setItemAnimator(null);
    }

    @Override
    protected boolean shouldLoadData() {
        // Adds every TvModel in declaration order; reordering that enum also changes the outcome
        // of the ordinal test in setupViews.
        adapter.addModels(Arrays.asList(TvModel.values()));
        return true;
    }

    @Override
    protected void onPageShown() { }

    @Override
    protected boolean isAnswered() {
        // Model stays null until a row is picked, so reaching this point without a pick shows the
        // error.
        if (((AddDeviceFragment.FormData) parentQuiz.page).model == null) {
            Toast.makeText(getContext(), R.string.quiz_validation_error, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The guard means a second attach keeps the same adapter and its models.
        if (adapter == null) {
            adapter = new ModelSelectRecyclerAdapter();
        }
    }

}
