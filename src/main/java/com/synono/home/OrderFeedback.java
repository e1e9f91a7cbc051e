package com.synono.home;

/**
 * The customer's last order that awaits feedback.
 */
public class OrderFeedback {
    private String order_id, date_added, total;

    public String getOrder_id() {
        return order_id;
    }

    public String getDate_added() {
        return date_added;
    }

    public String getTotal() {
        return total;
    }
}
