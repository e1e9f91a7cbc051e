/*
 * Runs the cart screen. Each time the screen comes forward it asks CartManager for the cart. Every
 * cart reply lands in onSuccess, whether it answers that request or the applying or removing of a
 * coupon or reward points, and onSuccess rebuilds the product rows, the totals and the coupon and
 * reward controls. Quantity changes go through BaseActivity's edit request instead, and shipping
 * quotes arrive through the shipping listener as a dialog. The loader covers the screen from each
 * cart request until its reply or failure.
 */
package com.synono.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synono.InternetActivity;
import com.synono.R;
import com.synono.delivery_method.ShippingMethodListener;
import com.synono.network_manager.NetworkManager;
import com.synono.place_order.PlaceOrderDetailActivity;
import com.synono.product_details.Product;
import com.synono.product_list.ProductRowsActivity;

import java.util.ArrayList;
import java.util.Arrays;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The cart: its products with + and − and remove, the totals, a coupon, reward points for a
 * signed-in customer, the shipping quotes, and checkout once nothing is out of stock.
 */
public class CartListActivity extends ProductRowsActivity implements CartListener, ShippingMethodListener {
    @BindView(R.id.title_textview)
    TextView titleTextView;
    @BindView(R.id.empty_imageview)
    ImageView emptyImageView;
    @BindView(R.id.total_textview)
    TextView totalTextView;
    @BindView(R.id.amount_textview)
    TextView amountTextView;
    @BindView(R.id.shipping_quotes_textview)
    TextView shippingQuotesTextView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.amount_recyclerview)
    RecyclerView amountRecyclerView;
    @BindView(R.id.loader_layout)
    View loaderLayout;
    @BindView(R.id.layout_cart_empty)
    View cartEmptyLayout;
    @BindView(R.id.promo_edittext)
    EditText promoCodeEditText;
    @BindView(R.id.parent_layout)
    RelativeLayout parentLayout;
    @BindView(R.id.coupon_viewpager)
    ViewPager couponViewPager;
    @BindView(R.id.coupon_error_textview)
    TextView couponErrorTextView;
    @BindView(R.id.layout_items)
    LinearLayout parentLinearLayout;
    @BindView(R.id.promo_textview)
    TextView promoTextView;
    @BindView(R.id.reward_edittext)
    EditText rewardEditText;
    @BindView(R.id.reward_textview)
    TextView rewardTextView;
    @BindView(R.id.reward_remove_imageview)
    ImageView rewardRemoveImageView;
    @BindView(R.id.coupon_layout)
    CardView couponParentLayout;
    @BindView(R.id.reward_layout)
    CardView rewardParentLayout;
    @BindView(R.id.available_reward_points_textview)
    TextView availableRewardPointsTextview;
    @BindView(R.id.contact_us_number_textview)
    TextView contactUsNumberTextview;

    /**
     * Owned by this screen and shared with AmountRecyclerAdapter. onSuccess clears and refills it,
     * and its last entry is the grand total shown at the bottom.
     */
    private final ArrayList<Total> totals = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_list);
        ButterKnife.bind(this);

        titleTextView.setText(R.string.my_cart);
        contactUsNumberTextview.setText(getString(R.string.contact_us, getString(R.string.contact_number)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        // Both adapters share lists held by this screen, so a refresh changes those lists and
        // notifies the adapters.
        recyclerView.setAdapter(new CartListRecyclerAdapter(this, products));
        amountRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        amountRecyclerView.setNestedScrollingEnabled(false);
        amountRecyclerView.setAdapter(new AmountRecyclerAdapter(this, totals));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge shows the stored count at once and is corrected when the cart reply arrives.
        showCartCount();
        // Offline, the cart is not requested and the offline screen opens; after retry this screen
        // resumes and asks again.
        if (!NetworkManager.isConnected(this)) {
            startActivity(new Intent(this, InternetActivity.class));
        } else {
            refreshRows();
        }
    }

    /**
     * The cart is asked for again, so rows and totals follow every change.
     */
    @Override
    protected void refreshRows() {
        loaderLayout.setVisibility(View.VISIBLE);
        // Registered before each send, because CartManager answers one weakly held listener and
        // another screen may have taken its place.
        CartManager.getInstance().registerCartListener(this);
        CartManager.getInstance().sendCartRequest();
    }

    /**
     * position indexes the products list, so it must match the rows the adapter currently shows.
     */
    public void editCart(int position, int quantity) {
        loaderLayout.setVisibility(View.VISIBLE);
        editCartProduct(products.get(position).getProduct_id(), String.valueOf(quantity));
    }

    public void removeFromCart(int position) {
        // Removal is sent as an edit to quantity 0.
        editCart(position, 0);
    }

    @OnClick({R.id.empty_imageview, R.id.shipping_quotes_textview, R.id.promo_textview, R.id.reward_textview, R.id.reward_remove_imageview,
            R.id.checkout_button, R.id.back_imageview, R.id.shop_now_button, R.id.promoremove_imageView})
    public void onClick(View view) {
        CartManager cartManager = CartManager.getInstance();
        // Registering first means the reply to the button's request reaches this screen.
        cartManager.registerCartListener(this);
        switch (view.getId()) {
            case R.id.promo_textview:
                loaderLayout.setVisibility(View.VISIBLE);
                // The code is trimmed; the reply refills the coupon field, and a refusal shows
                // under it through onFailed.
                cartManager.sendApplyCouponRequest(promoCodeEditText.getText().toString().trim());
                break;
            case R.id.promoremove_imageView:
                loaderLayout.setVisibility(View.VISIBLE);
                cartManager.sendRemoveCouponRequest();
                break;
            case R.id.reward_textview:
                loaderLayout.setVisibility(View.VISIBLE);
                // Points are sent as the typed text, trimmed and not checked here.
                cartManager.sendApplyRewardRequest(rewardEditText.getText().toString().trim());
                break;
            case R.id.reward_remove_imageview:
                loaderLayout.setVisibility(View.VISIBLE);
                cartManager.sendRemoveRewardRequest();
                break;
            case R.id.shipping_quotes_textview:
                // Quotes have their own listener and no loader, and the result comes back as a
                // dialog.
                cartManager.registerShippingMethodListener(this);
                cartManager.sendShippingQuotesRequest();
                break;
            case R.id.checkout_button:
                // Checkout stops at the first product whose stock is the string false and shows a
                // toast instead of opening the order screen.
                for (Product product : products) {
                    if (product.getStock().equals("false")) {
                        Toast.makeText(this, R.string.out_of_stock_in_cart, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                startActivity(new Intent(this, PlaceOrderDetailActivity.class));
                break;
            case R.id.back_imageview:
            // The empty-cart buttons and the back icon all just close the screen.
            case R.id.shop_now_button:
            case R.id.empty_imageview:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess() {
        loaderLayout.setVisibility(View.GONE);
        // The cart comes from CartManager's last parsed reply, which belongs to the cart request
        // that just finished.
        Cart cart = CartManager.getInstance().getCartResponsePojo().getData();
        // The count arrives as text, is parsed, and is stored so that every screen's badge shows
        // it.
        setCartSize(Integer.parseInt(cart.getTotal_product_count()));
        products.clear();
        products.addAll(Arrays.asList(cart.getProducts()));
        recyclerView.getAdapter().notifyDataSetChanged();
        totals.clear();
        totals.addAll(Arrays.asList(cart.getTotals()));
        amountRecyclerView.getAdapter().notifyDataSetChanged();
        // The last total is the grand total: with Sub-Total, Tax and Total, the bar shows Total
        // and its amount.
        totalTextView.setText(totals.get(totals.size() - 1).getTitle());
        amountTextView.setText(totals.get(totals.size() - 1).getText());
        cartEmptyLayout.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
        parentLinearLayout.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);

        // An empty coupon string means none is applied. With a coupon applied, the field is
        // locked, apply is hidden and remove is shown.
        boolean hasCoupon = !cart.getCoupon().isEmpty();
        // Any earlier coupon error is cleared, since the cart now shows the latest state.
        couponErrorTextView.setVisibility(View.GONE);
        promoCodeEditText.setText(cart.getCoupon());
        promoCodeEditText.setEnabled(!hasCoupon);
        promoTextView.setVisibility(hasCoupon ? View.GONE : View.VISIBLE);
        findViewById(R.id.promoremove_imageView).setVisibility(hasCoupon ? View.VISIBLE : View.GONE);

        // Points are null for a guest, so the reward card is hidden and its controls are left as
        // they were.
        rewardParentLayout.setVisibility(cart.getPoints() == null ? View.GONE : View.VISIBLE);
        if (cart.getPoints() != null) {
            availableRewardPointsTextview.setText(getString(R.string.available_points, cart.getPoints()));
            // Used points lock the field and swap apply for remove. Reward 50 shows 50 in a
            // disabled field; reward 0 leaves the field empty and editable.
            rewardEditText.setText(cart.getReward() > 0 ? String.valueOf(cart.getReward()) : "");
            rewardEditText.setEnabled(cart.getReward() == 0);
            rewardTextView.setVisibility(cart.getReward() > 0 ? View.GONE : View.VISIBLE);
            rewardRemoveImageView.setVisibility(cart.getReward() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A refused coupon's message shows under the coupon; any other refusal as a toast.
     */
    @Override
    public void onFailed() {
        loaderLayout.setVisibility(View.GONE);
        String message = CartManager.getInstance().getCartResponsePojo().getErrorMessage();
        // CartManager sets the request code just before this callback, so it names the request
        // that failed.
        if (CartManager.getInstance().getRequestCode() == CartManager.APPLY_COUPON) {
            couponErrorTextView.setText(message);
            couponErrorTextView.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTimeout(String errorMessage) {
        // The message comes from CartManager's failed request, and the screen keeps its last
        // contents.
        loaderLayout.setVisibility(View.GONE);
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessShippingMethod() {
        // Each quote becomes one line of title, colon and text, so two quotes give two lines; trim
        // drops the final newline.
        StringBuilder quotes = new StringBuilder();
        for (ShippingQuotes method : CartManager.getInstance().getShippingMethodResponsePojo().getData()) {
            for (Quote quote : method.getQuote()) {
                quotes.append(quote.getTitle()).append(": ").append(quote.getText()).append('\n');
            }
        }
        new AlertDialog.Builder(this, R.style.AlertDialog_Color_Accent).setTitle(R.string.shipping_quotes)
                .setMessage(quotes.toString().trim()).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void onFailedShippingMethod() {
        // The refusal's message comes from the last shipping reply.
        Toast.makeText(this, CartManager.getInstance().getShippingMethodResponsePojo().getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTimeoutShippingMethod(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
