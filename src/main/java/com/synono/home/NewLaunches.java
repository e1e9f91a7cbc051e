/*
 * Holds a new-launches entry's status, name, image and product array, exposed read-only through
 * getters.
 */
package com.synono.home;

import com.synono.product_details.Product;

public class NewLaunches {
    private String status;

    private String name;

    private String image;

    private Product[] products;

    public String getStatus ()
    {
        return status;
    }

    public String getName ()
    {
        return name;
    }

    public String getImage ()
    {
        return image;
    }

    public Product[] getProducts ()
    {
        return products;
    }
}
