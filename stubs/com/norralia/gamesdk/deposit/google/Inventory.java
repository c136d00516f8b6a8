// Stand-in for Google's in-app billing helper (Inventory): owned purchases; the stand-in's is always empty.
package com.norralia.gamesdk.deposit.google;

import java.util.ArrayList;
import java.util.List;

public class Inventory {
    private final List<Purchase> purchases = new ArrayList<>();

    public List<Purchase> getAllPurchases() {
        return purchases;
    }
}
