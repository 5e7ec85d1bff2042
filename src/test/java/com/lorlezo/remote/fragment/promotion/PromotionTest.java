/*
 * Drives the no-ads, promotion and trial screens under Robolectric and checks what a purchase, the
 * ads and the trial countdown change in the app. Each test saves a webOS TV on a new Phone,
 * empties BillingClient's static OWNED_FOR_TEST and LAUNCHED lists and zeroes
 * BillingThemeFragment's static adCountdown, so no test sees another's purchases or ad counter.
 * Activities opened through start are kept in screens and torn down in tearDown. Subscription
 * state is read back through Prefs, and its effect is read from the Settings buy row and the
 * ThemeSelect ads container.
 */
package com.lorlezo.remote.fragment.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.Phone;
import com.lorlezo.remote.activity.promotion.NoAdsActivity;
import com.lorlezo.remote.activity.promotion.PromotionActivity;
import com.lorlezo.remote.activity.promotion.TrialActivity;
import com.lorlezo.remote.activity.promotion.VideoAdActivity;
import com.lorlezo.remote.activity.select.ThemeSelectActivity;
import com.lorlezo.remote.activity.settings.SettingsActivity;
import com.lorlezo.remote.billing.BillingClient;
import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.fragment.BillingThemeFragment;
import com.lorlezo.remote.util.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The promotion screens against the billing and ads stand-ins: buying never completes unless the
 * test owns the subscription, and the ads and the trial countdown stay in force until then.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    /**
     * The product id every buy button is expected to launch; the first test compares LAUNCHED
     * against three copies of it.
     */
    private static final String SKU = "annual_subscription_v1";
    private Phone phone;
    /**
     * Every controller built by start, kept so tearDown can pause, stop and destroy each one in
     * the order it was created.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        phone.saveTv(TvPlatform.LG_TV_WEBOS, false);
        // Both lists are static and outlive a single test, so they are emptied here before any
        // screen reads them.
        BillingClient.OWNED_FOR_TEST.clear();
        BillingClient.LAUNCHED.clear();
        // Set to 0 by reflection because a static field keeps its value between tests that run in
        // one process.
        ReflectionHelpers.setStaticField(BillingThemeFragment.class, "adCountdown", 0);
    }

    @After
    public void tearDown() throws Exception {
        // Screens are destroyed before the phone is closed; OWNED_FOR_TEST is emptied again so a
        // subscription added by a test does not outlive it.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        BillingClient.OWNED_FOR_TEST.clear();
        phone.close();
    }

    /**
     * setup() takes the activity through create, start and resume; phone.run() then handles what
     * the screen queued on startup, before the activity is returned.
     */
    private <T extends Activity> T start(Class<T> screen) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        screens.add(controller);
        phone.run();
        return controller.get();
    }

    @Test
    public void buyStaysUnpaidUntilTheTestOwnsTheSubscription() throws Exception {
        NoAdsActivity noAds = start(NoAdsActivity.class);
        // NoAdsActivity is kept in noAds so its buy button can be pressed again later; with
        // nothing owned, each of the three screens must stay open after its click.
        for (Activity promotion : Arrays.asList(noAds, start(PromotionActivity.class), start(TrialActivity.class))) {
            promotion.findViewById(R.id.tv_buy).performClick();
            phone.run();
            assertFalse(promotion.isFinishing());
        }
        // One launch per click, all three for the same product.
        assertEquals(Arrays.asList(SKU, SKU, SKU), BillingClient.LAUNCHED);
        assertFalse(Prefs.isPrimarySubscriptionEnabled(phone.app));

        // Unpaid state: Settings still shows the buy row, and ThemeSelect puts an AdView as the
        // first child of its ads container.
        assertEquals(View.VISIBLE, start(SettingsActivity.class).findViewById(R.id.vg_buy).getVisibility());
        assertTrue(((ViewGroup) start(ThemeSelectActivity.class).findViewById(R.id.vg_ads)).getChildAt(0) instanceof AdView);

        // With the product owned before the click, the purchase goes through: the pref turns on,
        // NoAdsActivity finishes, the buy row hides and the ads container is left empty.
        BillingClient.OWNED_FOR_TEST.add(SKU);
        noAds.findViewById(R.id.tv_buy).performClick();
        phone.run();
        assertTrue(Prefs.isPrimarySubscriptionEnabled(phone.app));
        assertTrue(noAds.isFinishing());
        assertEquals(View.GONE, start(SettingsActivity.class).findViewById(R.id.vg_buy).getVisibility());
        assertEquals(0, ((ViewGroup) start(ThemeSelectActivity.class).findViewById(R.id.vg_ads)).getChildCount());

        // the subscription ends: the next refresh records it and the ads come back
        BillingClient.OWNED_FOR_TEST.clear();
        // This Settings start, with nothing owned, is what clears the pref; the second Settings
        // screen is opened only to read its buy row.
        start(SettingsActivity.class);
        assertFalse(Prefs.isPrimarySubscriptionEnabled(phone.app));
        assertEquals(View.VISIBLE, start(SettingsActivity.class).findViewById(R.id.vg_buy).getVisibility());
    }

    @Test
    public void videoAdWithoutFillGrantsTheFallbackReward() throws Exception {
        // Pressing later on a first VideoAdActivity leaves the later button disabled on the next
        // one opened.
        start(VideoAdActivity.class).findViewById(R.id.tv_later).performClick();
        VideoAdActivity video = start(VideoAdActivity.class);
        assertFalse(video.findViewById(R.id.tv_later).isEnabled());
        // The tap on now still grants the later reward and closes the screen.
        video.findViewById(R.id.tv_now).performClick();
        phone.run();
        assertTrue(Prefs.isRewardAdLaterEnabled(phone.app));
        assertTrue(video.isFinishing());
    }

    @Test
    public void trialCountdownOffersNoAdsAtMostOnceAWeek() throws Exception {
        // A timeout of 2 lets the countdown that Settings starts reach 0 within phone.await.
        Prefs.setTrialPeriodTimeout(phone.app, 2);
        start(SettingsActivity.class);
        phone.await("trial end", () -> Prefs.getTrialPeriodTimeout(phone.app) == 0);
        // The countdown end opens NoAdsActivity and moves the disabled-till date past the current
        // time, which is what keeps the offer away for the rest of the week.
        NoAdsActivity noAds = phone.open();
        assertTrue(Prefs.getPromoteNoAdsDisabledTillDate(phone.app) > System.currentTimeMillis());

        // "not now" brings the next countdown end near; within the week an interstitial comes instead
        noAds.findViewById(R.id.tv_cancel).performClick();
        // The interstitial fails to load here, so its Analytics log line is the only sign that it
        // was tried; after it, phone.open() must find no NoAdsActivity.
        phone.await("interstitial", () -> ShadowLog.getLogsForTag("Analytics").toString().contains("ad_interstitial_failed_to_load"));
        assertNull(phone.open());
    }
}
