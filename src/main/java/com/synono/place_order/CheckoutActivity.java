/*
 * Drives checkout as a chain of manager callbacks. loadAddresses asks PlaceOrderManager for the
 * addresses; the first one is shown, and then DeliverMethodManager is asked for the delivery and
 * payment methods, whose replies fill the two radio groups. Checking a radio button records
 * shippingCode or paymentCode. onContinue checks these together with the slot and the agreement
 * before it saves the delivery method. Only that save's success sends the payment save, and only
 * the payment save's success opens the order review. Success and failure replies are read back
 * from the manager's stored response pojo rather than passed in the callback.
 */
package com.synono.place_order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.synono.InternetActivity;
import com.synono.R;
import com.synono.cart.DeliveryDate;
import com.synono.cart.Quote;
import com.synono.cart.ShippingQuotes;
import com.synono.cart.Slots;
import com.synono.delivery_address.Address;
import com.synono.delivery_method.DeliverMethodManager;
import com.synono.delivery_method.Method;
import com.synono.delivery_method.OrderReviewActivity;
import com.synono.delivery_method.PaymentMethod;
import com.synono.delivery_method.PaymentMethodListener;
import com.synono.delivery_method.PaymentMethodSaveListener;
import com.synono.delivery_method.ShippingMethodListener;
import com.synono.delivery_method.ShippingMethodSaveListener;
import com.synono.delivery_method.WalletSystem;
import com.synono.network_manager.NetworkManager;

import java.util.ArrayList;
import java.util.Arrays;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The checkout steps that PlaceOrderDetailActivity and DeliveryMethodActivity share: the
 * session's address, the delivery method with its day and slot, the payment method (and the
 * wallet, where the screen has it), the comments and the agreement; continue saves the delivery
 * and then the payment method and opens the order review. The screens' bindings set the fields.
 */
