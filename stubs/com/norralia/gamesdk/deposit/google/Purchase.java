// Stand-in for Google's in-app billing helper (Purchase): an order's JSON and its signature.
package com.norralia.gamesdk.deposit.google;

public class Purchase {
    private final String originalJson;
    private final String signature;

    /**
     * Parses nothing, unlike Google's Purchase, whose constructor reads the order fields from the
     * JSON.
     */
    public Purchase(String originalJson, String signature) {
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
