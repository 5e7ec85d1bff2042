// Stand-in for the app's Play Billing wrapper (the Play billing service is not served): the
// listener BillingThemeFragment implements. See BillingClient.
package com.lorlezo.remote.billing;

public interface PurchaseListener {

  void onPurchaseUpdated(String sku, boolean isActive);
}
