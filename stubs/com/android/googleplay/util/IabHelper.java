// Stand-in for Google Play's in-app billing client (a billing service, not rebuilt here).
// The store sells the products of products.properties and keeps what the user owns; it
// answers unpaid (every purchase is cancelled) unless test code turns paid on.
// Each call answers its listener on the calling thread.
package com.android.googleplay.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class IabHelper {
    private static final String TAG = "IabHelper";
    private static final Properties products = new Properties();
    private static final Map<String, Purchase> owned = new HashMap<>();
    /** Off: the stand-in answers unpaid. Only tests turn it on. */
    public static boolean paid = false;

    static {
        try (InputStream in = IabHelper.class.getResourceAsStream("products.properties")) {
            products.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean debugLog = false;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * Both arguments are ignored here; Google's helper keeps the context to bind the billing
     * service and the key to verify purchase signatures.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    private void logDebug(String message) {
        if (debugLog) {
            Log.d(TAG, message);
        }
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        logDebug("startSetup");
        listener.onIabSetupFinished(new IabResult(IabResult.OK, "Setup successful."));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    QueryInventoryFinishedListener listener) {
        logDebug("queryInventoryAsync " + moreSkus);
        Inventory inventory = new Inventory();
        if (querySkuDetails) {
            for (String sku : moreSkus) {
                if (products.containsKey(sku)) {
                    inventory.skuMap.put(sku, new SkuDetails(sku, products.getProperty(sku)));
                }
            }
        }
        inventory.purchaseMap.putAll(owned);
        listener.onQueryInventoryFinished(new IabResult(IabResult.OK, "Inventory refresh successful."), inventory);
    }

    public void flagEndAsync() {
        logDebug("flagEndAsync");
    }

    /**
     * The activity and requestCode are unused here, unlike Google's helper, which opens Play's
     * purchase screen and reports through handleActivityResult.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        logDebug("launchPurchaseFlow " + sku);
        Purchase purchase = null;
        IabResult result;
        if (!paid) {
            result = new IabResult(IabResult.USER_CANCELED, "User canceled.");
        } else if (!products.containsKey(sku)) {
            result = new IabResult(IabResult.ITEM_UNAVAILABLE, "Item unavailable: " + sku);
        } else if (owned.containsKey(sku)) {
            result = new IabResult(IabResult.ITEM_ALREADY_OWNED, "Item already owned: " + sku);
        } else {
            purchase = new Purchase(sku, extraData);
            owned.put(sku, purchase);
            result = new IabResult(IabResult.OK, "Success");
        }
        listener.onIabPurchaseFinished(result, purchase);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        logDebug("consumeAsync " + purchase.getSku());
        IabResult result = owned.remove(purchase.getSku()) != null
                ? new IabResult(IabResult.OK, "Successful consume of sku " + purchase.getSku())
                : new IabResult(IabResult.ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku());
        listener.onConsumeFinished(purchase, result);
    }

    /**
     * Only logs here; Google's helper unbinds from the billing service.
     */
    public void dispose() {
        logDebug("dispose");
    }
}
