/*
 * Runs a two-page quiz that collects a channel number and a name and returns them as a Channel in
 * a result Intent. A single toolbar menu button advances the pages. onPageChanged resets that
 * button to disabled with a next or confirm icon, and the step pages re-enable it through
 * setNextEnabled as input arrives. The steps write their answers into the ChannelDraft that
 * createPage returns, and onQuizCompleted reads that draft back from page, builds the Channel and
 * finishes with it under the "channel" key.
 */
package com.lorlezo.remote.fragment.channels.add;

import android.content.Intent;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.MediaMeta;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.fragment.quiz.QuizFragment;
import com.lorlezo.remote.model.Channel;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;
import com.lorlezo.remote.view.toolbar.button.BaseButton;
import com.lorlezo.remote.view.toolbar.button.MenuButton;

public class AddChannelFragment extends QuizFragment {

    @BindView(R.id.vg_toolbar)
    FunctionalToolbar vgToolbar;

    private BaseButton actionButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel_add;
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // A toolbar click closes the screen through finishScreen, without building a result.
        vgToolbar.setClickListener(new FunctionalToolbar.ClickListener() {
            @Override
            public void onClick() {
                finishScreen();
            }
        });

        // The button is kept in a field so that onPageChanged can swap its icon and setNextEnabled
        // can toggle it. The disabled tint is what the user sees while the current page has no
        // input yet.
        actionButton = new MenuButton(getContext())
                .setIconResource(R.drawable.svg_ic_next)
                .setTint(Colors.resolveThemeColor(R.attr.colorContent85, getContext()))
                .setDisabledTint(Colors.resolveThemeColor(R.attr.colorContent25, getContext()))
                .setListener(new BaseButton.ClickListener() {
                    @Override
                    public void onButtonClicked(BaseButton button) {
                        showNextPage();
                    }
                });
        vgToolbar.addButton(actionButton);
    }

    @Override
    protected void onPageChanged(int position) {
        super.onPageChanged(position);

        // Each page starts with the button disabled, so the user must enter a value before moving
        // on. Positions other than 0 and 1 leave the button as it is, which matches the two page
        // classes in createPagerAdapter.
        switch (position) {
            // The field is typed BaseButton but holds the MenuButton built in setupViews, so the
            // cast is needed to reach setIconResource.
            case 0:
                ((MenuButton) actionButton).setIconResource(R.drawable.svg_ic_next);
                actionButton.setEnabled(false);
                break;
            case 1:
                ((MenuButton) actionButton).setIconResource(R.drawable.svg_ic_ok);
                actionButton.setEnabled(false);
                break;
        }
    }

    /**
     * The step pages call this as their input changes. The null check skips calls that arrive
     * before setupViews has created the button.
     */
    void setNextEnabled(boolean isEnabled) {
        if (actionButton != null) {
            actionButton.setEnabled(isEnabled);
        }
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

    @Override
    protected com.google.android.gms.ads.AdSize getBannerAdSize() {
        return com.google.android.gms.ads.AdSize.LARGE_BANNER;
    }

    @Override
    protected String getBannerAdUnitId() {
        return getString(R.string.google_ad_banner_channel_add);
    }

    protected ChannelDraft createDraft() {
        return new ChannelDraft();
    }

    /**
     * Supplies the pager adapter whose page classes fix the quiz order:
     * number first, then name.
     */
    @Override
    protected QuizPagerAdapter createPagerAdapter() {
        return new QuizPagerAdapter(getChildFragmentManager()) {
            @Override
            protected Class[] getPageClasses() {
                return new Class[]{Step1Fragment.class, Step2Fragment.class};
            }
        };
    }

    @Override
    protected void onQuizCompleted() {
        MediaMeta session = SessionManager.getInstance().getSession();

        // The draft values come from the steps' isAnswered methods: the number from step 1 and the
        // trimmed name from step 2. The date is the current time in milliseconds.
        Channel channel = new Channel()
                .setAccountId(session.getDateAdded())
                .setType(Channel.ChannelType.DEFAULT)
                .setGroup(((ChannelDraft) page).number)
                .setName(((ChannelDraft) page).name)
                .setDate(System.currentTimeMillis());
        Intent result = new Intent();
        result.putExtra("channel", channel);
        finishWithResult(result);
    }

    /**
     * Creates the draft object that the steps fill in and onQuizCompleted
     * casts back to ChannelDraft.
     */
    @Override
    protected QuizPage createPage() {
        return createDraft();
    }

    /**
     * Holds the quiz answers. number stays 0 and name stays null until the steps assign them.
     */
    class ChannelDraft extends QuizPage {
        int number;
        String name;
    }

}
