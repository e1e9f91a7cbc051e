/*
 * Shows the order review screen. onCreate registers the activity with the DeliverMethodManager
 * singleton, sends the confirm-order request and shows a loader. On success, the products and
 * totals from the manager's stored order-review response fill two lists, and the last total
 * becomes the headline figure; failure or timeout hides the loader and shows a toast. Tapping the
 * payment layout opens PaymentActivity with the payment URL, session JSON, order id, amount and
 * date read from that same stored response.
 */
package com.synono.delivery_method;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.synono.ApplicationManager;
import com.synono.InternetActivity;
import com.synono.R;
import com.synono.cart.AmountRecyclerAdapter;
import com.synono.cart.Total;
import com.synono.db.CartTable;
import com.synono.network_manager.NetworkManager;
import com.synono.payment.PaymentActivity;
import com.synono.product_details.Product;
import com.synono.utility.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OrderReviewActivity extends AppCompatActivity implements OrderConfirmListener {
    @BindView(R.id.title_textview)
    TextView titleTextView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.loader_layout)
    View loaderLayout;
    @BindView(R.id.total_textview)
    TextView totalTextView;
    @BindView(R.id.amount_textview)
    TextView amountTextView;
    @BindView(R.id.amount_recyclerview)
    RecyclerView amountRecyclerView;
    private CartTable cartTable;
    private ArrayList<Product> productArrayList;
    private ArrayList<Total> totalArrayList;

    /**
     * Wraps the base context with Calligraphy so that its font handling applies to this activity's
     * views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_review);
        // Has to run after setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        cartTable = new CartTable(this);
        cartTable.openCartTable();
        titleTextView.setText(R.string.review_order);
        productArrayList = new ArrayList<>();
        totalArrayList = new ArrayList<>();
        // The loader stays visible until one of the three OrderConfirmListener callbacks hides it.
        loaderLayout.setVisibility(View.VISIBLE);
        Typeface typeface = ApplicationManager.getInstance().getBoldTypeface();
        totalTextView.setTypeface(typeface);
        amountTextView.setTypeface(typeface);
        // The listener is registered before the request is sent, so the result is delivered to
        // this activity.
        DeliverMethodManager.getInstance().registerOrderConfirmListener(this);
        DeliverMethodManager.getInstance().sendConfirmOrderRequest();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        amountRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        amountRecyclerView.setNestedScrollingEnabled(false);
        amountRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check runs on every resume, not only on create, so coming back to the screen while
        // offline opens InternetActivity again on top of this one.
        if (!NetworkManager.isConnected(this)) {
            startActivity(new Intent(this, InternetActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the table opened in onCreate.
        cartTable.closeCartTable();
    }

    @OnClick({R.id.payment_layout, R.id.back_imageview})
    public void onClick(View view) {
        // The payment layout and the back image share this handler, so the view's id picks the
        // action.
        if (view.getId() == R.id.payment_layout) {
            // If the stored response or its data is not there yet, the exception is caught,
            // printed and reported to Crashlytics, and no screen opens.
            try {
                String paymentUrl = DeliverMethodManager.getInstance().getOrderReviewResponsePojo().getData().getPayment();
                Intent intent = new Intent(this, PaymentActivity.class);
                // PaymentActivity gets these values as extras under these string keys.
                intent.putExtra("PAYMENT_URL", paymentUrl);
                intent.putExtra("PAYMENT_JSON", DeliverMethodManager.getInstance().getSessionJson().toString());
                intent.putExtra("ORDER_ID", DeliverMethodManager.getInstance().getOrderReviewResponsePojo().getData().getOrder_id());
                intent.putExtra("AMOUNT", DeliverMethodManager.getInstance().getOrderReviewResponsePojo().getData().getTotal());
                intent.putExtra("DATE", DeliverMethodManager.getInstance().getOrderReviewResponsePojo().getData().getDate_added());
                startActivity(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
                Crashlytics.logException(exception);
            }
        } else if (view.getId() == R.id.back_imageview) {
            onBackPressed();
        }
    }

    @Override
    public void onSuccessOrderConfirm() {
        loaderLayout.setVisibility(View.GONE);
        // The lists are cleared first, so a repeated success callback replaces the shown items
        // instead of appending to them.
        productArrayList.clear();
        totalArrayList.clear();
        productArrayList.addAll(Arrays.asList(DeliverMethodManager.getInstance().getOrderReviewResponsePojo().getData().getProducts()));
        totalArrayList.addAll(Arrays.asList(DeliverMethodManager.getInstance().getOrderReviewResponsePojo().getData().getTotals()));
        // With no products, neither list gets an adapter and both total texts keep their layout
        // values.
        if (productArrayList.size() > 0) {
            recyclerView.setAdapter(new CartItemRecyclerAdapter(this, productArrayList));
            amountRecyclerView.setAdapter(new AmountRecyclerAdapter(this, totalArrayList));
            // The headline uses the last totals entry: with three totals, index 2 supplies both
            // the title and the amount text.
            totalTextView.setText(totalArrayList.get(totalArrayList.size() - 1).getTitle());
            amountTextView.setText(totalArrayList.get(totalArrayList.size() - 1).getText());
        }
    }

    @Override
    public void onFailedOrderConfirm() {
        loaderLayout.setVisibility(View.GONE);
        // The toast text comes from the error object inside the stored order-review response.
        Toast.makeText(this, DeliverMethodManager.getInstance().getOrderReviewResponsePojo().getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTimeoutOrderConfirm(String message) {
        loaderLayout.setVisibility(View.GONE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
