/*
 * Shows each cart Product as one row with its quantity, name, weight and unit, total price and an
 * image loaded through Picasso, tinting the row when its stock value is the string "false". Row
 * actions call back into the hosting activity: remove goes to removeFromCart, and plus and minus
 * go to editCart with the new quantity, so the Context passed in must be a CartListActivity or
 * those clicks fail on the cast. Tapping a row opens ProductDetailsActivity with the product id.
 * The list is held by reference, so changes made by the caller show up in getItemCount.
 */
package com.synono.cart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.synono.ApplicationManager;
import com.synono.R;
import com.synono.product_details.Product;
import com.synono.product_details.ProductDetailsActivity;
import com.synono.utility.AppPreference;
import com.synono.utility.Utils;

import java.util.ArrayList;

public class CartListRecyclerAdapter extends RecyclerView.Adapter<CartListRecyclerAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Both typefaces are read once from the ApplicationManager singleton in the constructor and
     * reused for every row.
     */
    private Typeface typefaceBold, typeface;
    private ArrayList<Product> cartListArrayList;
    /**
     * Assigned in onCreateViewHolder, so it is set by the time onBindViewHolder reads it, because
     * a holder must be created before it is bound.
     */
    private AppPreference preference;

    public CartListRecyclerAdapter(Context mContext, ArrayList<Product> cartListArrayList) {
        this.mContext = mContext;
        this.cartListArrayList = cartListArrayList;

        typefaceBold = ApplicationManager.getInstance().getBoldTypeface();
        typeface = ApplicationManager.getInstance().getTypeface();
    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        preference = new AppPreference(mContext);
        // Inflated against the parent for layout params but not attached, because the RecyclerView
        // attaches rows itself.
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_cartlist_item, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The quantity string is parsed into the holder's counter that plus and minus change; a
        // non-numeric value throws NumberFormatException here.
        holder.quantity = Integer.parseInt(cartListArrayList.get(position).getQuantity());
        holder.quantityTextView.setText(cartListArrayList.get(position).getQuantity());

        holder.nameTextView.setTypeface(typeface, Typeface.BOLD);
        holder.nameTextView.setText(cartListArrayList.get(position).getName());

        // A weight of "500" with unit "g" shows as "500 g".
        holder.weightTextview.setText(cartListArrayList.get(position).getWeight() + " " + cartListArrayList.get(position).getUnit());

        holder.priceTextView.setText(cartListArrayList.get(position).getTotal());
        holder.priceTextView.setTypeface(typefaceBold, Typeface.BOLD);

        final Uri uri = Uri.parse(Utils.replaceSpaceInUrl(cartListArrayList.get(position).getImage()));
        // The placeholder drawable shows until Picasso finishes loading the image into the row.
        Picasso.get().load(uri).placeholder(R.drawable.ic_placeholder).into(holder.mImageView);

        // Only the exact string "false" tints the row; the else branch resets it to white, because
        // recycled holders would otherwise keep the tint from a previous out-of-stock item.
        if (cartListArrayList.get(position).getStock().equals("false")) {
            holder.mLayoutItem.setBackgroundColor(Color.parseColor("#F2DEDE"));
        } else {
            holder.mLayoutItem.setBackgroundColor(Color.WHITE);
        }

        // position is captured when the row is bound, so every listener below acts on that index.
        holder.mLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                intent.putExtra("PRODUCT_ID", cartListArrayList.get(position).getProduct_id());
                mContext.startActivity(intent);
            }
        });

        holder.removeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CartListActivity) mContext).removeFromCart(position);
            }
        });

        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count stops at 100: from 99 a tap gives 100, and at 100 it stays 100, but
                // editCart is still called with 100.
                if (holder.quantity < 100) {
                    holder.quantity++;
                }
                holder.quantityTextView.setText(String.valueOf(holder.quantity));

                ((CartListActivity) mContext).editCart(position, holder.quantity);
            }
        });

        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From 2 a tap shows 1 and sends 1 to editCart.
                holder.quantity--;
                holder.quantityTextView.setText(String.valueOf(holder.quantity));
                ((CartListActivity) mContext).editCart(position, holder.quantity);
            }
        });

        // Prices are hidden from guests when the store requires login to see them
        if (preference.isConfigCustomerPrice() && preference.getUserid() == null) {
            holder.priceTextView.setVisibility(View.GONE);
            holder.weightTextview.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size, so the caller must notify the adapter after it
        // changes that list.
        return cartListArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * A working copy of the row's quantity, overwritten from the Product on each bind.
         */
        private int quantity = 0;

        public final View mView;
        final ImageView mImageView, plusButton, minusButton;
        final TextView nameTextView, priceTextView, quantityTextView, weightTextview;
        final LinearLayout mLayoutItem;
        final ImageView removeImageView;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mImageView = (ImageView) view.findViewById(R.id.image_cartlist);
            mLayoutItem = (LinearLayout) view.findViewById(R.id.layout_item_desc);
            plusButton = (ImageView) view.findViewById(R.id.plus_textview);
            minusButton = (ImageView) view.findViewById(R.id.minus_textview);
            quantityTextView = (TextView) view.findViewById(R.id.quantity_textview);
            removeImageView = (ImageView) view.findViewById(R.id.remove_imageview);
            nameTextView = (TextView) view.findViewById(R.id.product_name_textview);
            priceTextView = (TextView) view.findViewById(R.id.price_textview);
            weightTextview = (TextView) view.findViewById(R.id.weight_textview);
        }
    }
}
