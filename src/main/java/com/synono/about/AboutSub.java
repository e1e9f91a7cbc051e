package com.synono.about;

/**
 * An information page of the shop: its title and its HTML.
 */
public class AboutSub {
    private String title, description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
