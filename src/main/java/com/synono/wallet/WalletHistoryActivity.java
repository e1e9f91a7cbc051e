/*
 * Shows the wallet history in pages of LIMIT entries fetched through the WalletManager singleton.
 * The first page loads on create; a scroll listener requests the next one once the list can no
 * longer scroll down, guarded by the loading and hasMore flags. Each reply's entries are appended
 * to the list the adapter shares, and a page shorter than LIMIT ends the paging.
 */
package com.synono.wallet;

import android.content.Context;
import android.content.Intent;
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

import com.synono.InternetActivity;
import com.synono.R;
import com.synono.network_manager.NetworkManager;

import java.util.ArrayList;
import java.util.Arrays;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Every wallet transaction; the next page of ten loads when the list reaches its end.
 */
public class WalletHistoryActivity extends AppCompatActivity implements WalletHistoryListener {
    private static final int LIMIT = 10;
    @BindView(R.id.title_textview)
    TextView titleTextView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.loader_layout)
    View loaderLayout;

    private final ArrayList<WalletHistory> walletHistories = new ArrayList<>();
    /**
     * Number of the last page requested, starting at 1; it is set when the request goes out,
     * before any reply.
     */
    private int page;
    /**
     * loading blocks a second request while one is out; hasMore starts false, so no scroll load
     * happens until a full first page has arrived.
     */
    private boolean loading, hasMore;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_history);
        ButterKnife.bind(this);

        titleTextView.setText(R.string.wallet_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new TransactionRecyclerAdapter(walletHistories, this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom of the list; with both flags
                // allowing it, reaching the bottom requests page + 1.
                if (!loading && hasMore && !recyclerView.canScrollVertically(1)) {
                    loadPage(page + 1);
                }
            }
        });
        // The loader covers only the first load; later pages arrive with the list already on
        // screen.
        loaderLayout.setVisibility(View.VISIBLE);
        loadPage(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!NetworkManager.isConnected(this)) {
            startActivity(new Intent(this, InternetActivity.class));
        }
    }

    private void loadPage(int page) {
        this.page = page;
        loading = true;
        // Registering before sending makes sure the reply reaches this activity.
        WalletManager.getInstance().registerWalletTransactionListener(this);
        WalletManager.getInstance().sendWalletTransactionRequest(page, LIMIT);
    }

    @OnClick(R.id.back_imageview)
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    public void onSuccessWalletTransaction() {
        loading = false;
        loaderLayout.setVisibility(View.GONE);
        WalletHistory[] histories = WalletManager.getInstance().getWalletHistoryResponsePojo().getData();
        // Appended, not replaced, since each page continues the one before it.
        walletHistories.addAll(Arrays.asList(histories));
        // A full page of 10 means more may follow; 7 entries, or 0 when the total is an exact
        // multiple of 10, stops further loads.
        hasMore = histories.length == LIMIT;
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onFailedWalletTransaction() {
        // Failure and timeout clear loading too, so a request that has ended no longer blocks the
        // scroll listener.
        loading = false;
        loaderLayout.setVisibility(View.GONE);
        Toast.makeText(this, WalletManager.getInstance().getWalletHistoryResponsePojo().getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTimeoutWalletTransaction(String message) {
        loading = false;
        loaderLayout.setVisibility(View.GONE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
