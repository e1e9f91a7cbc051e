/*
 * Requests the product by id through ProductManager when created, and fills the screen when the
 * success callback arrives; until then a full-screen loader covers it. Cart and wishlist actions
 * call inherited methods. Their replies are read from HomeManager in the success, failure and
 * timeout callbacks here. The quantity field mirrors the cart quantity from the latest reply and
 * decides whether the add button or the stepper shows. Every cart callback ends in showQuantity,
 * which also hides the small progress bar that the click showed. The zoom overlay sits over the
 * screen, and Back closes it first.
 */
package com.synono.product_details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.synono.ApplicationManager;
import com.synono.BaseActivity;
import com.synono.InternetActivity;
import com.synono.R;
import com.synono.home.AddCart;
import com.synono.home.HomeManager;
import com.synono.home.WishlistResponsePojo;
import com.synono.network_manager.NetworkManager;
import com.synono.utility.AppPreference;
import com.synono.utility.Discount;
import com.synono.utility.Utils;
import com.synono.utility.WeightAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * One product, opened with its id in the "PRODUCT_ID" extra: its images (a tap zooms them), name,
 * price, stock, weights, description and specifications, with add to cart, the quantity stepper
 * and the wishlist mark.
 */
public class ProductDetailsActivity extends BaseActivity implements ProductListener {
    @BindView(R.id.title_textview)
    TextView titleTextView;
    @BindView(R.id.images_viewpager)
    ViewPager imagesViewPager;
    @BindView(R.id.name_textview)
    TextView nameTextView;
    @BindView(R.id.price_textview)
    TextView priceTextView;
    @BindView(R.id.stock_textview)
    TextView stockTextView;
    @BindView(R.id.wishlist_imageview)
    ImageView wishlistImageView;
    @BindView(R.id.weight_layout)
    LinearLayout weightLayout;
    @BindView(R.id.specification_layout)
    LinearLayout specificationLayout;
    @BindView(R.id.add_cart_layout)
    View addCartLayout;
    @BindView(R.id.quantity_layout)
    View quantityLayout;
    @BindView(R.id.quantity_textview)
    TextView quantityTextView;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.loader_layout)
    View loaderLayout;
    @BindView(R.id.zoom_layout)
    View zoomLayout;
    @BindView(R.id.zoom_imageview)
    ImageView zoomImageView;
    @BindView(R.id.zoom_recyclerview)
    RecyclerView zoomRecyclerView;

    /**
     * Taken from the intent extra. It is also sent with cart and wishlist requests and used as the
     * key in the local cart and wishlist tables.
     */
    private String productId;
    private Product product;
    /**
     * Cart quantity as last reported by the server; 0 means the product is not in the cart.
     */
    private int quantity;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy applies its fonts to the views of this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        ButterKnife.bind(this);

        productId = getIntent().getStringExtra("PRODUCT_ID");
        // The loader stays up until one of the three product callbacks hides it.
        loaderLayout.setVisibility(View.VISIBLE);
        // The listener is registered before the request is sent so that the reply reaches this
        // activity.
        ProductManager.getInstance().registerProductListener(this);
        ProductManager.getInstance().sendProductRequest(productId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart count is refreshed on every resume so that changes made on other screens show.
        // When offline, InternetActivity is opened on top.
        showCartCount();
        if (!NetworkManager.isConnected(this)) {
            startActivity(new Intent(this, InternetActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // A first Back closes the zoom overlay; only a second one leaves the screen.
        if (zoomLayout.getVisibility() == View.VISIBLE) {
            zoomLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.back_imageview, R.id.add_cart_layout, R.id.plus_textview, R.id.minus_textview, R.id.wishlist_imageview, R.id.zoom_close_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_imageview:
                onBackPressed();
                break;
            case R.id.add_cart_layout:
                // The progress bar stays visible until a cart callback calls showQuantity.
                progressbar.setVisibility(View.VISIBLE);
                addCartProduct(productId, "1");
                break;
            case R.id.plus_textview:
                progressbar.setVisibility(View.VISIBLE);
                // The new total is sent, not a change. At quantity 3, plus asks for 4 and minus
                // asks for 2. Minus at 1 asks for 0, which onSuccessEditCart treats as removal.
                editCartProduct(productId, String.valueOf(quantity + 1));
                break;
            case R.id.minus_textview:
                progressbar.setVisibility(View.VISIBLE);
                editCartProduct(productId, String.valueOf(quantity - 1));
                break;
            case R.id.wishlist_imageview:
                // The icon's selected state stands for the wishlist flag. It picks which request
                // is sent, and the icon itself flips only in the success callbacks.
                if (wishlistImageView.isSelected()) {
                    removeWishlistProduct(this, productId);
                } else {
                    addWishlistProduct(this, productId);
                }
                break;
            case R.id.zoom_close_button:
                zoomLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows images.get(position) full screen, with a strip of all the images whose taps change
     * it.
     */
    public void zoomImage(final ArrayList<MultiImage> images, int position) {
        zoomLayout.setVisibility(View.VISIBLE);
        // The URL goes through replaceSpaceInUrl before loading, and the placeholder shows until
        // the image arrives.
        Picasso.get().load(Utils.replaceSpaceInUrl(images.get(position).getImage())).placeholder(R.drawable.ic_placeholder).into(zoomImageView);
        // The adapter receives the starting position so that its thumbnail is marked.
        final ZoomImageRecyclerViewAdapter adapter = new ZoomImageRecyclerViewAdapter(this, images, position);
        adapter.setClickListener(new ZoomImageRecyclerViewAdapter.ImageListItemClickListener() {
            @Override
            public void onItemClick(View view, int clicked) {
                Picasso.get().load(Utils.replaceSpaceInUrl(adapter.getItem(clicked).getImage())).placeholder(R.drawable.ic_placeholder).into(zoomImageView);
                // Moving the marker and rebinding all thumbnails clears the old mark.
                adapter.selectedPosition = clicked;
                adapter.notifyDataSetChanged();
            }
        });
        // A horizontal strip. Each call to zoomImage replaces the previous adapter.
        zoomRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        zoomRecyclerView.setAdapter(adapter);
    }

    /**
     * The add-to-cart button while the product is not in the cart, the stepper once it is.
     */
    private void showQuantity() {
        progressbar.setVisibility(View.GONE);
        // The stepper shows when the quantity is above 0, the add button when it is 0. The text is
        // set in both cases.
        quantityLayout.setVisibility(quantity > 0 ? View.VISIBLE : View.GONE);
        addCartLayout.setVisibility(quantity > 0 ? View.GONE : View.VISIBLE);
        quantityTextView.setText(String.valueOf(quantity));
    }

    private TextView addText(LinearLayout layout, String text) {
        // A plain TextView is added at the end of the layout and returned so that the caller can
        // style it.
        TextView textView = new TextView(this);
        textView.setText(text);
        layout.addView(textView);
        return textView;
    }

    @Override
    public void onSuccessProductDetails() {
        loaderLayout.setVisibility(View.GONE);
        // The product is taken from the reply that ProductManager keeps.
        product = ProductManager.getInstance().getProductResponsePojo().getData();
        titleTextView.setText(product.getName());
        nameTextView.setText(product.getName());
        // A non-null special price is shown instead of the normal price.
        priceTextView.setText(product.getSpecial() != null ? product.getSpecial() : product.getPrice());
        // Prices are hidden from guests when the store requires login to see them
        AppPreference preference = new AppPreference(this);
        if (preference.isConfigCustomerPrice() && preference.getUserid() == null) {
            priceTextView.setVisibility(View.GONE);
        }
        // Only the exact string "false" means out of stock; any other value shows in stock.
        stockTextView.setText(product.getStock().equals("false") ? R.string.out_of_stock : R.string.in_stock);
        // Calling equals on the literal means a null wishlist flag reads as not selected.
        wishlistImageView.setSelected("true".equals(product.getWishlist()));
        // Expects a whole-number string; the server's cart quantity sets the initial button or
        // stepper.
        quantity = Integer.parseInt(product.getQuantity());
        showQuantity();

        // The image array is copied into an ArrayList for ImagesAdapter.
        imagesViewPager.setAdapter(new ImagesAdapter(this, new ArrayList<>(Arrays.asList(product.getImages()))));

        // Weights are drawn by asking WeightAdapter for each row view and adding it to a plain
        // LinearLayout. The layout is cleared first so that a repeated success does not duplicate
        // rows.
        WeightAdapter weightAdapter = new WeightAdapter(this, new ArrayList<Discount>(Arrays.asList(product.getDiscounts())));
        weightLayout.removeAllViews();
        for (int i = 0; i < weightAdapter.getCount(); i++) {
            weightLayout.addView(weightAdapter.getView(i, null, weightLayout));
        }

        Bundle bundle = new Bundle();
        bundle.putString("PRODUCT_DETAILS", product.getDescription());
        DetailsFragment detailsFragment = new DetailsFragment();
        detailsFragment.setArguments(bundle);
        // commitAllowingStateLoss keeps the transaction from throwing when the reply arrives after
        // the activity has saved its state.
        getSupportFragmentManager().beginTransaction().replace(R.id.details_container, detailsFragment).commitAllowingStateLoss();

        specificationLayout.removeAllViews();
        // Each group name is shown in bold, followed by one "name: text" line per attribute, for
        // example "Width: 10 cm". The layout is cleared first for the same reason as the weights.
        for (AttributeGroup attributeGroup : product.getAttribute_groups()) {
            addText(specificationLayout, attributeGroup.getName()).setTypeface(ApplicationManager.getInstance().getBoldTypeface());
            for (Attribute attribute : attributeGroup.getAttribute()) {
                addText(specificationLayout, attribute.getName() + ": " + attribute.getText());
            }
        }
    }

    @Override
    public void onFailedProductDetails() {
        loaderLayout.setVisibility(View.GONE);
        // The loader is hidden but the screen stays unfilled. The text comes from ProductManager's
        // reply.
        Toast.makeText(this, ProductManager.getInstance().getProductResponsePojo().getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTimeoutProductDetails(String message) {
        loaderLayout.setVisibility(View.GONE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessAddCart() {
        // The reply carries the cart line and the total product count. The count updates the
        // badge, and the line is stored in the local cart table.
        AddCart data = HomeManager.getInstance().getAddCartResponsePojo().getData();
        Toast.makeText(this, HomeManager.getInstance().getAddCartResponsePojo().getMessage(), Toast.LENGTH_SHORT).show();
        setCartSize(Integer.parseInt(data.getTotal_product_count()));
        cartTable.insertIntoCart(data.getProduct().getCart_id(), data.getProduct().getProduct_id(), data.getProduct().getQuantity());
        quantity = Integer.parseInt(data.getProduct().getQuantity());
        showQuantity();
    }

    @Override
    public void onFailedAddCart() {
        // Parent handling runs first. showQuantity then puts back the button or stepper for the
        // unchanged quantity and hides the progress bar.
        super.onFailedAddCart();
        showOptionsOrError(HomeManager.getInstance().getAddCartResponsePojo());
        showQuantity();
    }

    @Override
    public void onTimeoutAddCart(String message) {
        super.onTimeoutAddCart(message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        showQuantity();
    }

    @Override
    public void onSuccessEditCart() {
        AddCart data = HomeManager.getInstance().getEditCartResponsePojo().getData();
        setCartSize(Integer.parseInt(data.getTotal_product_count()));
        quantity = Integer.parseInt(data.getProduct().getQuantity());
        // A quantity of 0 in the reply removes the local cart row; any other value updates it.
        if (quantity == 0) {
            cartTable.removeFromCartTable(productId);
        } else {
            cartTable.updateQuantity(productId, quantity);
        }
        showQuantity();
    }

    @Override
    public void onFailedEditCart() {
        Toast.makeText(this, HomeManager.getInstance().getEditCartResponsePojo().getErrorMessage(), Toast.LENGTH_SHORT).show();
        // On failure quantity is unchanged, so showQuantity only hides the progress bar.
        showQuantity();
    }

    @Override
    public void onTimeoutEditCart(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        showQuantity();
    }

    /**
     * A guest is told, through the reply's error, where the wishlist is kept.
     */
    private void showWishlistReply(WishlistResponsePojo reply) {
        Toast.makeText(this, new AppPreference(this).getUserid() != null ? reply.getMessage() : reply.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessAddWishlist() {
        showWishlistReply(HomeManager.getInstance().getAddWishListResponsePojo());
        // The local table and the icon change only after the server confirms.
        wishlistTable.insertIntoWishlist(productId);
        wishlistImageView.setSelected(true);
    }

    @Override
    public void onFailedAddWishlist() {
        // The icon keeps its state, so a retry sends the same add request.
        Toast.makeText(this, HomeManager.getInstance().getAddWishListResponsePojo().getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTimeoutAddWishlist(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessRemoveWishlist() {
        showWishlistReply(HomeManager.getInstance().getRemoveWishlistResponsePojo());
        wishlistTable.removeFromWishlistTable(productId);
        wishlistImageView.setSelected(false);
    }

    @Override
    public void onFailedRemoveWishlist() {
        Toast.makeText(this, HomeManager.getInstance().getRemoveWishlistResponsePojo().getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTimeoutRemoveWishlist(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
