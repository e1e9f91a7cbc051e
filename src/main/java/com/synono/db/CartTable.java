package com.synono.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.synono.product_details.Product;

import java.util.ArrayList;

/**
 * The device's copy of the cart: one row per product with its cart id and quantity, so product
 * rows can show what is in the cart without asking the server.
 */
public class CartTable extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "cart.db";
    private static final String TABLE_CART = "cart";
    private static final String PRODUCT_ID = "product_id";
    private static final String CART_ID = "cart_id";
    private static final String QUANTITY = "quantity";

    public CartTable(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CART + " (" + PRODUCT_ID + " TEXT PRIMARY KEY, " + CART_ID + " TEXT, " + QUANTITY + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CART);
        onCreate(db);
    }

    public void openCartTable() {
        getWritableDatabase();
    }

    public void closeCartTable() {
        close();
    }

    /**
     * Products with only product_id, cart_id and quantity set.
     */
    public ArrayList<Product> getFromCartTable() {
        ArrayList<Product> products = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_CART, new String[]{PRODUCT_ID, CART_ID, QUANTITY}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                Product product = new Product();
                product.setProduct_id(cursor.getString(0));
                product.setCart_id(cursor.getString(1));
                product.setQuantity(cursor.getString(2));
                products.add(product);
            }
        }
        return products;
    }

    /**
     * A product already in the table gets the new cart id and quantity.
     */
    public void insertIntoCart(String cartId, String productId, String quantity) {
        ContentValues values = new ContentValues();
        values.put(PRODUCT_ID, productId);
        values.put(CART_ID, cartId);
        values.put(QUANTITY, Integer.parseInt(quantity));
        getWritableDatabase().insertWithOnConflict(TABLE_CART, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateQuantity(String productId, int quantity) {
        ContentValues values = new ContentValues();
        values.put(QUANTITY, quantity);
        getWritableDatabase().update(TABLE_CART, values, PRODUCT_ID + " = ?", new String[]{productId});
    }

    public void removeFromCartTable(String productId) {
        getWritableDatabase().delete(TABLE_CART, PRODUCT_ID + " = ?", new String[]{productId});
    }

    /**
     * Empties the table once an order is placed.
     */
    public void clearCartTable() {
        getWritableDatabase().delete(TABLE_CART, null, null);
    }
}
