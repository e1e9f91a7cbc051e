/*
 * Stores the wishlist in its own SQLite file, one row per product id. Callers open it with
 * openWishlistTable, then read, insert or remove rows by product id, and release the connection
 * with closeWishlistTable.
 */
package com.synono.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.synono.product_details.Product;

import java.util.ArrayList;

/**
 * The device's wishlist: the ids of the products the user marked.
 */
public class WishlistTable extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "wishlist.db";
    private static final String TABLE_WISHLIST = "wishlist";
    private static final String PRODUCT_ID = "product_id";

    public WishlistTable(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making product_id the primary key is what lets insertIntoWishlist's CONFLICT_IGNORE keep
        // one row per product.
        db.execSQL("CREATE TABLE " + TABLE_WISHLIST + " (" + PRODUCT_ID + " TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table deletes every saved mark when the schema version passed to the
        // constructor changes.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WISHLIST);
        onCreate(db);
    }

    public void openWishlistTable() {
        // The first call creates the file and runs onCreate, so calling this early keeps that work
        // out of later reads.
        getWritableDatabase();
    }

    public void closeWishlistTable() {
        close();
    }

    /**
     * Products with only product_id set.
     */
    public ArrayList<Product> getFromWishlistTable() {
        ArrayList<Product> products = new ArrayList<>();
        // There is no ORDER BY, so rows come back in whatever order SQLite returns; an empty table
        // gives an empty list, and try-with-resources closes the cursor.
        try (Cursor cursor = getReadableDatabase().query(TABLE_WISHLIST, new String[]{PRODUCT_ID}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                Product product = new Product();
                product.setProduct_id(cursor.getString(0));
                products.add(product);
            }
        }
        return products;
    }

    /**
     * Marking a product twice keeps one row.
     */
    public void insertIntoWishlist(String productId) {
        ContentValues values = new ContentValues();
        values.put(PRODUCT_ID, productId);
        getWritableDatabase().insertWithOnConflict(TABLE_WISHLIST, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void removeFromWishlistTable(String productId) {
        // The id is bound as a selection argument rather than joined into the SQL; an id with no
        // row deletes nothing.
        getWritableDatabase().delete(TABLE_WISHLIST, PRODUCT_ID + " = ?", new String[]{productId});
    }
}
