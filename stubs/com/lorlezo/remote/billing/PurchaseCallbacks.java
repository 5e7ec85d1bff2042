// Stand-in for the app's Play Billing wrapper (the Play billing service is not served): adapts the
// fragment's PurchaseListener to the one BillingClient reports to. See BillingClient.
package com.lorlezo.remote.billing;

public class PurchaseCallbacks {

  private final PurchaseListener listener;

  public PurchaseCallbacks(PurchaseListener listener) {
    this.listener = listener;
  }

  public PurchaseListener getListener() {
    return listener;
  }
}
