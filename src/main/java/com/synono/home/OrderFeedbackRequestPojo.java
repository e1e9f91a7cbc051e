/*
 * Carries one order's feedback as four strings, the order id, overall, delivery and a comment, set
 * once by the constructor.
 */
package com.synono.home;

class OrderFeedbackRequestPojo {
    String order_id;
    String overall;
    String delivery;
    String comment;

    public OrderFeedbackRequestPojo(String order_id, String overall, String delivery, String comment) {
        this.order_id = order_id;
        this.overall = overall;
        this.delivery = delivery;
        this.comment = comment;
    }
}
