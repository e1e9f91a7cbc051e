/*
 * Checks ProductManager and HomeManager end to end: requests go through NetworkManager to a local
 * ShopServer, and each reply lands in a listener callback. Every callback appends a labelled line
 * to calls, and await(n) waits until the nth line exists and returns it. Each step thereby pairs
 * one request with the callback it produced, while details are read from the reply pojo the
 * manager keeps. The tests cover product details, cart add and edit against stock, required
 * options with their redirect, a guest's wishlist and, with no server, each request's timeout
 * callback.
 */
package com.synono.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;

import com.google.gson.JsonObject;
import com.synono.R;
import com.synono.ShopTestSupport;
import com.synono.product_details.OptionAddCart;
import com.synono.product_details.Options;
import com.synono.product_details.Product;
import com.synono.product_details.ProductListener;
import com.synono.product_details.ProductManager;
import com.synono.shop_server.ShopServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ProductManager and HomeManager through NetworkManager against the shop server.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogManagersTest {
    /**
     * Filled by both listener objects in arrival order; a closing size check proves that no extra
     * callback came.
     */
    private final List<String> calls = new ArrayList<>();
    private ShopServer server;

    private final ProductListener productListener = new ProductListener() {
        public void onSuccessProductDetails() { calls.add("product success"); }
        public void onFailedProductDetails() { calls.add("product failed"); }
        public void onTimeoutProductDetails(String message) { calls.add("product timeout: " + message); }
    };

    /**
     * One object serves all four HomeManager listener interfaces, so every cart and wishlist reply
     * feeds the same calls list.
     */
    private final Listeners listeners = new Listeners();

    private class Listeners implements AddCartListener, EditCartListener, AddWishlistListener, RemoveWishlistListener {
        public void onSuccessAddCart() { calls.add("add success"); }
        public void onFailedAddCart() { calls.add("add failed"); }
        public void onTimeoutAddCart(String message) { calls.add("add timeout: " + message); }
        public void onSuccessEditCart() { calls.add("edit success"); }
        public void onFailedEditCart() { calls.add("edit failed"); }
        public void onTimeoutEditCart(String message) { calls.add("edit timeout: " + message); }
        public void onSuccessAddWishlist() { calls.add("wish success"); }
        public void onFailedAddWishlist() { calls.add("wish failed"); }
        public void onTimeoutAddWishlist(String message) { calls.add("wish timeout: " + message); }
        public void onSuccessRemoveWishlist() { calls.add("unwish success"); }
        public void onFailedRemoveWishlist() { calls.add("unwish failed"); }
        public void onTimeoutRemoveWishlist(String message) { calls.add("unwish timeout: " + message); }
    }

    @After
    public void tearDown() {
        // ProductManager is a singleton, so its listener is dropped here to keep later replies out
        // of this instance's list. The server is null in the timeout test, which starts none.
        ProductManager.getInstance().deregisterProductListener();
        if (server != null) server.stop();
    }

    private void register() {
        ProductManager.getInstance().registerProductListener(productListener);
        HomeManager home = HomeManager.getInstance();
        home.registerAddCartListener(listeners);
        home.registerEditCartListener(listeners);
        home.registerAddWishlistListener(listeners);
        home.registerRemoveWishlistListener(listeners);
    }

    /**
     * Waits until at least count callbacks have arrived and returns the count-th one, so await(3)
     * returns the third line whatever came before it. count must be 1 or more.
     */
    private String await(int count) throws InterruptedException {
        ShopTestSupport.idleUntil(() -> calls.size() >= count);
        return calls.get(count - 1);
    }

    /**
     * Null options suit products that have none; a product with a required option is refused with
     * a redirect instead.
     */
    private static void addCart(String productId, String quantity, JSONObject options) {
        OptionAddCart optionAddCart = new OptionAddCart();
        optionAddCart.setProduct_id(productId);
        optionAddCart.setQuantity(quantity);
        optionAddCart.setOptions(options);
        HomeManager.getInstance().sendAddCartRequest(optionAddCart);
    }

    /**
     * Formats a cart reply as product, quantity, cart id and the cart's product count: two of
     * product 52 in cart row 1 of a one-product cart gives "52 x2 #1 of 1".
     */
    private static String line(AddCartResponsePojo reply) {
        Product product = reply.getData().getProduct();
        return product.getProduct_id() + " x" + product.getQuantity() + " #" + product.getCart_id() + " of " + reply.getData().getTotal_product_count();
    }

    @Test
    public void productDetailsAndCartAddEditWithStock() throws Exception {
        server = ShopTestSupport.startServer();
        register();
        HomeManager home = HomeManager.getInstance();

        ProductManager.getInstance().sendProductRequest("51");
        assertEquals("product success", await(1));
        Product milk = ProductManager.getInstance().getProductResponsePojo().getData();
        // Name, weight, unit, price, special, stock, quantity and wishlist; quantity is 0 and
        // wishlist false because nothing is in the cart or wished yet.
        assertEquals("Cow Milk 1 l Rs. 60.00 Rs. 54.00 true 0 false", milk.getName() + " " + milk.getWeight() + " " + milk.getUnit()
                + " " + milk.getPrice() + " " + milk.getSpecial() + " " + milk.getStock() + " " + milk.getQuantity() + " " + milk.getWishlist());
        ProductManager.getInstance().sendProductRequest("999");
        // An unknown id reaches the failure callback, and its message stays on the stored reply.
        assertEquals("product failed", await(2));
        assertEquals("Product not found", ProductManager.getInstance().getProductResponsePojo().getErrorMessage());

        addCart("52", "2", null);
        assertEquals("add success", await(3));
        assertEquals("52 x2 #1 of 1", line(home.getAddCartResponsePojo()));
        addCart("52", "4", null);
        // Four alone is under the 5 that the message names, so the refusal counts the two already
        // in the cart; a stock refusal carries no redirect.
        assertEquals("add failed", await(4));
        assertEquals("Only 5 of Banana are in stock", home.getAddCartResponsePojo().getErrorMessage());
        assertNull(home.getAddCartResponsePojo().getData().getRedirect());
        addCart("53", "1", null);
        assertEquals("add failed", await(5));
        assertEquals("Alphonso Mango is out of stock", home.getAddCartResponsePojo().getErrorMessage());

        home.sendEditCartRequest("52", "5");
        // Setting the quantity to exactly the stock of 5 is allowed, and the cart row keeps id 1.
        assertEquals("edit success", await(6));
        assertEquals("52 x5 #1 of 1", line(home.getEditCartResponsePojo()));
        home.sendEditCartRequest("52", "0");
        assertEquals("edit success", await(7));
        // Quantity 0 removes the row: the reply shows cart id 0 and a product count of 0.
        assertEquals("52 x0 #0 of 0", line(home.getEditCartResponsePojo()));
        home.sendEditCartRequest("52", "1");
        // Once the row is removed, editing the product is refused rather than adding it back.
        assertEquals("edit failed", await(8));
        assertEquals("This product is not in your cart", home.getEditCartResponsePojo().getErrorMessage());
        // Eight requests gave eight callbacks, so none was repeated.
        assertEquals(8, calls.size());
    }

    @Test
    public void requiredOptionsRedirectWithTheProductsOptions() throws Exception {
        server = ShopTestSupport.startServer();
        register();
        HomeManager home = HomeManager.getInstance();

        addCart("50", "1", null);
        assertEquals("add failed", await(1));
        // Without its required Tray option, product 50 is refused with the redirect "product" and
        // the product's options on the reply.
        AddCart refused = home.getAddCartResponsePojo().getData();
        assertEquals("product", refused.getRedirect());
        assertEquals("Please choose Tray", home.getAddCartResponsePojo().getErrorMessage());
        // the options travel to the option sheet in a Bundle
        Bundle bundle = new Bundle();
        bundle.putParcelableArray("OPTIONS", refused.getOptions());
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        // The parcel must be rewound to its start before the bundle just written can be read back.
        parcel.setDataPosition(0);
        // Options is a custom Parcelable, so the bundle needs a class loader that can find that
        // class.
        Bundle read = parcel.readBundle(Options.class.getClassLoader());
        Options tray = (Options) read.getParcelableArray("OPTIONS")[0];
        // The option id, name, type, required flag and value, and the second choice's id and name,
        // all survive the parcel round trip.
        assertEquals("226 Tray radio 1 [40] 40 12 eggs", tray.getProduct_option_id() + " " + tray.getName() + " " + tray.getType() + " "
                + tray.getRequired() + " " + tray.getValue() + " " + tray.getProduct_option_value()[1].getOption_value_id()
                + " " + tray.getProduct_option_value()[1].getName());

        addCart("50", "1", new JSONObject("{\"226\": \"41\"}"));
        assertEquals("add failed", await(2));
        // Value 41 is not among Tray's choices, so the refusal names the option.
        assertEquals("That choice is not offered for Tray", home.getAddCartResponsePojo().getErrorMessage());
        JsonObject options = new JsonObject();
        options.addProperty("226", "40");
        // A Gson object turned into a string and then into an org.json JSONObject gives the same
        // option map as a literal.
        addCart("50", "2", new JSONObject(options.toString()));
        assertEquals("add success", await(3));
        assertEquals("50 x2 #1 of 1", line(home.getAddCartResponsePojo()));
        // a checkbox choice is an array of ids; an optional option may be left out
        addCart("54", "1", new JSONObject("{\"230\": [\"45\", \"46\"]}"));
        assertEquals("add success", await(4));
        // Product 54 lands in cart row 2 and the count becomes 2, beside the eggs added before.
        assertEquals("54 x1 #2 of 2", line(home.getAddCartResponsePojo()));
    }

    @Test
    public void wishlistOnAndOffForAGuest() throws Exception {
        server = ShopTestSupport.startServer();
        register();
        HomeManager home = HomeManager.getInstance();

        home.sendAddWishlistRequest("55");
        assertEquals("wish success", await(1));
        assertEquals("55", home.getAddWishListResponsePojo().getData().getProduct_id());
        // For a guest the success reply still carries a note in its error message field, saying
        // the wish is kept on the device.
        assertEquals("Saved on this device. Sign in to keep your wishlist.", home.getAddWishListResponsePojo().getErrorMessage());
        ProductManager.getInstance().sendProductRequest("55");
        assertEquals("product success", await(2));
        // The product's details report the wish as the string "true".
        assertEquals("true", ProductManager.getInstance().getProductResponsePojo().getData().getWishlist());
        home.sendRemoveWishlistRequest("55");
        assertEquals("unwish success", await(3));
        assertEquals("Basmati Rice removed from your wishlist", home.getRemoveWishlistResponsePojo().getMessage());
        home.sendAddWishlistRequest("999");
        // An unknown product is refused.
        assertEquals("wish failed", await(4));
    }

    @Test
    public void noReplyReachesEachTimeoutCallback() throws Exception {
        // No server is started here, so every request ends in its timeout callback with the
        // server_not_reachable text.
        register();
        String message = RuntimeEnvironment.getApplication().getString(R.string.server_not_reachable);

        ProductManager.getInstance().sendProductRequest("51");
        assertEquals("product timeout: " + message, await(1));
        addCart("51", "1", null);
        assertEquals("add timeout: " + message, await(2));
        HomeManager.getInstance().sendEditCartRequest("51", "2");
        assertEquals("edit timeout: " + message, await(3));
        HomeManager.getInstance().sendAddWishlistRequest("51");
        assertEquals("wish timeout: " + message, await(4));
        HomeManager.getInstance().sendRemoveWishlistRequest("51");
        assertEquals("unwish timeout: " + message, await(5));
        // One timeout per request, five in all.
        assertEquals(5, calls.size());
    }
}
