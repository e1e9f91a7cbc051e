/*
 * Holds sign-up request values in snake_case fields that have no getters; one constructor fills in
 * a full registration, and the other fills in only email and telephone.
 */
package com.synono.signup;

import com.google.gson.JsonObject;

class RequestPojo {
    private String referral_code;
    private String firstname;
    private String lastname;
    private String email;
    private String telephone;
    private String password;
    private String address_1;
    private String address_2;
    private String city;
    private String postcode;
    private String country_id;
    private String zone_id;
    private String agree;
    private String newsletter;
    private String fax;
    private String company;
    private String tax_id;
    private String company_id;
    private JsonObject custom_field;

    /**
     * Maps arguments onto differently named fields: phoneNo to telephone, state to zone_id,
     * pincode to postcode and is_subscribe to newsletter. agree is fixed at "1" and country_id
     * comes from SignUpManager.COUNTRY_ID. fax, company, tax_id and company_id are never assigned.
     */
    public RequestPojo(String firstname,
                       String lastname,
                       String phoneNo,
                       String email,
                       String password,
                       String address1,
                       String address2,
                       String city,
                       String state,
                       String pincode,
                       String is_subscribe,
                       String referralCode,
                       JsonObject custom_field){
        this.firstname = firstname;
        this.lastname = lastname;
        this.telephone = phoneNo;
        this.email = email;
        this.password = password;
        this.city = city;
        this.postcode = pincode;
        this.address_1 = address1;
        this.address_2 = address2;
        this.agree = "1";
        this.country_id = SignUpManager.COUNTRY_ID;
        this.zone_id = state;
        this.newsletter = is_subscribe;
        this.referral_code = referralCode;
        this.custom_field = custom_field;
    }

    /**
     * Leaves every field except email and telephone null.
     */
    public RequestPojo(String email, String mobile) {
        this.email = email;
        this.telephone = mobile;
    }
}
