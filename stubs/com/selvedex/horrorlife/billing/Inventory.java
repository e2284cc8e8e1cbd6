// Stand-in for the in-app billing helper's inventory: what the store holds.
package com.selvedex.horrorlife.billing;

import java.util.HashSet;
import java.util.Set;

public class Inventory {
    private final Set<String> skus;

    Inventory(Set<String> skus) {
        this.skus = new HashSet<>(skus);
    }

    /** The purchase of sku, or null when the store does not hold it. */
    public Purchase getPurchase(String sku) {
        return skus.contains(sku) ? new Purchase(sku) : null;
    }
}
