package com.synono.product_details;

import com.synono.utility.Discount;

/**
 * A product as the shop server sends it. The screens keep the row state on it too: the cart
 * quantity and cart id from the local cart table, the wishlist flag and the row's spinner.
 */
public class Product {
    private String product_id, name, image, weight, unit, price, special, total, stock, quantity, cart_id, wishlist, description;
    private MultiImage[] images;
    private AttributeGroup[] attribute_groups;
    private Options[] options;
    private Discount[] discounts;
    private boolean progressBarVisible;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getWeight() {
        return weight;
    }

    public String getUnit() {
        return unit;
    }

    public String getPrice() {
        return price;
    }

    /**
     * The offer price, or null when the product has none.
     */
    public String getSpecial() {
        return special;
    }

    /**
     * The price of the cart line (price times quantity); set on cart rows only.
     */
    public String getTotal() {
        return total;
    }

    /**
     * "true" while the product is in stock, "false" once it is out.
     */
    public String getStock() {
        return stock;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getWishlist() {
        return wishlist;
    }

    public void setWishlist(String wishlist) {
        this.wishlist = wishlist;
    }

    public String getDescription() {
        return description;
    }

    public MultiImage[] getImages() {
        return images;
    }

    public AttributeGroup[] getAttribute_groups() {
        return attribute_groups;
    }

    public Options[] getOptions() {
        return options;
    }

    /**
     * The product's weights with their prices.
     */
    public Discount[] getDiscounts() {
        return discounts;
    }

    public boolean isProgressBarVisible() {
        return progressBarVisible;
    }

    public void setProgressBarVisible(boolean progressBarVisible) {
        this.progressBarVisible = progressBarVisible;
    }
}
