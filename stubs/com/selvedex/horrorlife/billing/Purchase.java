// Stand-in for the in-app billing helper's purchase.
package com.selvedex.horrorlife.billing;

public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
