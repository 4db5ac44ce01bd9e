// Stand-in for the store's billing library: what the store reports to a screen.
package billing;

import java.util.Map;

public interface BillingListener {

    void onPricesLoaded(Map<String, ProductDetails> prices);

    void onPurchaseSuccess(PurchaseResult purchase);

    void onPurchaseRestored(PurchaseResult purchase);
}
