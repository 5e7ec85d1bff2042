/*
 * Runs a three-page form that collects a TV name, a platform and a serial, then builds a Device
 * from them and returns it to the caller in a result Intent. One FormData object, made by
 * createPage and held in the parent's page field, is shared by all pages. Step1 and Step3 write
 * name and serial when asked isAnswered, and Step2 writes model when a row is picked. The
 * toolbar's action button calls showNextPage, the text pages toggle it through setNextEnabled, and
 * onQuizCompleted reads the filled FormData last.
 */
package com.lorlezo.remote.fragment.devices.add;

import android.content.Intent;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.MediaMeta;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.fragment.quiz.QuizFragment;
import com.lorlezo.remote.fragment.quiz.QuizPageFragment;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.ParamCollection;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.RemoteFunctions;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;
import com.lorlezo.remote.view.toolbar.button.BaseButton;
import com.lorlezo.remote.view.toolbar.button.MenuButton;

/**
 * Add device screen pipeline. The user is required to provide 3 steps.
 * 1. Enter a name
 * 2. Choose a model
 * 3. Enter serial number
 */
@Deprecated
public class AddDeviceFragment extends QuizFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_add;
    }

    /**
     * Set by AddDeviceFragment_ViewBinding and cleared on unbind, so it is only usable while the
     * view is bound, as in setupViews.
     */
    @BindView(R.id.vg_toolbar)
    FunctionalToolbar vgToolbar;

    /**
     * Created in setupViews, so it is null before then; onPageChanged casts it to MenuButton,
     * which holds because only a MenuButton is ever assigned here.
     */
    private BaseButton actionButton;

    @Override
    protected void setupViews() {
        super.setupViews();

        // A toolbar click leaves the form through finishScreen rather than through showNextPage.
        vgToolbar.setClickListener(new FunctionalToolbar.ClickListener() {
            @Override
            public void onClick() {
                finishScreen();
            }
        });
        // Full tint when enabled and the faint 25 colour when disabled; each tap asks the parent
        // quiz for the next page.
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
    protected void onPageChanged(int page) {
        super.onPageChanged(page);
        // Pages 0 and 2 are the text pages, so the button starts disabled there and only turns on
        // once that page's listener sees non-empty text.
        switch (page) {
            case 0:
                ((MenuButton) actionButton).setIconResource(R.drawable.svg_ic_next);
                actionButton.setEnabled(false);
                break;
            case 2:
                ((MenuButton) actionButton).setIconResource(R.drawable.svg_ic_next);
                actionButton.setEnabled(false);
                break;
            case 3:
                ((MenuButton) actionButton).setIconResource(R.drawable.svg_ic_ok);
                actionButton.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * Called from the text listeners of Step1 and Step3; the null check skips events that arrive
     * before setupViews has made the button.
     */
    void setNextEnabled(boolean enabled) {
        if (actionButton != null) {
            actionButton.setEnabled(enabled);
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
        return getString(R.string.google_ad_banner_device_add);
    }

    // BEGIN QUIZ CONFIGURATION

    /**
     * POJO for form data that is shared between fragments. It is associated with the page object
     * in the parent screen
     */
    class FormData extends QuizPage {
        /**
         * Filled by the pages: name and serial are trimmed and non-empty once their isAnswered
         * passes, and model stays null until Step2 gets a pick.
         */
        String name;
        String serial;
        TvPlatform model;
    }

    /**
     * Supplies the pager adapter; page order here fixes page numbers 0, 1,
     * 2 seen by onPageChanged.
     */
    @Override
    protected QuizPagerAdapter createPagerAdapter() {
        return new QuizPagerAdapter(getChildFragmentManager()) {
            @Override
            protected Class<? extends QuizPageFragment>[] getPageClasses() {
                return new Class[] {
                        Step1Fragment.class,
                        Step2Fragment.class,
                        Step3Fragment.class
                };
            }
        };
    }

    @Override
    protected void onQuizCompleted() {
        // The account is the session's size, as for discovered devices; the serial doubles as
        // IP, and the udn joins serial and name, e.g. "A1_Den".
        MediaMeta session = SessionManager.getInstance().getSession();
        // Keys come from the chosen platform, model is left as an empty string, and params start
        // as an empty collection; the date is the creation time in epoch milliseconds.
        Device newDevice = new Device()
                .setAccountId(session.getSize())
                .setType(Device.DeviceType.TV)
                .setProtocol(((FormData) page).model)
                .setUdn(((FormData) page).serial + "_" + ((FormData) page).name)
                .setName(((FormData) page).name)
                .setSerial(((FormData) page).serial)
                .setIp(((FormData) page).serial)
                .setModel("")
                .setTheme(Colors.getDefaultColorScheme())
                .setAccentColor(Colors.getDefaultAccentColor())
                .setKeys(RemoteFunctions.buildKeyMap(((FormData) page).model))
                .setParams(new ParamCollection())
                .setDate(System.currentTimeMillis());
        // The new device travels under the extra key "device", which is the key a reader of this
        // result must ask for.
        Intent data = new Intent();
        data.putExtra("device", newDevice);
        finishWithResult(data);
    }

    /**
     * Returning FormData here is what lets every cast of page to FormData succeed, both in this
     * class and in the steps.
     */
    @Override
    protected FormData createPage() {
        return new FormData();
    }

    // END QUIZ CONFIGURATION

}
