// Stand-in for the store's billing library: one purchase the store reports.
package billing;

public class PurchaseResult {

    private final String skuId;
    private final String purchaseToken;
    private final String orderId;

    PurchaseResult(String skuId, String purchaseToken, String orderId) {
        this.skuId = skuId;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }
}
