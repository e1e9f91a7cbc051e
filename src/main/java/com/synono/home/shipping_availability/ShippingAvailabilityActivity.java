package com.synono.home.shipping_availability;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.synono.InternetActivity;
import com.synono.R;
import com.synono.cart.DeliveryDate;
import com.synono.cart.ShippingQuotes;
import com.synono.cart.Slots;
import com.synono.delivery_address.Address;
import com.synono.home.HomeManager;
import com.synono.home.ShippingAvailabilityListener;
import com.synono.network_manager.NetworkManager;
import com.synono.place_order.BillingAddressListener;
import com.synono.place_order.PlaceOrderManager;
import com.synono.signup.SignUpActivity;
import com.synono.utility.AppPreference;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Delivery availability: the customer's addresses; a chosen one shows each delivery day with its
 * slots, their state and the charge, or says that the store doesn't deliver there. A guest is
 * asked to sign up.
 */
public class ShippingAvailabilityActivity extends AppCompatActivity implements BillingAddressListener, ShippingAvailabilityListener {
    @BindView(R.id.title_textview)
    TextView titleTextView;
    @BindView(R.id.address_listview)
    ListView addressListView;
    @BindView(R.id.availability_listview)
    ListView availabilityListView;
    @BindView(R.id.message_textview)
    TextView messageTextView;
    @BindView(R.id.loader_layout)
    View loaderLayout;

    private final ArrayList<Item> items = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_availability);
        ButterKnife.bind(this);

        titleTextView.setText(R.string.delivery_availability);
        availabilityListView.setAdapter(new ShippingAvailabilityAdapter(this, items));
        if (new AppPreference(this).getUserid() == null) {
            showMessage(getString(R.string.sign_up_to_check));
        } else {
            loaderLayout.setVisibility(View.VISIBLE);
            PlaceOrderManager.getInstance().registerBillingAddressListener(this);
            PlaceOrderManager.getInstance().sendBillingAddressListRequest();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!NetworkManager.isConnected(this)) {
            startActivity(new Intent(this, InternetActivity.class));
        }
    }

    private void showMessage(String message) {
        loaderLayout.setVisibility(View.GONE);
        messageTextView.setText(message);
        messageTextView.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.back_imageview, R.id.message_textview})
    public void onClick(View view) {
        if (view.getId() == R.id.back_imageview) {
            onBackPressed();
        } else if (new AppPreference(this).getUserid() == null) {
            startActivity(new Intent(this, SignUpActivity.class));
        }
    }

    @OnItemClick(R.id.address_listview)
    public void onAddressClick(AdapterView<?> parent, View view, int position, long id) {
        loaderLayout.setVisibility(View.VISIBLE);
        HomeManager.getInstance().registerShippingAvailabilityListener(this);
        HomeManager.getInstance().sendShippingAvailabilityRequest(((Address) parent.getItemAtPosition(position)).getAddress_id());
    }

    @Override
    public void onSuccessBillingAddress() {
        loaderLayout.setVisibility(View.GONE);
        addressListView.setAdapter(new DeliveryAddressListAdapter(this, PlaceOrderManager.getInstance().getBillingAddressResponsePojo().getData()));
    }

    @Override
    public void onFailedBillingAddress() {
        showMessage(PlaceOrderManager.getInstance().getBillingAddressResponsePojo().getErrorMessage());
    }

    @Override
    public void onTimeoutBillingAddress(String message) {
        showMessage(message);
    }

    /**
     * A section per delivery day, and a row per slot with its state and the method's charge.
     */
    @Override
    public void onSuccessShippingAvailability() {
        loaderLayout.setVisibility(View.GONE);
        messageTextView.setVisibility(View.GONE);
        items.clear();
        for (ShippingQuotes method : HomeManager.getInstance().getShippingAvailabilityResponsePojo().getData()) {
            for (DeliveryDate day : method.getDelivery_dates()) {
                items.add(new Header(method.getTitle() + ", " + day.getDate()));
                for (Slots slot : day.getSlots()) {
                    items.add(new ListItem(slot.getSlot(), getString("true".equals(slot.getStatus()) ? R.string.slot_free : R.string.slot_full),
                            getString(R.string.delivery_charge, method.getQuote()[0].getText())));
                }
            }
        }
        ((ShippingAvailabilityAdapter) availabilityListView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onFailedShippingAvailability() {
        items.clear();
        ((ShippingAvailabilityAdapter) availabilityListView.getAdapter()).notifyDataSetChanged();
        showMessage(HomeManager.getInstance().getShippingAvailabilityResponsePojo().getErrorMessage());
    }

    @Override
    public void onTimeoutShippingAvailability(String message) {
        showMessage(message);
    }
}
