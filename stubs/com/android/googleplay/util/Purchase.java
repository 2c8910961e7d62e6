// Stand-in for Google Play in-app billing's purchase record (a billing service, not rebuilt here).
package com.android.googleplay.util;

public class Purchase {
    private final String sku;
    private final String developerPayload;

    public Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    @Override
    public String toString() {
        return "Purchase: " + sku + " (payload: " + developerPayload + ")";
    }
}
