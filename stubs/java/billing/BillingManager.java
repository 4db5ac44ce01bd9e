// Stand-in for the store's billing library (no store here): it answers unpaid. It shows no prices
// and reports no purchase unless a test's own call has set them (setPricesForTest,
// approvePurchasesForTest); it only remembers which product was last asked for.
package billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingManager {

    private static Map<String, ProductDetails> testPrices = Collections.emptyMap();
    private static boolean testApprovesPurchases;
    private static String lastPurchaseRequest;
    private static int purchaseCount;

    private final Set<String> productIds = new HashSet<>();
    private BillingListener listener;

    public BillingManager(Context context, List<String> consumableIds, List<String> productIds,
                          List<String> subscriptionIds, String licenseKey, boolean autoAcknowledge) {
        this.productIds.addAll(consumableIds);
        this.productIds.addAll(productIds);
        this.productIds.addAll(subscriptionIds);
    }

    public void setListener(BillingListener listener) {
        this.listener = listener;
        Map<String, ProductDetails> prices = new HashMap<>(testPrices);
        prices.keySet().retainAll(productIds);
        if (!prices.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onPricesLoaded(prices));
        }
    }

    public void purchase(Context context, String skuId) {
        lastPurchaseRequest = skuId;
        if (testApprovesPurchases && listener != null) {
            int n = ++purchaseCount;
            PurchaseResult purchase = new PurchaseResult(skuId, "test-token-" + n, "test-order-" + n);
            new Handler(Looper.getMainLooper()).post(() -> listener.onPurchaseSuccess(purchase));
        }
    }

    public static void setPricesForTest(Map<String, ProductDetails> prices) {
        testPrices = prices;
    }

    public static void approvePurchasesForTest(boolean approve) {
        testApprovesPurchases = approve;
    }

    public static String lastPurchaseRequest() {
        return lastPurchaseRequest;
    }
}
