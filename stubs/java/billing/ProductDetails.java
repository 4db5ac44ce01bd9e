// Stand-in for the store's billing library: the price of one product.
package billing;

public class ProductDetails {

    private final String formattedPrice;
    private final double priceAmount;
    private final String currencyCode;

    public ProductDetails(String formattedPrice, double priceAmount, String currencyCode) {
        this.formattedPrice = formattedPrice;
        this.priceAmount = priceAmount;
        this.currencyCode = currencyCode;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public double getPriceAmount() {
        return priceAmount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
