/*
 * Shows the wallet's total balance, a breakdown of other balances and recent transactions, with
 * links to related screens. Each time the screen resumes it either opens InternetActivity when
 * offline, or shows a blocking progress dialog and asks the WalletManager singleton for wallet
 * data, registering itself as the listener. On wallet success the first balance entry fills the
 * header, the remaining entries fill one list, and only then is a transaction request sent, whose
 * result fills or hides the second list. The click handler opens other screens, several with
 * values read from the last wallet response that WalletManager holds.
 */
package com.synono.wallet;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synono.ApplicationManager;
import com.synono.InternetActivity;
import com.synono.R;
import com.synono.about.WebViewActivity;
import com.synono.network_manager.NetworkManager;
import com.synono.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class WalletActivity extends AppCompatActivity implements WalletListener, WalletHistoryListener {
    @BindView(R.id.wallet_recyclerview)
    RecyclerView walletRecyclerView;
    @BindView(R.id.title_textview)
    TextView titleTextView;
    @BindView(R.id.total_title_textview)
    TextView totalTitleTextView;
    @BindView(R.id.total_textview)
    TextView totalTextView;
    @BindView(R.id.transaction_recyclerview)
    RecyclerView transactionalRecyclerView;
    @BindView(R.id.date_textview)
    TextView dateTextView;
    @BindView(R.id.date_LinearLayout)
    LinearLayout dateLinearLayout;
    @BindView(R.id.wallet_cardViewTwo)
    CardView cardViewTwo;
    @BindView(R.id.wallet_cardViewThree)
    CardView cardViewThree;
    @BindView(R.id.card_Layout)
    RelativeLayout cardLayout;
    @BindView(R.id.wallet_cardView)
    CardView walletCardView;
    @BindView(R.id.refresh_imageview)
    ImageView refreshImageView;
    /**
     * Non-cancelable; requestWallet shows it and each of the three wallet callbacks dismisses it,
     * while the transaction callbacks leave it alone.
     */
    private ProgressDialog progressDialog;
    private WalletAmountRecyclerAdapter amountRecyclerAdapter;
    /**
     * The same list instance the transaction adapter holds, so it must be changed in place and
     * never reassigned.
     */
    private ArrayList<WalletHistory> walletHistories;
    private TransactionRecyclerAdapter transactionRecyclerAdapter;

    /**
     * Wrapping the base context lets the Calligraphy library apply its configured fonts to views
     * inflated by this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // Binding has to follow setContentView, because the fields are found in the content view
        // it inflates.
        ButterKnife.bind(this);

        refreshImageView.setVisibility(View.VISIBLE);
        titleTextView.setText(R.string.wallet);

        progressDialog = new ProgressDialog(this, R.style.AlertDialog_Color_Accent);
        progressDialog.setMessage(getString(R.string.loading));
        // The user cannot dismiss the dialog, so a wallet callback must arrive to clear it.
        progressDialog.setCancelable(false);

        Typeface boldTypeface = ApplicationManager.getInstance().getBoldTypeface();

        totalTextView.setTypeface(boldTypeface);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        transactionalRecyclerView.setLayoutManager(manager);
        transactionalRecyclerView.setNestedScrollingEnabled(false);

        walletHistories = new ArrayList<>();
        // The adapter is created empty here and refilled later by onSuccessWalletTransaction.
        transactionRecyclerAdapter = new TransactionRecyclerAdapter(walletHistories, this);
        transactionalRecyclerView.setAdapter(transactionRecyclerAdapter);
    }

    /**
     * Runs on first show and on every return to this screen, so the wallet reloads after the user
     * comes back from any screen it opened.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // When offline no request is sent, so the dialog and lists keep whatever state they had.
        if (!NetworkManager.isConnected(this)) {
            Intent intent = new Intent(this, InternetActivity.class);
            startActivity(intent);
        } else {
            requestWallet();
        }
    }

    private void requestWallet() {
        progressDialog.show();
        // The listener is registered before the request is sent so that the result is delivered to
        // this activity; refresh calls this again and re-registers.
        WalletManager.getInstance().registerWalletListener(this);
        WalletManager.getInstance().sendWalletRequest();
    }

    @OnClick({R.id.back_imageview, R.id.see_all_textview, R.id.refresh_imageview, R.id.add_balance_textview,
            R.id.tc_textview, R.id.faq_textview, R.id.bank_cardview, R.id.transfer_cardview})
    public void onClick(View view) {
        // Each branch must match an id in the annotation above; an id listed there without a
        // branch does nothing.
        if (view.getId() == R.id.back_imageview) {
            onBackPressed();
        } else if (view.getId() == R.id.see_all_textview) {
            Intent intent = new Intent(this, WalletHistoryActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.refresh_imageview) {
            requestWallet();
        } else if (view.getId() == R.id.add_balance_textview) {
            Intent intent = new Intent(this, AddWalletBalanceActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.tc_textview) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("TITLE", "Terms and Conditions");
            // The terms, FAQ and bank branches read the last wallet response stored in
            // WalletManager, so they show whatever the latest wallet request left there.
            intent.putExtra("HTML_DATA", WalletManager.getInstance().getWalletResponsePojo().getData().getTerms());
            startActivity(intent);
        } else if (view.getId() == R.id.faq_textview) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("TITLE", "Frequently Asked Questions");
            // Unlike terms, which are passed as HTML_DATA, the FAQ value goes to WebViewActivity
            // under the URL key.
            intent.putExtra("URL", WalletManager.getInstance().getWalletResponsePojo().getData().getFaqs());
            startActivity(intent);
        } else if (view.getId() == R.id.bank_cardview) {
            Intent intent = new Intent(this, AddBankDetailsActivity.class);
            intent.putExtra("BANK_NAME", WalletManager.getInstance().getWalletResponsePojo().getData().getBank_name());
            intent.putExtra("BRANCH_CODE", WalletManager.getInstance().getWalletResponsePojo().getData().getBank_branch_number());
            intent.putExtra("IFSC_CODE", WalletManager.getInstance().getWalletResponsePojo().getData().getBank_ifsc_code());
            intent.putExtra("ACCOUNT_NAME", WalletManager.getInstance().getWalletResponsePojo().getData().getBank_account_name());
            intent.putExtra("ACCOUNT_NO", WalletManager.getInstance().getWalletResponsePojo().getData().getBank_account_number());
            startActivity(intent);
        } else if (view.getId() == R.id.transfer_cardview) {
            Intent intent = new Intent(this, TransferPayeeListActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onSuccessWallet() {
        progressDialog.dismiss();

        // Assumes the balance list has at least one entry, since get(0) on an empty list throws.
        totalTitleTextView.setText(WalletManager.getInstance().getWalletResponsePojo().getData().getBalance().get(0).getText());
        totalTextView.setText(WalletManager.getInstance().getWalletResponsePojo().getData().getBalance().get(0).getBalance());

        // Removing the first entry from the stored list keeps the total out of the breakdown. For
        // example, entries [total, prime, bonus] put total in the header and leave prime and bonus
        // for the list.
        WalletManager.getInstance().getWalletResponsePojo().getData().getBalance().remove(0);
        // A new layout manager and adapter are built on every successful load, replacing the
        // previous ones.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        walletRecyclerView.setLayoutManager(manager);
        amountRecyclerAdapter = new WalletAmountRecyclerAdapter(this, WalletManager.getInstance().getWalletResponsePojo().getData().getBalance(),
                WalletManager.getInstance().getWalletResponsePojo().getData().getPrime_desc(),
                WalletManager.getInstance().getWalletResponsePojo().getData().getBonus_desc());
        walletRecyclerView.setAdapter(amountRecyclerAdapter);

        dateTextView.setText(WalletManager.getInstance().getWalletResponsePojo().getData().getDate_modified());

        WalletManager.getInstance().registerWalletTransactionListener(this);
        // Transactions are requested only after a wallet load succeeds, so a failed or timed-out
        // wallet request never loads the transaction list.
        WalletManager.getInstance().sendWalletTransactionRequest(1, 10);
    }

    @Override
    public void onFailedWallet() {
        progressDialog.dismiss();

        // A response code of 401 gets a modal alert, and any other failure gets a short toast; in
        // both cases the screen stays open.
        if (WalletManager.getInstance().getWalletResponsePojo().getCode() == 401) {
            Utils.showAlertDialog(this, "Alert!", WalletManager.getInstance().getWalletResponsePojo().getErrorMessage());
        } else {
            Toast.makeText(this, WalletManager.getInstance().getWalletResponsePojo().getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTimeoutWallet(String message) {
        progressDialog.dismiss();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Unlike a failure, a timeout shows its message and then closes the screen.
        finish();
    }

    @Override
    public void onSuccessWalletTransaction() {
        // Clearing and refilling, rather than assigning a new list, keeps the adapter's reference
        // valid. The list is shown again after an earlier failure hid it.
        transactionalRecyclerView.setVisibility(View.VISIBLE);
        walletHistories.clear();
        walletHistories.addAll(Arrays.asList(WalletManager.getInstance().getWalletHistoryResponsePojo().getData()));
        transactionRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailedWalletTransaction() {
        // A failure or timeout hides the list rather than showing an error, until a load succeeds.
        transactionalRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onTimeoutWalletTransaction(String message) {
        // The timeout message is not shown; the list is only hidden.
        transactionalRecyclerView.setVisibility(View.GONE);
    }
}
