/*
 * Shows ads to users without the primary subscription, runs the annual subscription purchase and
 * counts down to interstitials. onPurchaseUpdated, the PurchaseListener callback, stores the
 * subscription flag in Prefs and rebuilds the banner in vgAds. That same flag decides in showAds
 * and onResume whether any banner or countdown runs. While the screen is resumed, a one-second
 * Timer ticks on the UI thread. When the shared countdown reaches zero it either opens the no-ads
 * screen, at most once per seven days, or loads and shows an interstitial. Rewarded videos load on
 * request behind a progress dialog and end in onRewardFallback on reward, or on load failure while
 * resumed.
 */
package com.lorlezo.remote.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.lorlezo.remote.R;
import com.lorlezo.remote.billing.BillingClient;
import com.lorlezo.remote.billing.PurchaseCallbacks;
import com.lorlezo.remote.billing.PurchaseListener;
import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.dialog.ProgressDialogs;
import com.lorlezo.remote.util.AdHelper;
import com.lorlezo.remote.util.DeviceUtils;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.util.Navigator;
import com.lorlezo.remote.util.Prefs;
import com.lorlezo.remote.util.RewardedAdListener;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public abstract class BillingThemeFragment extends DeviceFragment implements PurchaseListener {

  /**
   * Optional banner container. The binding leaves it null when the layout has no vg_ads view, and
   * showAds then does nothing.
   */
  @BindView(R.id.vg_ads)
  ViewGroup vgAds;

  /**
   * Created in onViewCreated and cleared in onDestroy. While it is null, purchase() and the
   * refresh in onResume do nothing.
   */
  private BillingClient billing = null;
  /**
   * Paused, resumed and destroyed along with the fragment while a rewarded ad is in progress.
   */
  private com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd = null;
  private InterstitialAd interstitialAd = null;
  /**
   * Created by startInterstitialCountdown and cancelled in onPause, so ticks run only while this
   * screen is resumed.
   */
  private Timer timer = null;

  /**
   * Static, so it is shared by every instance of every subclass, and the remaining seconds carry
   * over from one screen to the next. A value of 0 means a new countdown must be loaded from
   * Prefs.
   */
  protected static int adCountdown = 0;
  /**
   * True while counting down a value taken from the stored trial timeout. Each tick then writes
   * the remaining seconds back to Prefs.
   */
  private static boolean countdownRestored = false;

  // --------------------------------------------
  // Subscriptions
  // --------------------------------------------

  protected void buyAnnualSubscription() {
    purchase("annual_subscription_v1");
  }

  private void purchase(String sku) {
    if(billing != null) {
      // Launched as a subscription purchase ("subs"). The analytics events record both the SKU and
      // the screen that started the purchase.
      billing.launchPurchase(sku, "subs");

      AnalyticsTracker.getInstance().trackEvent("purchase", "purchase_initiate", sku, null);
      AnalyticsTracker.getInstance().trackEvent("purchase", "initiated_on_screen", getScreenName(), null);
    }
  }

  @Override
  public void onPurchaseUpdated(String sku, boolean isActive) {

    // Only a change of the stored flag is acted on. A repeated report of the same state sends no
    // analytics and leaves the banner alone.
    if(Prefs.isPrimarySubscriptionEnabled(getContext()) != isActive) {
      Prefs.setPrimarySubscriptionEnabled(getContext(), isActive);

      if(isActive) {
        AnalyticsTracker.getInstance().trackEvent("purchase", "purchase_done", null, null);
        AnalyticsTracker.getInstance().trackEvent("purchase", "done_on_screen", getScreenName(), null);
      }
      else {
        AnalyticsTracker.getInstance().trackEvent("purchase", "purchase_cancelled", null, null);
        AnalyticsTracker.getInstance().trackEvent("purchase", "cancelled_on_screen", getScreenName(), null);
      }

      // The banner is rebuilt only when isActive() is true. The flag read back is the value just
      // stored, so a new subscriber loses the banner and a cancelled one gets it back.
      if(isActive()) {
        showAds(Prefs.isPrimarySubscriptionEnabled(getContext()));
      }
    }
  }

  // --------------------------------------------
  // API (default) (open)
  // --------------------------------------------

  protected String getScreenName() {
    return "UNKNOWN";
  }

  protected String getInterstitialAdUnitId() {
    return getString(R.string.google_ad_interstitial_main);
  }

  protected boolean isInterstitialEnabled() {
    return true;
  }

  protected com.google.android.gms.ads.AdSize getBannerAdSize() {
    return com.google.android.gms.ads.AdSize.LARGE_BANNER;
  }

  protected String getBannerAdUnitId() {
    // Returns null unless overridden; showAds passes this value straight to setAdUnitId.
    return null;
  }

  protected String getRewardedAdUnitId() {
    // Returns null unless overridden; showRewardedVideo passes this value to loadAd.
    return null;
  }

  /**
   * Called with the ad's reward amount when a rewarded video pays out. It is also called with
   * getRewardAmount() when the video fails to load while the screen is resumed. It does nothing by
   * default.
   */
  protected void onRewardFallback(int amount) {

  }

  protected int getRewardAmount() {
    // Amount passed to onRewardFallback when a rewarded video fails to load; 0 unless overridden.
    return 0;
  }

  // --------------------------------------------
  // Lifecycle
  // --------------------------------------------

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);

    // Builds or hides the banner as soon as the view exists, using the stored subscription flag.
    showAds(Prefs.isPrimarySubscriptionEnabled(getContext()));

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    PurchaseCallbacks purchaseCallbacks = new PurchaseCallbacks(this);
    // Until this runs, billing is null and purchase() has no effect.
    billing = new BillingClient(getActivity(), purchaseCallbacks.getListener());
  }

  @Override
  public void onResume() {
    super.onResume();

    // The countdown runs only for non-subscribers, and only when the session's date is not -1.
    if(isInterstitialEnabled() && !Prefs.isPrimarySubscriptionEnabled(getContext())) {
      if(SessionManager.getInstance().getSession().getDateAdded() != -1L) {
        startInterstitialCountdown();
      }
    }

    if(rewardedAd != null) {
      rewardedAd.resume(getContext());
    }

    // Purchases are re-queried on each resume only when the client reports state 0. Any exception
    // from the refresh is caught, so the resume completes.
    if(billing != null && billing.getState() == 0) {
      try {
        billing.refreshPurchases();
      } catch (Exception e) {

      }
    }
  }

  @Override
  public void onPause() {

    if(rewardedAd != null) {
      rewardedAd.pause(getContext());
    }

    // Cancelling the timer leaves adCountdown as it is, so the next resumed screen continues from
    // the remaining seconds.
    stopInterstitialCountdown();

    super.onPause();
  }

  @Override
  public void onDestroy() {

    if(billing != null) {
      // Nulling the field makes later purchase() calls and the resume refresh skip the released
      // client.
      billing.destroy();
      billing = null;
    }

    if(rewardedAd != null) {
      rewardedAd.destroy(getContext());
      rewardedAd = null;
    }

    super.onDestroy();
  }

  // --------------------------------------------
  // Internal
  // --------------------------------------------

  protected void showAds(boolean primarySubscriptionEnabled) {
    if(vgAds != null) {
      // Clearing first means each call replaces the previous banner instead of adding a second
      // one. The container stays hidden until a load succeeds.
      vgAds.setVisibility(View.GONE);
      vgAds.removeAllViews();

      if(!primarySubscriptionEnabled) {
        final com.google.android.gms.ads.AdSize adSize = getBannerAdSize();
        String adUnitId = getBannerAdUnitId();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER | Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        com.google.android.gms.ads.AdView ad = new com.google.android.gms.ads.AdView(getContext());
        ad.setLayoutParams(layoutParams);
        ad.setAdSize(adSize);
        ad.setAdUnitId(adUnitId);
        ad.setAdListener(new com.google.android.gms.ads.AdListener() {
          @Override
          public void onAdClicked() {
            AnalyticsTracker.getInstance().trackEvent("ad", "ad_banner_clicked", null, null);
          }

          @Override
          public void onAdOpened() {
            AnalyticsTracker.getInstance().trackEvent("ad", "ad_banner_loaded", adSize.toString(), null);
          }

          @Override
          public void onAdFailedToLoad(int i) {
            AnalyticsTracker.getInstance().trackEvent("ad", "ad_banner_failed_to_load", AdHelper.errorCodeName(i), null);
          }

          @Override
          public void onAdLoaded() {
            // The container is made visible only if the fragment is still active when the ad
            // arrives.
            if(isActive()) {
              vgAds.setVisibility(View.VISIBLE);
            }

            AnalyticsTracker.getInstance().trackEvent("ad", "ad_banner_loaded", adSize.toString(), null);
          }
        });

        vgAds.addView(ad);
        ad.loadAd(AdHelper.buildAdRequest());
      }
    }
  }

  protected void showRewardedVideo() {
    // Only one rewarded load runs at a time. The field is cleared on close, reward, failure or the
    // left-application callback.
    if(rewardedAd == null) {
      // This dialog is dismissed only in the loaded and failed-to-load callbacks.
      final Dialog progressDialog = (new ProgressDialogs(getActivity())).show();

      rewardedAd = MobileAds.getRewardedVideoAdInstance(getContext());
      rewardedAd.setRewardedVideoAdListener(new RewardedAdListener() {

        @Override
        public void onRewardedVideoAdLoaded() {
          // The ad is shown only if the screen is still resumed when it loads. Otherwise the
          // loaded ad is dropped, so a later request can start a new load.
          progressDialog.dismiss();
          if(isActive() && isResumed() && rewardedAd != null) {
            rewardedAd.show();
          }
          else {
            rewardedAd = null;
          }

          AnalyticsTracker.getInstance().trackEvent("ad", "ad_video_loaded", null, null);
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
          rewardedAd = null;
        }

        @Override
        public void onRewardedVideoAdOpened() {
          AnalyticsTracker.getInstance().trackEvent("ad", "ad_video_opened", null, null);
        }

        @Override
        public void onRewardedVideoAdClosed() {
          rewardedAd = null;
        }

        @Override
        public void onRewarded(com.google.android.gms.ads.reward.RewardItem reward) {
          // The amount comes from the ad's RewardItem, not from getRewardAmount().
          onRewardFallback(reward.getAmount());
          rewardedAd = null;

          AnalyticsTracker.getInstance().trackEvent("ad", "ad_video_rewarded", String.valueOf(reward.getAmount()), null);
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {
          // When no video is available, the fallback grants getRewardAmount(), but only if the
          // screen is still resumed.
          if(isActive() && isResumed()) {
            onRewardFallback(getRewardAmount());
          }
          progressDialog.dismiss();
          rewardedAd = null;

          AnalyticsTracker.getInstance().trackEvent("ad", "ad_video_failed_to_load", AdHelper.errorCodeName(i), null);
        }
      });

      rewardedAd.loadAd(getRewardedAdUnitId(), AdHelper.buildAdRequest());
    }
  }

  protected void showInterstitial() {
    // Each interstitial instance is used once. The field is cleared on close, failure or the
    // left-application callback, so the next fire builds a fresh one.
    if(interstitialAd == null) {
      interstitialAd = new InterstitialAd(getContext());
      interstitialAd.setAdUnitId(getInterstitialAdUnitId());
      interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {

        @Override
        public void onAdOpened() {
          AnalyticsTracker.getInstance().trackEvent("ad", "ad_interstitial_opened", null, null);
        }

        @Override
        public void onAdClicked() {
          AnalyticsTracker.getInstance().trackEvent("ad", "ad_interstitial_clicked", null, null);
        }

        @Override
        public void onAdClosed() {
          interstitialAd = null;
        }

        @Override
        public void onAdLeftApplication() {
          interstitialAd = null;
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
          interstitialAd = null;

          AnalyticsTracker.getInstance().trackEvent("ad", "ad_interstitial_failed_to_load", AdHelper.errorCodeName(errorCode), null);
        }

        @Override
        public void onAdLoaded() {
          // If the screen is no longer active, the loaded ad is dropped. The interstitial count in
          // Prefs is incremented in both cases.
          if(isActive()) {
            interstitialAd.show();
          }
          else {
            interstitialAd = null;
          }

          Prefs.incrementInterstitialCount(getContext());

          AnalyticsTracker.getInstance().trackEvent("ad", "ad_interstitial_loaded", null, null);
        }
      });

      interstitialAd.loadAd(AdHelper.buildAdRequest());
    }
  }

  private void startInterstitialCountdown() {
    // A value of 0 means no countdown is in progress. A positive stored trial timeout takes
    // precedence; otherwise the start delay is used. A non-zero value left by a pause on any
    // screen is continued as is.
    if(adCountdown == 0) {
      int timeout = Prefs.getTrialPeriodTimeout(getContext());
      if(timeout > 0) {
        countdownRestored = true;
        adCountdown = timeout;
      }
      else {
        adCountdown = Prefs.getInterstitialStartDelay(getContext());
      }
    }

    // With delay 0 the first tick runs at once. Example: a trial timeout of 3 gives 2 immediately,
    // 1 after one second and 0 after two seconds, when the fire path runs.
    if(timer == null) {
      timer = new Timer();
      timer.schedule(new TimerTask() {
        @Override
        public void run() {
          // The tick is moved to the UI thread, so adCountdown, Prefs and the ad and navigation
          // calls all happen there.
          DeviceUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              adCountdown--;
              if(countdownRestored) {
                // Writing each remaining value lets a later start pick the trial countdown up
                // again from Prefs.
                Prefs.setTrialPeriodTimeout(getContext(), adCountdown);
                if(adCountdown == 0) {
                  countdownRestored = false;
                }
              }

              if(adCountdown == 0) {
                // Resetting before the branch starts the next cycle at the default delay.
                adCountdown = Prefs.getInterstitialDefaultDelay(getContext());

                // Once its stored date has passed, the no-ads screen replaces the interstitial and
                // is then held off for seven days. Within those seven days, the interstitial is
                // shown instead.
                if(Prefs.getPromoteNoAdsDisabledTillDate(getContext()) - System.currentTimeMillis() < 0) {
                  Prefs.setPromoteNoAdsDisabledTillDate(getContext(), System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7));
                  Navigator.openNoAds(getActivity());
                }
                else {
                  showInterstitial();
                }

                Logger2.debug("----------- interstitial " + BillingThemeFragment.this.getClass().getSimpleName() + " fire!!!");
              }

              Logger2.debug("----------- interstitial time left " + BillingThemeFragment.this.getClass().getSimpleName() + ": " + adCountdown);
            }
          });
        }
      }, 0, TimeUnit.SECONDS.toMillis(1));
    }
  }

  private void stopInterstitialCountdown() {
    if(timer != null) {
      // Cancelling the Timer also drops its scheduled TimerTask; the null lets the next start
      // create a new one.
      timer.cancel();
      timer = null;
    }
  }
}
