/*
 * Runs the delivery and payment steps of checkout on the activity_place_order_detail layout. It
 * reuses CheckoutActivity's address loading and click handling, and it hides the control for
 * changing the address.
 */
package com.synono.delivery_method;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synono.R;
import com.synono.place_order.CheckoutActivity;
import com.synono.place_order.PlaceOrderManager;

/**
 * The delivery and payment steps of checkout (CheckoutActivity) for the address that the
 * session already has.
 */
public class DeliveryMethodActivity extends CheckoutActivity {
    @BindView(R.id.loader_layout)
    View loaderView;
    @BindView(R.id.billing_card_view)
    CardView billingCardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order_detail);
        ButterKnife.bind(this);

        titleTextView.setText(R.string.delivery_and_payment);
        // Hiding change_textview stops the address from being changed on this screen.
        findViewById(R.id.change_textview).setVisibility(View.GONE);
        // Fetches the session's addresses through the superclass, which calls onNoAddress when
        // there are none.
        loadAddresses();
    }

    /**
     * Binds clicks on these four views and passes them to CheckoutActivity's handler.
     */
    @OnClick({R.id.delivery_textview, R.id.payment_textview, R.id.back_imageview, R.id.continue_button})
    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected void onNoAddress() {
        // Shows the error message from the billing address reply that PlaceOrderManager keeps.
        Toast.makeText(this, PlaceOrderManager.getInstance().getBillingAddressResponsePojo().getErrorMessage(), Toast.LENGTH_SHORT).show();
    }
}
