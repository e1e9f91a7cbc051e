/*
 * Carries a catalog category's id, name and image, read through getters only, with no setters.
 */
package com.synono.category;

/**
 * A category of the shop's catalog.
 */
public class Category {
    private String category_id, name, image;

    public String getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
