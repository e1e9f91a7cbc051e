package com.synono.home.shipping_availability;

/**
 * Data model for each row of the ListView
 */
public class Item {
}
