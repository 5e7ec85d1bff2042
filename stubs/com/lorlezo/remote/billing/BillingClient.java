// Stand-in for the app's Play Billing client (the Play billing service is not served and is not
// rebuilt). It answers unpaid: no purchase ever completes and a refresh reports the subscription
// as not owned. Only a test's own call (OWNED_FOR_TEST) may mark a SKU owned. Launched purchases
// are recorded in LAUNCHED.
package com.lorlezo.remote.billing;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {

  /** The app's only product, reported by refreshPurchases(). */
  public static final String SUBSCRIPTION_SKU = "annual_subscription_v1";

  /** Empty by default; only tests add to it. */
  public static final Set<String> OWNED_FOR_TEST = new HashSet<>();
  /** Every SKU passed to launchPurchase(), in order. */
  public static final List<String> LAUNCHED = new ArrayList<>();

  private PurchaseListener listener;
  private int state = 0;

  public BillingClient(Activity activity, PurchaseListener listener) {
    this.listener = listener;
  }

  /** The setup response: 0 once built (ready), -1 after destroy(). */
  public int getState() {
    return state;
  }

  public void refreshPurchases() {
    if(listener != null) {
      listener.onPurchaseUpdated(SUBSCRIPTION_SKU, OWNED_FOR_TEST.contains(SUBSCRIPTION_SKU));
    }
  }

  /** Reports the SKU active only when a test owns it; otherwise nothing, as if cancelled. */
  public void launchPurchase(String sku, String skuType) {
    LAUNCHED.add(sku);
    if(listener != null && OWNED_FOR_TEST.contains(sku)) {
      listener.onPurchaseUpdated(sku, true);
    }
  }

  public void destroy() {
    listener = null;
    state = -1;
  }
}
