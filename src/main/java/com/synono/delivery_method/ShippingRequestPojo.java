/*
 * Carries a code and a comment, plus either agree and extra or a delivery code, depending on which
 * constructor is used; the fields the chosen constructor does not set stay null.
 */
package com.synono.delivery_method;

class ShippingRequestPojo {
    private String comment;
    private String code;
    private String agree;
    private String delivery_code;
    private String extra;

    // extra is "1" when the order is paid from the wallet.
    public ShippingRequestPojo(String code, String comment, String agree, String extra) {
        this.comment = comment;
        this.code = code;
        this.agree = agree;
        this.extra = extra;
    }

    public ShippingRequestPojo(String code, String comment, String delivery_code) {
        this.comment = comment;
        this.code = code;
        this.delivery_code = delivery_code;
    }
}
