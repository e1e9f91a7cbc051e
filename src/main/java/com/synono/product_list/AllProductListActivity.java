/*
 * Loads pages of PAGE_LIMIT products for one category through ProductManager and appends each page
 * to the inherited products list shown in the recycler view. A scroll listener asks for the next
 * page once the list can no longer scroll down, and the loading and hasMore flags keep it from
 * asking twice or past the end. A new sort restarts at page 1, which replaces the list instead of
 * appending to it.
 */
package com.synono.product_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synono.InternetActivity;
import com.synono.R;
import com.synono.network_manager.NetworkManager;
import com.synono.product_details.AllProductListener;
import com.synono.product_details.Product;
import com.synono.product_details.ProductManager;
import com.synono.utility.Utils;

import java.util.Arrays;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Every product of the category in the "CATEGORY_ID" extra (titled with "NAME"), with sort and
 * grid or list; the next page loads when the list is scrolled to its end.
 */
public class AllProductListActivity extends ProductRowsActivity implements AllProductListener {
    /**
     * A page that comes back with exactly this many products means more may follow; for example, 5
     * products sets hasMore, while 3 clears it.
     */
    private static final int PAGE_LIMIT = 5;

    @BindView(R.id.d_textview)
    TextView dTextView;
    @BindView(R.id.farmfresh_textview)
    TextView titleTextView;
    @BindView(R.id.all_product_recyclerview)
    RecyclerView allProductRecyclerView;
    @BindView(R.id.loader_layout)
    View loaderLayout;
    @BindView(R.id.filter_layout)
    LinearLayout filterLayout;
    @BindView(R.id.filter_textview)
    TextView filter_textview;
    @BindView(R.id.changelayout_button)
    TextView changelayout_button;

    private String categoryId;
    private int page;
    /**
     * loading is true from the request until any callback arrives, so repeated scroll events at
     * the bottom send only one request. hasMore starts false and becomes true only after a full
     * page arrives.
     */
    private boolean loading, hasMore;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_product_list);
        ButterKnife.bind(this);

        categoryId = getIntent().getStringExtra("CATEGORY_ID");
        titleTextView.setText(getIntent().getStringExtra("NAME"));
        filterLayout.setVisibility(View.VISIBLE);
        allProductRecyclerView.setAdapter(new NotificationProductRecyclerAdapter(this, products));
        applyLayout(allProductRecyclerView, changelayout_button);
        allProductRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the last row is on screen, and only then
                // does the next page load.
                if (!loading && hasMore && !recyclerView.canScrollVertically(1)) {
                    loadPage(page + 1);
                }
            }
        });
        // The full-screen loader is shown only for the first page; later pages load without it.
        loaderLayout.setVisibility(View.VISIBLE);
        loadPage(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showCartCount();
        if (!NetworkManager.isConnected(this)) {
            startActivity(new Intent(this, InternetActivity.class));
        }
    }

    /**
     * The listener is registered again before each request because ProductManager keeps only one,
     * and another screen may have replaced it.
     */
    private void loadPage(int page) {
        this.page = page;
        loading = true;
        ProductManager.getInstance().registerAllProductListener(this);
        ProductManager.getInstance().sendAllProductRequest(categoryId, sort, order, page, PAGE_LIMIT);
    }

    @OnClick({R.id.filter_textview, R.id.changelayout_button, R.id.back_imageview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filter_textview:
                chooseSort(filter_textview, new Runnable() {
                    @Override
                    public void run() {
                        // A new sort reloads from page 1, so onSuccessAllProduct clears the old
                        // rows rather than appending to them.
                        loadPage(1);
                    }
                });
                break;
            case R.id.changelayout_button:
                // The flag is static and shared, so the choice also applies to other product lists
                // the next time they bind.
                Utils.isGridLayout = !Utils.isGridLayout;
                applyLayout(allProductRecyclerView, changelayout_button);
                break;
            case R.id.back_imageview:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void refreshRows() {
        allProductRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onSuccessAllProduct() {
        loading = false;
        loaderLayout.setVisibility(View.GONE);
        Product[] pageProducts = ProductManager.getInstance().getAllProductResponsePojo().getData();
        // Only page 1 replaces the list; pages 2 and later append. For example, with pages of 5
        // the list grows to 5, then 10, then 13.
        if (page == 1) {
            products.clear();
        }
        products.addAll(Arrays.asList(pageProducts));
        hasMore = pageProducts.length == PAGE_LIMIT;
        refreshRows();
    }

    @Override
    public void onFailedAllProduct() {
        loading = false;
        loaderLayout.setVisibility(View.GONE);
        // The message is read from the stored response, which ProductManager has just parsed for
        // this failed reply.
        Toast.makeText(this, ProductManager.getInstance().getAllProductResponsePojo().getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTimeoutAllProduct(String message) {
        loading = false;
        loaderLayout.setVisibility(View.GONE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
