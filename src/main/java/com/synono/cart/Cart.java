package com.synono.cart;

import com.synono.product_details.Product;

/**
 * The session's cart: its products, totals, the coupon and reward points used, and a signed-in
 * customer's points (null for a guest).
 */
public class Cart {
    private Product[] products;
    private Total[] totals;
    private String coupon, total_product_count;
    private int reward;
    private Integer points;

    public Product[] getProducts() {
        return products;
    }

    public Total[] getTotals() {
        return totals;
    }

    public String getCoupon() {
        return coupon;
    }

    public int getReward() {
        return reward;
    }

    public Integer getPoints() {
        return points;
    }

    public String getTotal_product_count() {
        return total_product_count;
    }
}
