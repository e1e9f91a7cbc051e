/*
 * Holds one address's id and its text parts, read through getters only; the class has no setters
 * and no logic.
 */
package com.synono.delivery_address;

/**
 * An address as the server sends it; every text part is present, empty when unknown.
 */
public class Address {
    /**
     * The id is text like the other parts, not a number.
     */
    private String address_id;
    private String firstname;
    private String lastname;
    private String company;
    private String address_1;
    private String address_2;
    private String city;
    private String postcode;
    private String zone;
    private String country;

    public String getAddress_id() {
        return address_id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getCompany() {
        return company;
    }

    public String getAddress_1() {
        return address_1;
    }

    public String getAddress_2() {
        return address_2;
    }

    public String getCity() {
        return city;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getZone() {
        return zone;
    }

    public String getCountry() {
        return country;
    }
}
