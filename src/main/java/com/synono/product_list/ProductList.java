package com.synono.product_list;

import com.synono.category.Category;
import com.synono.product_details.Product;

/**
 * Data of the category request: the shop's categories and a page of the chosen category's
 * products.
 */
public class ProductList {
    private String category_id, name;
    private Category[] categories;
    private Product[] products;

    public String getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }

    public Category[] getCategories() {
        return categories;
    }

    public Product[] getProducts() {
        return products;
    }
}