public abstract class CheckoutActivity extends AppCompatActivity implements BillingAddressListener, ShippingMethodListener,
        ShippingMethodSaveListener, PaymentMethodListener, PaymentMethodSaveListener {
    // Public, as both screens' bindings set them; name_textview and the wallet's views only
    // PlaceOrderDetailActivity has.
    @BindView(R.id.title_textview)
    public TextView titleTextView;
    @BindView(R.id.billing_textview)
    public TextView billingAddressTextView;
    @BindView(R.id.name_textview)
    public TextView nameTextView;
    @BindView(R.id.delivery_textview)
    public TextView deliveryTextView;
    @BindView(R.id.payment_textview)
    public TextView paymentTextView;
    @BindView(R.id.delivery_slot_textview)
    public TextView deliverySlotTextView;
    /**
     * These two are changed only when walletCheckBox is present, so a screen with the checkbox
     * must have both.
     */
    @BindView(R.id.info_wallet_textview)
    public TextView walletInfoTextView;
    @BindView(R.id.warning_wallet_textview)
    public TextView walletWarningTextView;
    @BindView(R.id.delivery_comment_edittext)
    public EditText deliveryCommentEditText;
    @BindView(R.id.payment_comment_edittext)
    public EditText paymentCommentEditText;
    @BindView(R.id.checkbox)
    public CheckBox checkbox;
    @BindView(R.id.wallet_checkbox)
    public CheckBox walletCheckBox;
    @BindView(R.id.delivery_radiogroup)
    public RadioGroup deliveryRadioGroup;
    @BindView(R.id.payment_radiogroup)
    public RadioGroup paymentRadioGroup;
    @BindView(R.id.date_recyclerview)
    public RecyclerView dateRecyclerView;
    @BindView(R.id.slot_recyclerview)
    public RecyclerView slotRecyclerView;
    @BindView(R.id.delivery_slot_cardview)
    public CardView deliverySlotCardView;

    /**
     * Replaced by the reply's list on success; only element 0 is shown.
     */
    protected ArrayList<Address> addresses = new ArrayList<>();
    /**
     * Element i backs the delivery radio button with id i + 1.
     */
    private final ArrayList<ShippingQuotes> shippingMethods = new ArrayList<>();
    /**
     * Null until a day is tapped, and reset whenever a method with days is checked.
     */
    private DeliverySlotRecyclerAdapter slotAdapter;
    /**
     * Both stay null until their radio group is checked; onContinue refuses to go on while either
     * is null.
     */
    private String shippingCode, paymentCode;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!NetworkManager.isConnected(this)) {
            startActivity(new Intent(this, InternetActivity.class));
        }
    }

    protected void showLoader(boolean visible) {
        // Every subclass layout must contain loader_layout, as it is looked up on each call.
        findViewById(R.id.loader_layout).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks for the session's addresses; the methods follow once there is one.
     */
    protected void loadAddresses() {
        showLoader(true);
        // Registered before the request is sent, so the reply finds this screen among the
        // listeners.
        PlaceOrderManager.getInstance().registerBillingAddressListener(this);
        PlaceOrderManager.getInstance().sendBillingAddressListRequest();
    }

    protected void showAddress(Address address) {
        // Null on a screen whose layout lacks name_textview, so the name is skipped there.
        if (nameTextView != null) {
            nameTextView.setText(address.getFirstname() + " " + address.getLastname());
        }
        // Expects address_2 and zone to be non-null; an empty one drops its comma. For example,
        // address_1 "4 Elm Road", empty address_2, city "Leeds", postcode "LS1", empty zone and
        // country "UK" give "4 Elm Road" and then "Leeds LS1, UK" on the next line.
        billingAddressTextView.setText(address.getAddress_1() + (address.getAddress_2().isEmpty() ? "" : ", " + address.getAddress_2())
                + "\n" + address.getCity() + " " + address.getPostcode() + (address.getZone().isEmpty() ? "" : ", " + address.getZone())
                + ", " + address.getCountry());
    }

    /**
     * The session has no address yet.
     */
    protected abstract void onNoAddress();

    /**
     * The clicks that both screens' bindings pass on; the comment boxes open on a tap of their
     * titles.
     */
    public void onClick(View view) {
        // Ids other than these four fall through and do nothing.
        switch (view.getId()) {
            case R.id.delivery_textview:
            case R.id.payment_textview:
                EditText comment = view.getId() == R.id.delivery_textview ? deliveryCommentEditText : paymentCommentEditText;
                // Each tap flips the matching comment box between visible and gone.
                comment.setVisibility(comment.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.continue_button:
                onContinue();
                break;
            case R.id.back_imageview:
                onBackPressed();
                break;
        }
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void onContinue() {
        // Checks run in this order and only the first failing one is toasted; for example, with no
        // method chosen the user hears only about the delivery method.
        if (shippingCode == null) {
            toast(getString(R.string.choose_delivery_method));
        } else if (deliverySlotCardView.getVisibility() == View.VISIBLE && (slotAdapter == null || slotAdapter.getSelectedSlotCode() == null)) {
            toast(getString(R.string.choose_delivery_slot));
        } else if (paymentCode == null) {
            toast(getString(R.string.choose_payment_method));
        } else if (!checkbox.isChecked()) {
            toast(getString(R.string.agree_terms));
        } else {
            // The loader stays up across both saves and is hidden by whichever save callback ends
            // the chain.
            showLoader(true);
            DeliverMethodManager.getInstance().registerShippingMethodSaveListener(this);
            DeliverMethodManager.getInstance().sendShippingMethodSaveRequest(shippingCode, deliveryCommentEditText.getText().toString(),
                    deliverySlotCardView.getVisibility() == View.VISIBLE ? slotAdapter.getSelectedSlotCode() : null);
        }
    }

    @Override
    public void onSuccessBillingAddress() {
        showLoader(false);
        // Expects the success reply to carry at least one address, as index 0 is read next.
        addresses = PlaceOrderManager.getInstance().getBillingAddressResponsePojo().getData();
        showAddress(addresses.get(0));
        // Both method requests go out together; their replies may come in either order, each
        // filling only its own radio group.
        DeliverMethodManager.getInstance().registerShippingMethodListener(this);
        DeliverMethodManager.getInstance().sendShippingMethodRequest();
        DeliverMethodManager.getInstance().registerPaymentMethodListener(this);
        DeliverMethodManager.getInstance().sendPaymentMethodRequest();
    }

    @Override
    public void onFailedBillingAddress() {
        showLoader(false);
        onNoAddress();
    }

    @Override
    public void onTimeoutBillingAddress(String message) {
        showLoader(false);
        toast(message);
    }

    /**
     * A radio button per delivery method; a method with days shows them, and a day its slots.
     */
    @Override
    public void onSuccessShippingMethod() {
        shippingMethods.clear();
        shippingMethods.addAll(Arrays.asList(DeliverMethodManager.getInstance().getShippingMethodResponsePojo().getData()));
        // Clearing first lets a repeated reply rebuild the group instead of adding duplicate
        // buttons.
        deliveryRadioGroup.removeAllViews();
        for (int i = 0; i < shippingMethods.size(); i++) {
            // Only the first quote of each method is shown and later saved.
            Quote quote = shippingMethods.get(i).getQuote()[0];
            RadioButton radioButton = new RadioButton(this);
            // Ids start at 1 and the listener subtracts 1, so the third button, id 3, selects
            // shippingMethods.get(2).
            radioButton.setId(i + 1);
            radioButton.setText(quote.getTitle() + " (" + quote.getText() + ")");
            deliveryRadioGroup.addView(radioButton);
        }
        deliveryRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ShippingQuotes method = shippingMethods.get(checkedId - 1);
                shippingCode = method.getQuote()[0].getCode();
                // Null or empty delivery dates hide the slot card, which also drops the slot check
                // in onContinue.
                boolean hasDays = method.getDelivery_dates() != null && method.getDelivery_dates().length > 0;
                deliverySlotCardView.setVisibility(hasDays ? View.VISIBLE : View.GONE);
                if (hasDays) {
                    showDays(method.getDelivery_dates());
                }
            }
        });
    }

    private void showDays(final DeliveryDate[] days) {
        // Changing methods discards the earlier slot choice and list, so a new day and slot must
        // be picked.
        slotAdapter = null;
        slotRecyclerView.setAdapter(null);
        dateRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        dateRecyclerView.setAdapter(new DeliveryDateRecyclerAdapter(this, days, new DeliveryDateRecyclerAdapter.OnDateClickListener() {
            @Override
            public void onDateClick(DeliveryDate day) {
                // The slot list is rebuilt for each tapped day, replacing any slot chosen on
                // another day.
                slotAdapter = new DeliverySlotRecyclerAdapter(CheckoutActivity.this, new ArrayList<Slots>(Arrays.asList(day.getSlots())));
                slotRecyclerView.setLayoutManager(new LinearLayoutManager(CheckoutActivity.this));
                slotRecyclerView.setAdapter(slotAdapter);
            }
        }));
    }

    @Override
    public void onFailedShippingMethod() {
        // The error text is read from the reply the manager stored.
        toast(DeliverMethodManager.getInstance().getShippingMethodResponsePojo().getErrorMessage());
    }

    @Override
    public void onTimeoutShippingMethod(String message) {
        toast(message);
    }

    /**
     * A radio button per payment method; the wallet's checkbox where the screen has one and the
     * wallet is offered.
     */
    @Override
    public void onSuccessPaymentMethod() {
        final PaymentMethod paymentMethod = DeliverMethodManager.getInstance().getPaymentMethodResponsePojo().getData();
        paymentRadioGroup.removeAllViews();
        for (int i = 0; i < paymentMethod.getMethods().length; i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setId(i + 1);
            radioButton.setText(paymentMethod.getMethods()[i].getTitle());
            paymentRadioGroup.addView(radioButton);
        }
        paymentRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same mapping as the delivery group: the radio id minus 1 is the index into
                // getMethods().
                Method method = paymentMethod.getMethods()[checkedId - 1];
                paymentCode = method.getCode();
            }
        });
        WalletSystem wallet = paymentMethod.getWallet_system();
        if (walletCheckBox != null) {
            // Hidden when the reply has no wallet or its disable is "1"; any other value, such as
            // "0", shows it.
            int visibility = wallet == null || "1".equals(wallet.getDisable()) ? View.GONE : View.VISIBLE;
            walletCheckBox.setVisibility(visibility);
            walletInfoTextView.setVisibility(visibility);
            walletWarningTextView.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                walletCheckBox.setText(wallet.getText_wallet());
                walletInfoTextView.setText(wallet.getInfo());
                walletWarningTextView.setText(wallet.getWarning());
            } else {
                // Unchecked when hidden, so a hidden box cannot send "1" in the payment save.
                walletCheckBox.setChecked(false);
            }
        }
    }

    @Override
    public void onFailedPaymentMethod() {
        toast(DeliverMethodManager.getInstance().getPaymentMethodResponsePojo().getErrorMessage());
    }

    @Override
    public void onTimeoutPaymentMethod(String message) {
        toast(message);
    }

    @Override
    public void onSuccessShippingMethodSave() {
        DeliverMethodManager.getInstance().registerPaymentMethodSaveListener(this);
        // Runs only after the delivery save succeeds; the last argument is "1" for a checked
        // wallet box and "0" when it is unchecked or absent.
        DeliverMethodManager.getInstance().sendPaymentMethodSaveRequest(paymentCode, paymentCommentEditText.getText().toString(), "1",
                walletCheckBox != null && walletCheckBox.isChecked() ? "1" : "0");
    }

    @Override
    public void onFailedShippingMethodSave() {
        // A failed or timed-out save hides the loader and leaves the screen as it was for another
        // try.
        showLoader(false);
        toast(DeliverMethodManager.getInstance().getShippingMethodSaveResponsePojo().getErrorMessage());
    }

    @Override
    public void onTimeoutShippingMethodSave(String message) {
        showLoader(false);
        toast(message);
    }

    @Override
    public void onSuccessPaymentMethodSave() {
        showLoader(false);
        // The review opens on top, so back returns to this checkout screen.
        startActivity(new Intent(this, OrderReviewActivity.class));
    }

    @Override
    public void onFailedPaymentMethodSave() {
        showLoader(false);
        toast(DeliverMethodManager.getInstance().getPaymentMethodSaveResponsePojo().getErrorMessage());
    }

    @Override
    public void onTimeoutPaymentMethodSave(String message) {
        showLoader(false);
        toast(message);
    }
}
