/*
 * Connects Lua scripts to Google Play in-app billing through IabHelper, with all state held in
 * static fields. The call order is init to store the activity, then initData to set up billing,
 * then loadProducts to query the store, and only then purchase or restore. The inventory listener
 * sends the product list to Lua, consumes owned consumables and records owned non-consumables for
 * restore. The purchase listener reports the result and consumes consumables. Every reply goes
 * through luaCallback, which answers only the most recently registered Lua function, and only
 * once.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.android.googleplay.util.IabHelper;
import com.android.googleplay.util.IabResult;
import com.android.googleplay.util.Inventory;
import com.android.googleplay.util.Purchase;
import com.android.googleplay.util.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseInGooglePlay
{

	/**
	 * Set by init; every static method that shows UI or starts billing reads it, so init must run
	 * before initData.
	 */
	private static Activity 						activity;
	/**
	 * Lua function handle for the pending request, where 0 means none; each entry point overwrites
	 * it, so an older unanswered request never gets its reply.
	 */
	private static int 							    luaCallbackFunc= 0;
	private static final String 					TAG = "inApp";
	private static IabHelper 						mHelper;
	public static final int 						RC_REQUEST = 10001;
	/**
	 * Product ids in the order loadProducts received them; the inventory listener walks this list
	 * rather than the inventory.
	 */
	private static  ArrayList<String> 				list;//保存请求的参数
	/**
	 * Sent with each purchase and compared case-insensitively by verifyDeveloperPayload on every
	 * purchase the code handles.
	 */
	private static String 							payload = "com.cocos2dx.fireman";
	private static String 							base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	/**
	 * Product id to its bolConsumption flag: true means the item is consumed after purchase, false
	 * means it stays owned and is offered through restore.
	 */
	private static Map<String, Boolean>             productsMap;
	private static String 							complaintMessage;
    /**
     * Both flags are set only on success and gate purchase and restore.
     */
    private static Boolean bolInitSuccess = false;
    private static Boolean bolLoadProductSuccess = false;
    /**
     * Keys are the owned non-consumable ids found by the inventory query; restore reports exactly
     * this key set.
     */
    private static Map<String,Boolean> productsCanRestore = new HashMap< String,Boolean>();
    /**
     * Set when a purchase flow is launched and cleared in every branch of the purchase listener.
     */
    private static String                           purchase_id;
    /**
     * Values of the "state" field in the JSON sent to Lua.
     */
    private static final String                     KEY_STORE_DATA_CANCEL = "cancelled";
    private static final String                     KEY_STORE_DATA_ERROR = "failed";
    private static final String                     KEY_STORE_DATA_SUCCESS = "purchased";
    private static final String                     KEY_STORE_DATA_RESTORE_OVER = "restore over";

    public void init(Activity ac)
    {
        activity = ac;
    }

    /**
     * Returns the shared static helper, which is null before initData and after onDestroy.
     */
    public IabHelper getMHelpaer()
    {
        return mHelper;
    }
    /**
     * Starts asynchronous setup and answers Lua with "1" on success or "2" on failure.
     */
    public static void initData(int luaFunc)
    {
        luaCallbackFunc = luaFunc;
        mHelper = new IabHelper(activity, base64EncodedPublicKey);
        mHelper.enableDebugLogging(true);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    luaCallback("2");
                }
                else
                {
                    bolInitSuccess = true;
                    luaCallback("1");
                }
            }
        });
    }

    /**
     * Does nothing and sends no reply unless setup succeeded; the callback handle is then left
     * unchanged. Parse errors throw before any query starts. For example,
     * [{"id":"a","bolConsumption":true}] gives list [a] and productsMap {a=true}.
     */
    public static void loadProducts(int luaFunc,String storeids) throws JSONException {
        if(bolInitSuccess) {
            luaCallbackFunc = luaFunc;
            JSONArray jsonArray = new JSONArray(storeids);
            list = new ArrayList<String>();
            productsMap = new HashMap<String,Boolean>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject mJsonObject = jsonArray.getJSONObject(i);
                productsMap.put(mJsonObject.getString("id"), mJsonObject.getBoolean("bolConsumption"));
                list.add(mJsonObject.getString("id"));
            }


            // The query is started on the UI thread; if it throws IllegalStateException,
            // flagEndAsync is called and this request gets no reply.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        mHelper.queryInventoryAsync(true, list, mGotInventoryListener);
                    } catch (IllegalStateException e) {
                        mHelper.flagEndAsync();
                    }
                }
            });
        }
    }

    /**
     * On failure nothing is sent and bolLoadProductSuccess keeps its old value. On success, each
     * requested id that has details adds {productIdentifier, price}, and ids without details are
     * skipped, so asking for three ids of which one is unknown sends a two-element array.
     */
    static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (!result.isFailure()) {
                bolLoadProductSuccess = true;
                JSONArray productsArr = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    String productId = list.get(i);
                    SkuDetails skuDetails = inventory.getSkuDetails(productId);
                    if (skuDetails != null) {
                        Log.d(TAG, "skuDetails my:" + skuDetails);
                        JSONObject productInfo = new JSONObject();
                        try {
                            productInfo.put("productIdentifier", skuDetails.getSku());
                            productInfo.put("price", skuDetails.getPrice());

                            productsArr.put(productInfo);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }

                    //消耗
                    Purchase purchase = inventory.getPurchase(productId);
                    // An owned purchase counts only if its payload matches; consumables are
                    // consumed again here, which also retries any earlier consume that failed.
                    if (purchase != null && verifyDeveloperPayload(purchase))
                    {
                        if(productsMap.get(productId) != null)
                        {
                            if(productsMap.get(productId)){
                                mHelper.consumeAsync(inventory.getPurchase(productId), mConsumeFinishedListener);
                            }
                            else
                            {
                                productsCanRestore.put(productId,true);
                            }
                        }
                    }
                }

                // Sent as soon as consumption starts, not after it finishes.
                luaCallback(productsArr.toString());

            }
        }
    };

    /*
    补单处理
     */
    public static void restore(int luaFunc)
    {
        // Replies "failed" with errorKey google_play_error unless both setup and product loading
        // succeeded; otherwise it replies "restore over" with the ids in productsCanRestore.
        luaCallbackFunc = luaFunc;
        JSONObject mJsonObject = new JSONObject();
        if(bolInitSuccess == false)
        {
            try {
                mJsonObject.put("state", KEY_STORE_DATA_ERROR);
                mJsonObject.put("errorKey", "google_play_error");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            luaCallback(mJsonObject.toString());
            return;
        }


        if(bolLoadProductSuccess)
        {
            JSONArray productsArr = new JSONArray();
            // The ids come out in HashMap iteration order, not in load order.
            Iterator<String> it = productsCanRestore.keySet().iterator();
            while(it.hasNext()) {
                String productId = it.next();
                productsArr.put(productId);
            }
            try {
                mJsonObject.put("state", KEY_STORE_DATA_RESTORE_OVER);
                mJsonObject.put("productIdentifiers", productsArr);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            luaCallback(mJsonObject.toString());

        } else
        {
            try {
                mJsonObject.put("state", KEY_STORE_DATA_ERROR);
                mJsonObject.put("errorKey", "google_play_error");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            luaCallback(mJsonObject.toString());

        }
    }
    /**
     * Both flags must be true, otherwise it replies "failed" at once. The flow then runs on the UI
     * thread with RC_REQUEST and the shared payload.
     */
    public static void purchase(int luaFunc,String storeid)
    {
        luaCallbackFunc = luaFunc;
        if(bolInitSuccess  == false)
        {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("state", KEY_STORE_DATA_ERROR);
                mJsonObject.put("errorKey", "google_play_error");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            luaCallback(mJsonObject.toString());
            return;
        }

        if(bolLoadProductSuccess  == false)
        {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("state", KEY_STORE_DATA_ERROR);
                mJsonObject.put("errorKey", "google_play_error");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            luaCallback(mJsonObject.toString());
            return;
        }
        purchase_id = storeid;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                mHelper.launchPurchaseFlow(activity, storeid, RC_REQUEST,
                        mPurchaseFinishedListener, payload);
            }
        });
    }

    /**
     * Every failed result is reported as "cancelled", and a payload mismatch as "failed". On
     * success Lua gets "purchased" first, and consumables are consumed afterwards.
     */
    static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "购买操作完成: " +  result + ", 购买的产品: " + purchase);
            JSONObject mJsonObject = new JSONObject();
            if (result.isFailure()) {
                try {
                    mJsonObject.put("state", KEY_STORE_DATA_CANCEL);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                luaCallback(mJsonObject.toString());
                purchase_id  = null;
                return;
            }
            else if (!verifyDeveloperPayload(purchase)) {
                try {
                    mJsonObject.put("state", KEY_STORE_DATA_ERROR);
                    mJsonObject.put("errorString", "error!");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                luaCallback(mJsonObject.toString());
                purchase_id  = null;
                return;
            }
            purchase_id  = null;
            Log.d(TAG, "购买成功.");
            try {
                mJsonObject.put("state", KEY_STORE_DATA_SUCCESS);
                mJsonObject.put("productIdentifier", purchase.getSku());
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            luaCallback(mJsonObject.toString());
            if(productsMap.get(purchase.getSku()) != null)
            {
                if(productsMap.get(purchase.getSku())){
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                }
            }
        }
    };

    /**
     * Only logs the outcome: Lua has already been told of the purchase, and a consumable left
     * unconsumed is retried by the next loadProducts.
     */
    static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "消耗操作完成. 产品为: " + purchase + ", 结果: " + result);

            if (result.isSuccess()) {
                Log.d(TAG, "消耗成功！");
            }

        }
    };
    /**
     * Works as a one-shot: after calling the function it releases it and resets the handle to 0,
     * so any later result is dropped until another entry point registers a new function.
     */
    public static void luaCallback(String result) {
        if (luaCallbackFunc != 0) {
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunc, result);
            Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunc);
            luaCallbackFunc = 0;
        }
    }

    /**
     * Returns false when the purchase carries no payload, because equalsIgnoreCase returns false
     * for null.
     */
    static boolean verifyDeveloperPayload(Purchase p) {
        System.out.println("p.getDeveloperPayload(): " + p.getDeveloperPayload());
        return payload.equalsIgnoreCase(p.getDeveloperPayload());
    }

    /**
     * The message goes through a static field that the UI-thread Runnable reads, so two quick
     * calls both show the later message.
     */
    static void complain(String message) {
        complaintMessage = message;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder bld = new AlertDialog.Builder(activity);
                bld.setMessage(complaintMessage);
                bld.setNeutralButton("OK", null);
                bld.create().show();
            }
        });
    }

    boolean mIsPremium = false;

    /**
     * After this, billing calls need initData again, because the helper is gone.
     */
    public void onDestroy()
    {
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }

}
