package com.synono.product_list;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.synono.BaseActivity;
import com.synono.R;
import com.synono.product_details.Product;
import com.synono.product_details.ProductDetailsActivity;
import com.synono.utility.AppPreference;
import com.synono.utility.Utils;

import java.util.ArrayList;

/**
 * The product row of every product list: image, name, weight, price, the add-to-cart button or
 * the quantity stepper, and the wishlist mark. Its actions go to the host screen, a BaseActivity;
 * a row shows its progress bar until the screen answers. It holds the caller's list itself.
 */
public class NotificationProductRecyclerAdapter extends RecyclerView.Adapter<NotificationProductRecyclerAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<Product> products;
    private AppPreference preference;

    public NotificationProductRecyclerAdapter(Context mContext, ArrayList<Product> products) {
        this.mContext = mContext;
        this.products = products;
        preference = new AppPreference(mContext);
    }

    /**
     * A grid cell while Utils.isGridLayout is set, a list row otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        // The global flag is read on every call, so after it is toggled, notifyDataSetChanged
        // makes rows inflate in the other layout.
        return Utils.isGridLayout ? 1 : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both layouts must contain every view id the ViewHolder looks up.
        int layout = viewType == 1 ? R.layout.product_grid_item : R.layout.product_list_item;
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Product product = products.get(position);
        // A missing quantity counts as 0 and shows the add-to-cart button; a non-numeric string
        // would throw NumberFormatException here.
        final int quantity = product.getQuantity() == null ? 0 : Integer.parseInt(product.getQuantity());
        // Cart and wishlist actions are forwarded to the host, so the context must be a
        // BaseActivity.
        final BaseActivity host = (BaseActivity) mContext;

        holder.nameTextView.setText(product.getName());
        holder.weightTextView.setText(product.getWeight() + " " + product.getUnit());
        // The special price, when present, is shown instead of the regular price.
        holder.priceTextView.setText(product.getSpecial() != null ? product.getSpecial() : product.getPrice());
        // Prices are hidden from guests when the store requires login to see them
        boolean priceHidden = preference.isConfigCustomerPrice() && preference.getUserid() == null;
        holder.priceTextView.setVisibility(priceHidden ? View.GONE : View.VISIBLE);
        Picasso.get().load(Utils.replaceSpaceInUrl(product.getImage())).placeholder(R.drawable.ic_placeholder).into(holder.imageView);

        // Exactly one of the two is shown: the add button at quantity 0, the stepper above 0.
        holder.addCartTextView.setVisibility(quantity > 0 ? View.GONE : View.VISIBLE);
        holder.quantityLayout.setVisibility(quantity > 0 ? View.VISIBLE : View.GONE);
        holder.quantityTextView.setText(String.valueOf(quantity));
        // The visibility comes from the product rather than the holder, so a row that is recycled
        // mid-request still shows its progress correctly.
        holder.progressBar.setVisibility(product.isProgressBarVisible() ? View.VISIBLE : View.GONE);
        // The wishlist flag is a string, and only the exact value "true" marks the item.
        holder.wishlistImageView.setSelected("true".equals(product.getWishlist()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ProductDetailsActivity.class).putExtra("PRODUCT_ID", product.getProduct_id()));
            }
        });
        holder.addCartTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgress(product, holder);
                // The first add always sends quantity "1".
                host.addCart(product.getProduct_id(), "1");
            }
        });
        holder.plusTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgress(product, holder);
                // The quantity was captured at bind, so a second tap before the list refreshes
                // sends the same value again; for example, at 2 both taps send "3".
                host.editCart(product.getProduct_id(), String.valueOf(quantity + 1));
            }
        });
        holder.minusTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgress(product, holder);
                // At quantity 1 this sends "0" to the host.
                host.editCart(product.getProduct_id(), String.valueOf(quantity - 1));
            }
        });
        holder.wishlistImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice follows the product's flag as bound; the row does not change it here,
                // so it updates only when the host refreshes the data.
                if ("true".equals(product.getWishlist())) {
                    host.removeWishlist(product.getProduct_id());
                } else {
                    host.addWishlist(product.getProduct_id());
                }
            }
        });
    }

    /**
     * The flag is set on the product so that a rebind keeps the bar; the view is set at once so it
     * appears without waiting for a rebind.
     */
    private void showProgress(Product product, ViewHolder holder) {
        product.setProgressBarVisible(true);
        holder.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView, wishlistImageView;
        final TextView nameTextView, weightTextView, priceTextView, addCartTextView, quantityTextView, plusTextView, minusTextView;
        final View quantityLayout;
        final ProgressBar progressBar;

        /**
         * The lookups run once per inflated row, and binding reuses them.
         */
        ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.product_imageview);
            wishlistImageView = view.findViewById(R.id.wishlist_imageview);
            nameTextView = view.findViewById(R.id.name_textview);
            weightTextView = view.findViewById(R.id.weight_textview);
            priceTextView = view.findViewById(R.id.price_textview);
            addCartTextView = view.findViewById(R.id.add_cart_textview);
            quantityLayout = view.findViewById(R.id.quantity_layout);
            quantityTextView = view.findViewById(R.id.quantity_textview);
            plusTextView = view.findViewById(R.id.plus_textview);
            minusTextView = view.findViewById(R.id.minus_textview);
            progressBar = view.findViewById(R.id.progressbar);
        }
    }
}
