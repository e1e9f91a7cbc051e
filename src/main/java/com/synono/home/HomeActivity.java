/*
 * Builds the home screen and chains two requests through HomeManager. The settings request goes
 * first; only when it succeeds is the customer-price flag saved and the new launches requested.
 * The loader stays visible until one of the two fails or the new launches arrive. The new launches
 * fill the products list inherited from ProductRowsActivity, which the adapter shares, so
 * refreshRows only has to notify the adapter.
 */
package com.synono.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synono.InternetActivity;
import com.synono.R;
import com.synono.cart.CartListActivity;
import com.synono.home.shipping_availability.ShippingAvailabilityActivity;
import com.synono.network_manager.NetworkManager;
import com.synono.product_list.NotificationProductRecyclerAdapter;
import com.synono.product_list.ProductListActivity;
import com.synono.product_list.ProductRowsActivity;
import com.synono.signup.SignUpActivity;
import com.synono.utility.AppPreference;
import com.synono.wallet.WalletActivity;

import java.util.Arrays;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The first screen: the new launches with add to cart, the ways into the categories, delivery
 * availability and the wallet (sign-up for a guest), the cart badge and the navigation drawer. The store's settings
 * are loaded here.
 */
public class HomeActivity extends ProductRowsActivity implements NewLaunchesListener, SettingsListener {
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.new_launches_textview)
    TextView newLaunchesTextView;
    @BindView(R.id.new_launches_recyclerview)
    RecyclerView newLaunchesRecyclerView;
    @BindView(R.id.account_textview)
    TextView accountTextView;
    @BindView(R.id.loader_layout)
    View loaderLayout;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so its font handling applies to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        newLaunchesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list scrolls together with the rest of the page rather
        // than on its own.
        newLaunchesRecyclerView.setNestedScrollingEnabled(false);
        // The adapter gets the inherited products list itself, so later changes to that list reach
        // it once it is notified.
        newLaunchesRecyclerView.setAdapter(new NotificationProductRecyclerAdapter(this, products));
        loaderLayout.setVisibility(View.VISIBLE);
        HomeManager.getInstance().registerSettingsListener(this);
        HomeManager.getInstance().sendSettingsRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the cart badge and the account label reflect
        // changes made on other screens.
        showCartCount();
        // A stored user id means a signed-in customer; without one, the account label offers
        // sign-up instead of the wallet.
        boolean signedIn = new AppPreference(this).getUserid() != null;
        accountTextView.setText(signedIn ? R.string.wallet : R.string.sign_up);
        if (!NetworkManager.isConnected(this)) {
            // Opens InternetActivity on top when offline; this screen stays underneath.
            startActivity(new Intent(this, InternetActivity.class));
        }
    }

    @OnClick({R.id.menu_imageview, R.id.cart_layout, R.id.categories_textview, R.id.account_textview, R.id.availability_textview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_imageview:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.cart_layout:
                startActivity(new Intent(this, CartListActivity.class));
                break;
            case R.id.categories_textview:
                startActivity(new Intent(this, ProductListActivity.class));
                break;
            case R.id.availability_textview:
                startActivity(new Intent(this, ShippingAvailabilityActivity.class));
                break;
            case R.id.account_textview:
                // Checked again at click time, so signing in or out on another screen is already
                // taken into account.
                boolean signedIn = new AppPreference(this).getUserid() != null;
                startActivity(new Intent(this, signedIn ? WalletActivity.class : SignUpActivity.class));
                break;
        }
    }

    @Override
    protected void refreshRows() {
        newLaunchesRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * The settings decide whether the rows show prices, so the new launches follow them.
     */
    @Override
    public void onSuccessSettings() {
        // The flag is saved before the new launches are requested, so their rows follow the
        // current setting on whether prices are shown.
        new AppPreference(this).setConfigCustomerPrice(HomeManager.getInstance().getSettingsResponsePojo().isConfigCustomerPrice());
        HomeManager.getInstance().registerNewLaunchesListener(this);
        HomeManager.getInstance().sendNewLaunchesRequest();
    }

    @Override
    public void onFailedSettings() {
        // Reuses the timeout path with the server's error message, which hides the loader and
        // shows a toast.
        onTimeoutSettings(HomeManager.getInstance().getSettingsResponsePojo().getErrorMessage());
    }

    @Override
    public void onTimeoutSettings(String message) {
        loaderLayout.setVisibility(View.GONE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessNewLaunches() {
        loaderLayout.setVisibility(View.GONE);
        NewLaunches newLaunches = HomeManager.getInstance().getNewLaunchesResponsePojo().getData();
        newLaunchesTextView.setText(newLaunches.getName());
        // Clears the list before adding, so a repeat reply replaces the rows instead of adding to
        // them; the same list object stays with the adapter.
        products.clear();
        products.addAll(Arrays.asList(newLaunches.getProducts()));
        refreshRows();
    }

    @Override
    public void onFailedNewLaunches() {
        // All three failure paths for the new launches end in onTimeoutSettings, which hides the
        // loader and shows the message.
        onTimeoutSettings(HomeManager.getInstance().getNewLaunchesResponsePojo().getErrorMessage());
    }

    @Override
    public void onTimeoutNewLaunches(String message) {
        onTimeoutSettings(message);
    }
}
