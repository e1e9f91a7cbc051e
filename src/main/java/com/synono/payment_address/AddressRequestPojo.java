/*
 * Holds one payment address request; the constructor copies each argument into the key-named field
 * it matches, such as phone into telephone and addressLine1 into address_1.
 */
package com.synono.payment_address;

import com.google.gson.JsonObject;

/**
 * Payment address request body. Field names are kept exactly as they are, because they act as
 * request keys.
 */
public class AddressRequestPojo {
    private String firstname;
    private String middlename;
    private String lastname;
    private String telephone;
    private String email;
    private String gstin;
    private String address_1;
    private String address_2;
    private String city;
    private String postcode;
    private boolean is_registered;
    /**
     * custom_field is held as a JsonObject and passed through as given.
     */
    private JsonObject custom_field;

    /**
     * Arguments are positional and most are Strings, so passing two in the wrong order, say city
     * and postcode, still compiles and stores the values under swapped keys.
     */
    public AddressRequestPojo(String firstname,
                              String middleName,
                              String lastname,
                              String phone,
                              String email,
                              String gstin,
                              String addressLine1,
                              String addressLine2,
                              String city,
                              String postcode,
                              boolean isRegistered,
                              JsonObject custom_field) {
        this.firstname = firstname;
        this.middlename = middleName;
        this.lastname = lastname;
        this.telephone = phone;
        this.email = email;
        this.gstin = gstin;
        this.address_1 = addressLine1;
        this.address_2 = addressLine2;
        this.city = city;
        this.postcode = postcode;
        this.is_registered = isRegistered;
        this.custom_field = custom_field;
    }
}
