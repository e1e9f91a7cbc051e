/*
 * Exercises CartTable and WishlistTable directly on Robolectric's application context, with each
 * table opened before use and closed after. The cart test inserts one product twice, updates and
 * removes rows, then opens a fresh CartTable to show the changes were stored. The wishlist test
 * checks that a repeated insert keeps one row and that removing an absent id does nothing.
 */
package com.synono.db;

import static org.junit.Assert.assertEquals;

import com.synono.product_details.Product;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules of the local cart and wishlist tables.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalTablesTest {

    /**
     * Renders rows as space-separated ids, adding ":<cart id>x<quantity>" only when a cart id is
     * set: a cart row for product 51 with cart id 2 and quantity 1 gives "51:2x1", while wishlist
     * rows give the bare id. trim drops the last space, and an empty list gives an empty string.
     */
    private static String rows(List<Product> products) {
        StringBuilder text = new StringBuilder();
        for (Product product : products) {
            text.append(product.getProduct_id()).append(product.getCart_id() == null ? "" : ":" + product.getCart_id() + "x" + product.getQuantity()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void cartRowsAreKeptOnePerProduct() {
        CartTable cartTable = new CartTable(RuntimeEnvironment.getApplication());
        cartTable.openCartTable();
        cartTable.insertIntoCart("1", "50", "2");
        cartTable.insertIntoCart("2", "51", "1");
        cartTable.insertIntoCart("3", "50", "4");
        // Product 50 was inserted twice but appears once, with the later cart id 3 and quantity 4,
        // and it is listed after 51.
        assertEquals("51:2x1 50:3x4", rows(cartTable.getFromCartTable()));
        cartTable.updateQuantity("51", 6);
        // Product 99 has no row, so this update leaves the table as it was.
        cartTable.updateQuantity("99", 6);
        cartTable.removeFromCartTable("50");
        cartTable.closeCartTable();

        // A new instance still sees the update and the removal, so they outlived closeCartTable.
        CartTable reopened = new CartTable(RuntimeEnvironment.getApplication());
        reopened.openCartTable();
        assertEquals("51:2x6", rows(reopened.getFromCartTable()));
        reopened.closeCartTable();
    }

    @Test
    public void wishlistKeepsEachProductOnce() {
        WishlistTable wishlistTable = new WishlistTable(RuntimeEnvironment.getApplication());
        wishlistTable.openWishlistTable();
        wishlistTable.insertIntoWishlist("55");
        wishlistTable.insertIntoWishlist("54");
        // The repeated 55 does not add a second row.
        wishlistTable.insertIntoWishlist("55");
        wishlistTable.removeFromWishlistTable("54");
        // Removing 53, which was never added, changes nothing.
        wishlistTable.removeFromWishlistTable("53");
        assertEquals("55", rows(wishlistTable.getFromWishlistTable()));
        wishlistTable.closeWishlistTable();
    }
}
