/*
 * Feeds a RecyclerView with one order_item_row per product in the list it is given. It keeps that
 * list itself rather than a copy, so changes to the caller's list appear once the adapter is
 * notified.
 */
package com.synono.delivery_method;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.synono.R;
import com.synono.product_details.Product;
import com.synono.utility.Utils;

import java.util.ArrayList;

/**
 * An order's products, a row each: image, name, quantity and price.
 */
class CartItemRecyclerAdapter extends RecyclerView.Adapter<CartItemRecyclerAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Product> products;

    CartItemRecyclerAdapter(Context context, ArrayList<Product> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.order_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes straight into the list, so it must stay within getItemCount.
        Product product = products.get(position);
        holder.nameTextView.setText(product.getName());
        // The quantity is put into the quantity_times string resource, not shown as a bare number.
        holder.quantityTextView.setText(context.getString(R.string.quantity_times, product.getQuantity()));
        // The price cell shows the product's total text as given, not a figure computed here.
        holder.priceTextView.setText(product.getTotal());
        // Spaces in the image URL are replaced before Picasso loads it; the placeholder shows
        // until the image arrives.
        Picasso.get().load(Utils.replaceSpaceInUrl(product.getImage())).placeholder(R.drawable.ic_placeholder).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView nameTextView, quantityTextView, priceTextView;

        /**
         * Each row's views are looked up once here, so binding a recycled row needs no
         * findViewById.
         */
        ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.product_imageview);
            nameTextView = view.findViewById(R.id.name_textview);
            quantityTextView = view.findViewById(R.id.quantity_textview);
            priceTextView = view.findViewById(R.id.price_textview);
        }
    }
}
