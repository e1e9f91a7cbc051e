package com.synono.delivery_method;

import com.synono.cart.Total;
import com.synono.product_details.Product;

/**
 * A confirmed order: its id and date, its total as shown, the page that takes its payment, its
 * products and totals.
 */
public class OrderReview {
    private String order_id, date_added, total, payment;
    private Product[] products;
    private Total[] totals;

    public String getOrder_id() {
        return order_id;
    }

    public String getDate_added() {
        return date_added;
    }

    public String getTotal() {
        return total;
    }

    public String getPayment() {
        return payment;
    }

    public Product[] getProducts() {
        return products;
    }

    public Total[] getTotals() {
        return totals;
    }
}
