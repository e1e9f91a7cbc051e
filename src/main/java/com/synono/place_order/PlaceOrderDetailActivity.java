/*
 * Extends CheckoutActivity and adds how the billing address is picked. The change link and the
 * no-address callback both branch on whether AppPreference holds a user id. A signed-in customer
 * picks from the inherited addresses list in a single-choice dialog. A guest fills in a form that
 * is sent through GuestManager. The activity registers itself as GuestManager's listener before
 * the request goes out. On success it opens DeliveryMethodActivity and finishes; on failure or
 * timeout it hides the loader and shows a toast.
 */
package com.synono.place_order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synono.R;
import com.synono.delivery_method.DeliveryMethodActivity;
import com.synono.utility.AppPreference;

/**
 * Checkout, opened from the cart: the billing address (a signed-in customer's, or the details a
 * guest gives, whose steps then follow in DeliveryMethodActivity), then the steps of CheckoutActivity.
 */
public class PlaceOrderDetailActivity extends CheckoutActivity implements GuestPaymentAddressListener {
    @BindView(R.id.billing_card_view)
    CardView addressCardView;
    @BindView(R.id.delivery_method_cardview)
    CardView shippingMethodCardView;
    @BindView(R.id.payment_method_cardview)
    CardView paymentMethodCardView;
    @BindView(R.id.parent_layout)
    RelativeLayout parentLayout;

    /**
     * Index into addresses of the row that the choice dialog shows as checked. It starts at 0, so
     * the first address is checked until the user picks another one.
     */
    private int selectedAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order_detail);
        // Binding must follow setContentView so that the bound views exist. titleTextView is not
        // declared here, so it comes from CheckoutActivity.
        ButterKnife.bind(this);

        titleTextView.setText(R.string.checkout);
        loadAddresses();
    }

    @OnClick({R.id.delivery_textview, R.id.payment_textview, R.id.continue_button, R.id.change_textview, R.id.back_imageview})
    @Override
    public void onClick(View view) {
        // Only the change link is handled here. The delivery, payment, continue and back clicks go
        // to CheckoutActivity's handler.
        if (view.getId() != R.id.change_textview) {
            super.onClick(view);
        } else if (new AppPreference(this).getUserid() == null) {
            askGuestAddress();
        } else {
            chooseAddress();
        }
    }

    @Override
    protected void onNoAddress() {
        if (new AppPreference(this).getUserid() == null) {
            askGuestAddress();
        } else {
            // For a signed-in customer with no address, the text comes from the billing address
            // reply held by PlaceOrderManager.
            Toast.makeText(this, PlaceOrderManager.getInstance().getBillingAddressResponsePojo().getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void chooseAddress() {
        // Each dialog line is the first address line and the city, for example "12 Main St,
        // Springfield". The lines keep the order of addresses, so the dialog's which index maps
        // straight back to the list.
        String[] lines = new String[addresses.size()];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = addresses.get(i).getAddress_1() + ", " + addresses.get(i).getCity();
        }
        new AlertDialog.Builder(this, R.style.AlertDialog_Color_Accent).setSingleChoiceItems(lines, selectedAddress, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Storing the index makes the dialog open next time with this address checked.
                selectedAddress = which;
                showAddress(addresses.get(which));
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * A guest's name, phone, email and address, kept by the server for this session.
     */
    private void askGuestAddress() {
        final View form = getLayoutInflater().inflate(R.layout.dialog_guest_address, null);
        new AlertDialog.Builder(this, R.style.AlertDialog_Color_Accent).setTitle(R.string.your_address).setView(form)
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoader(true);
                        // The listener is registered before the request is sent so that the
                        // reply's callback reaches this activity.
                        GuestManager.getInstance().registerGuestPaymentAddressListener(PlaceOrderDetailActivity.this);
                        // Every field is read trimmed at the moment Save is tapped. The empty
                        // strings, false and null are passed unchanged for the parameters the form
                        // does not collect.
                        GuestManager.getInstance().sendGuestPaymentAddressRequest(text(form, R.id.name_edittext), "", text(form, R.id.lastname_edittext),
                                text(form, R.id.mobile_edittext), text(form, R.id.email_edittext), "", text(form, R.id.address1_edittext),
                                text(form, R.id.address2_edittext), text(form, R.id.city_edittext), text(form, R.id.pincode_edittext), false, null);
                    }
                }).show();
    }

    private static String text(View form, int id) {
        // Finds the EditText in the form and trims it, so " 560001 " is sent as "560001" and a
        // blank field gives "".
        return ((EditText) form.findViewById(id)).getText().toString().trim();
    }

    @Override
    public void onSuccessGuestPaymentAddress() {
        showLoader(false);
        // Finishing removes checkout from the back stack, so Back from the delivery step does not
        // return here.
        startActivity(new Intent(this, DeliveryMethodActivity.class));
        finish();
    }

    @Override
    public void onFailedGuestPaymentAddress() {
        showLoader(false);
        // The error text comes from the reply that GuestManager keeps from the last guest address
        // request.
        Toast.makeText(this, GuestManager.getInstance().getGuestPaymentAddressResponse().getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTimeoutGuestPaymentAddress(String message) {
        showLoader(false);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
