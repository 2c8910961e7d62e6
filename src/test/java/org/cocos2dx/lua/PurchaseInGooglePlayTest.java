package org.cocos2dx.lua;

import static org.cocos2dx.lua.LuaAnswers.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.android.googleplay.util.IabHelper;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Billing keeps static state: the tests run in name order, each on the state the ones before left. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PurchaseInGooglePlayTest {
    static final String COINS = "com.cocos2dx.fireman.coins";
    static final String NOADS = "com.cocos2dx.fireman.noads";
    static final String PRODUCTS = "[{\"id\":\"" + COINS + "\",\"bolConsumption\":true},"
            + "{\"id\":\"" + NOADS + "\",\"bolConsumption\":false},{\"id\":\"not.in.store\",\"bolConsumption\":true}]";
    /**
     * The answer a purchase or restore gets when billing or its products are not ready.
     */
    static final String FAILED = "{\"state\":\"failed\",\"errorKey\":\"google_play_error\"}";

    private ActivityController<AppActivity> game;

    /**
     * Each test gets a new activity and so a new billing object, but the static billing state
     * carries over from test to test.
     */
    @Before
    public void startGame() {
        game = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void a_launcherIsAppActivity() {
        // Resolved from the manifest's launcher entry for the game's package.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("org.cocos2dx.fireman");
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("org.cocos2dx.fireman", game.get().getPackageName());
    }

    @Test
    public void b_beforeSetupNothingIsLoadedOrSold() throws Exception {
        // Unlike purchase and restore, loadProducts hands its callback nothing here, so answer
        // gives null.
        PurchaseInGooglePlay.loadProducts(1, PRODUCTS);
        assertNull(answer(1));
        PurchaseInGooglePlay.purchase(2, COINS);
        assertEquals(FAILED, answer(2));
        PurchaseInGooglePlay.restore(3);
        assertEquals(FAILED, answer(3));
    }

    @Test
    public void c_initDataSetsUpBilling() {
        PurchaseInGooglePlay.initData(4);
        assertEquals("1", answer(4));
    }

    @Test
    public void d_beforeProductsNothingIsSoldOrRestored() {
        PurchaseInGooglePlay.purchase(5, COINS);
        assertEquals(FAILED, answer(5));
        PurchaseInGooglePlay.restore(6);
        assertEquals(FAILED, answer(6));
    }

    @Test
    public void e_loadProductsListsThoseInTheStore() throws Exception {
        PurchaseInGooglePlay.loadProducts(7, PRODUCTS);
        assertEquals("[{\"productIdentifier\":\"" + COINS + "\",\"price\":\"$0.99\"},"
                + "{\"productIdentifier\":\"" + NOADS + "\",\"price\":\"$2.99\"}]", answer(7));
    }

    @Test
    public void f_unpaidPurchaseIsCancelled() {
        PurchaseInGooglePlay.purchase(8, NOADS);
        assertEquals("{\"state\":\"cancelled\"}", answer(8));
    }

    @Test
    public void g_paidConsumableIsConsumedAndNonConsumableRestored() throws Exception {
        // paid is static and stays on for the tests after this one.
        IabHelper.paid = true;
        for (int luaFunc = 9; luaFunc <= 10; luaFunc++) {
            // bought twice: the first was consumed, so the second is no "already owned" failure
            PurchaseInGooglePlay.purchase(luaFunc, COINS);
            assertEquals("{\"state\":\"purchased\",\"productIdentifier\":\"" + COINS + "\"}", answer(luaFunc));
        }
        PurchaseInGooglePlay.purchase(11, NOADS);
        assertEquals("{\"state\":\"purchased\",\"productIdentifier\":\"" + NOADS + "\"}", answer(11));
        PurchaseInGooglePlay.loadProducts(12, PRODUCTS);
        PurchaseInGooglePlay.restore(13);
        assertEquals("{\"state\":\"restore over\",\"productIdentifiers\":[\"" + NOADS + "\"]}", answer(13));
    }

    @Test
    public void h_onDestroyDisposesHelper() {
        // The test expects a new instance to see the helper the activity set up, and to see null
        // once the activity is destroyed, so the helper is shared rather than per instance.
        PurchaseInGooglePlay purchase = new PurchaseInGooglePlay();
        assertNotNull(purchase.getMHelpaer());
        game.destroy();
        assertNull(purchase.getMHelpaer());
    }
}
