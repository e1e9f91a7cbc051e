/*
 * Requests the category page through ProductListManager, and on success fills three lists from the
 * same reply: the category strip, the main product list and the card's first few products. The
 * category id starts from the intent extra and is then taken from each reply, and it drives every
 * later request, sort change and the "view all" screen. A category click, a sort choice and the
 * first load all go through loadProducts. The callbacks hide the loaders and show either the data
 * or a toast.
 */
package com.synono.product_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synono.InternetActivity;
import com.synono.R;
import com.synono.category.Category;
import com.synono.network_manager.NetworkManager;
import com.synono.product_details.Product;
import com.synono.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The catalog by category: the category strip, the chosen category's products (opened with an
 * optional "CATEGORY_ID" extra, else the first category), sort, grid or list, and a card with the
 * category's first products whose "view all" opens every product of it.
 */
public class ProductListActivity extends ProductRowsActivity implements ProductListListener {
    /** How many products the category shows here, and how many of them the card shows. */
    private static final int LIMIT = 10, CARD_LIMIT = 3;

    @BindView(R.id.d_textview)
    TextView dTextView;
    @BindView(R.id.farmfresh_textview)
    TextView titleTextView;
    @BindView(R.id.product_textview)
    TextView product_textview;
    @BindView(R.id.product_listview)
    RecyclerView productRecyclerView;
    @BindView(R.id.category_list_recycler_view)
    RecyclerView categoryRecyclerView;
    @BindView(R.id.all_product_cardview)
    CardView allProductCardView;
    @BindView(R.id.all_product_recyclerview)
    RecyclerView allProductRecyclerView;
    @BindView(R.id.loader_layout)
    View loaderLayout;
    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.filter_textview)
    TextView filter_textview;
    @BindView(R.id.changelayout_button)
    TextView changelayout_button;

    /**
     * Shared with CategoryRecyclerAdapter, which reads positions from it on click.
     */
    private final ArrayList<Category> categories = new ArrayList<>();
    /**
     * Filled by copying from products, so clearing products later does not empty the card.
     */
    private final ArrayList<Product> cardProducts = new ArrayList<>();
    /**
     * categoryId may be null at first and is then replaced by the id in each successful reply;
     * categoryName is set only by a reply.
     */
    private String categoryId, categoryName;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        ButterKnife.bind(this);

        titleTextView.setText(R.string.categories);
        categoryId = getIntent().getStringExtra("CATEGORY_ID");
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoryRecyclerView.setAdapter(new CategoryRecyclerAdapter(this, categories));
        // Nested scrolling is turned off so these lists scroll with the NestedScrollView instead
        // of inside it.
        productRecyclerView.setNestedScrollingEnabled(false);
        productRecyclerView.setAdapter(new NotificationProductRecyclerAdapter(this, products));
        applyLayout(productRecyclerView, changelayout_button);
        allProductRecyclerView.setNestedScrollingEnabled(false);
        allProductRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        allProductRecyclerView.setAdapter(new NotificationProductRecyclerAdapter(this, cardProducts));

        // The full-screen loader covers only the first load; later loads show the smaller progress
        // bar.
        loaderLayout.setVisibility(View.VISIBLE);
        loadProducts();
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
     * The listener is registered again before each request, so this screen receives the reply even
     * if another registration replaced it.
     */
    private void loadProducts() {
        progressBar.setVisibility(View.VISIBLE);
        ProductListManager.getInstance().registerProductListListener(this);
        ProductListManager.getInstance().sendProductListRequest(categoryId, sort, order, LIMIT);
    }

    /**
     * The position indexes the current categories list, which is the one the adapter was bound
     * with.
     */
    public void onCategoryItemClick(int position) {
        categoryId = categories.get(position).getCategory_id();
        loadProducts();
    }

    @OnClick({R.id.filter_textview, R.id.changelayout_button, R.id.viewall_textview, R.id.back_imageview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filter_textview:
                chooseSort(filter_textview, new Runnable() {
                    @Override
                    public void run() {
                        loadProducts();
                    }
                });
                break;
            case R.id.changelayout_button:
                Utils.isGridLayout = !Utils.isGridLayout;
                applyLayout(productRecyclerView, changelayout_button);
                break;
            case R.id.viewall_textview:
                // The id and name are those of the last successful reply, so before one arrives
                // they may be null.
                startActivity(new Intent(this, AllProductListActivity.class).putExtra("CATEGORY_ID", categoryId).putExtra("NAME", categoryName));
                break;
            case R.id.back_imageview:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void refreshRows() {
        productRecyclerView.getAdapter().notifyDataSetChanged();
        allProductRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onSuccess() {
        loaderLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        ProductList data = ProductListManager.getInstance().getProductListResponsePojo().getData();
        // The reply's id is adopted. For example, a null extra becomes the first category's id, so
        // a later sort stays on that category.
        categoryId = data.getCategory_id();
        categoryName = data.getName();
        product_textview.setText(categoryName);
        categories.clear();
        categories.addAll(Arrays.asList(data.getCategories()));
        categoryRecyclerView.getAdapter().notifyDataSetChanged();
        products.clear();
        products.addAll(Arrays.asList(data.getProducts()));
        cardProducts.clear();
        // min keeps subList within bounds: 2 products fill the card with 2, and 10 fill it with
        // the first 3.
        cardProducts.addAll(products.subList(0, Math.min(CARD_LIMIT, products.size())));
        // The card, and its "view all" link with it, is hidden when the category has no products.
        allProductCardView.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
        refreshRows();
    }

    @Override
    public void onFailed() {
        loaderLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // The error text comes from the response that ProductListManager parsed for this failed
        // reply.
        Toast.makeText(this, ProductListManager.getInstance().getProductListResponsePojo().getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTimeout(String message) {
        loaderLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
