/*
 * Runs the payee screen: it loads the customer's payees through the WalletManager singleton and
 * reacts to the outcome callbacks of four requests: list, add, confirm and delete. Each request
 * registers this activity as the listener before sending, and each callback reads the reply from
 * the response object WalletManager keeps, not from its arguments. The loader overlay shows when a
 * request starts and is hidden by the list success handler or by toast. Add, confirm and delete
 * all end by reloading the list, and the warning from the latest list reply is passed on when a
 * transfer dialog opens.
 */
package com.synono.wallet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
 * The customer's payees: add one by a registered customer's email and confirm it, delete one,
 * and tap a confirmed one to send it money (TransferWalletMoneyFragment).
 */
public class TransferPayeeListActivity extends AppCompatActivity implements PayeeListListener, AddPayeeListener, ConfirmPayeeListener,
        PayeeDeleteListener {
    @BindView(R.id.title_textview)
    TextView titleTextView;
    @BindView(R.id.email_edittext)
    EditText emailEditText;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.empty_textview)
    TextView emptyTextView;
    @BindView(R.id.loader_layout)
    View loaderLayout;

    /**
     * Shared by reference with PayeeRecyclerAdapter, so it is cleared and refilled in place, never
     * replaced.
     */
    private final ArrayList<Payee> payees = new ArrayList<>();
    /**
     * Null until the first list reply arrives; transferTo passes whatever value it holds at that
     * moment.
     */
    private String warning;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_payee_list);
        ButterKnife.bind(this);

        titleTextView.setText(R.string.send_money);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PayeeRecyclerAdapter(this, payees));
        loadPayees();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not only at start, so returning to the screen while offline
        // also opens InternetActivity.
        if (!NetworkManager.isConnected(this)) {
            startActivity(new Intent(this, InternetActivity.class));
        }
    }

    private void loadPayees() {
        loaderLayout.setVisibility(View.VISIBLE);
        // Registering before sending makes sure the reply finds this activity as its listener.
        WalletManager.getInstance().registerPayeeListListener(this);
        WalletManager.getInstance().sendPayeeListRequest();
    }

    /**
     * All failures and timeouts, and the confirm and delete successes, go through here, so the
     * loader is hidden before the message shows.
     */
    private void toast(String message) {
        loaderLayout.setVisibility(View.GONE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.add_payee_button, R.id.back_imageview})
    public void onClick(View view) {
        if (view.getId() == R.id.back_imageview) {
            onBackPressed();
        } else {
            loaderLayout.setVisibility(View.VISIBLE);
            WalletManager.getInstance().registerAddPayeeListener(this);
            // The email is trimmed but not otherwise checked here; the server's reply decides
            // between onSuccessAddPayee and onFailedAddPayee.
            WalletManager.getInstance().sendAddPayeeRequest(emailEditText.getText().toString().trim());
        }
    }

    /**
     * The customer checks the name that the server found before the payee can be paid.
     */
    void askConfirm(final String payeeId, String name, String email) {
        new AlertDialog.Builder(this, R.style.AlertDialog_Color_Accent).setTitle(R.string.confirm_payee)
                .setMessage(getString(R.string.confirm_payee_message, name, email))
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The loader covers the screen until the confirm reply arrives and a
                        // callback hides it.
                        loaderLayout.setVisibility(View.VISIBLE);
                        WalletManager.getInstance().registerConfirmPayeeListener(TransferPayeeListActivity.this);
                        WalletManager.getInstance().sendConfirmPayeeRequest(payeeId);
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    void askDelete(final Payee payee) {
        new AlertDialog.Builder(this, R.style.AlertDialog_Color_Accent).setMessage(getString(R.string.delete_payee, payee.getName()))
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loaderLayout.setVisibility(View.VISIBLE);
                        WalletManager.getInstance().registerPayeeDeleteListener(TransferPayeeListActivity.this);
                        WalletManager.getInstance().sendPayeeDeleteRequest(payee.getPayee_id());
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * The keys must match the ones TransferWalletMoneyFragment reads from its arguments; a
     * mismatched key would give it null there.
     */
    void transferTo(Payee payee) {
        Bundle arguments = new Bundle();
        arguments.putString("PAYEE_ID", payee.getPayee_id());
        arguments.putString("EMAIL", payee.getEmail());
        arguments.putString("NAME", payee.getName());
        arguments.putString("MOBILE", payee.getTelephone());
        arguments.putString("WARNING", warning);
        TransferWalletMoneyFragment fragment = new TransferWalletMoneyFragment();
        fragment.setArguments(arguments);
        fragment.show(getSupportFragmentManager(), "TRANSFER");
    }

    @Override
    public void onSuccessPayeeList() {
        loaderLayout.setVisibility(View.GONE);
        warning = WalletManager.getInstance().getPayeeListResponsePojo().getWarning();
        // Clearing first means a reload after add, confirm or delete replaces the rows instead of
        // appending duplicates.
        payees.clear();
        payees.addAll(Arrays.asList(WalletManager.getInstance().getPayeeListResponsePojo().getData()));
        recyclerView.getAdapter().notifyDataSetChanged();
        // With zero payees the empty message shows; otherwise it is hidden again.
        emptyTextView.setVisibility(payees.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailedPayeeList() {
        toast(WalletManager.getInstance().getPayeeListResponsePojo().getErrorMessage());
    }

    @Override
    public void onTimeoutPayeeList(String message) {
        toast(message);
    }

    @Override
    public void onSuccessAddPayee() {
        AddPayee payee = WalletManager.getInstance().getAddPayeeResponsePojo().getData();
        emailEditText.setText(null);
        // Reloading first puts the new, still unconfirmed payee into the list, and the confirm
        // dialog then opens over it with the name and email the server returned.
        loadPayees();
        askConfirm(payee.getPayee_id(), payee.getName(), payee.getEmail());
    }

    @Override
    public void onFailedAddPayee() {
        toast(WalletManager.getInstance().getAddPayeeResponsePojo().getErrorMessage());
    }

    @Override
    public void onTimeoutAddPayee(String errorMessage) {
        toast(errorMessage);
    }

    @Override
    public void onSuccessConfirmPayee() {
        toast(WalletManager.getInstance().getConfirmPayeeResponsePojo().getMessage());
        // toast hides the loader and loadPayees shows it again, so in this order the loader stays
        // up while the list reloads; swapping the two calls would leave it hidden.
        loadPayees();
    }

    @Override
    public void onFailedConfirmPayee() {
        toast(WalletManager.getInstance().getConfirmPayeeResponsePojo().getErrorMessage());
    }

    @Override
    public void onTimeoutConfirmPayee(String error) {
        toast(error);
    }

    @Override
    public void onSuccessPayeeDelete() {
        toast(WalletManager.getInstance().getPayeeDeleteResponsePojo().getMessage());
        // Same order as after a confirm: the message first, then the reload that shows the loader
        // again.
        loadPayees();
    }

    @Override
    public void onFailedPayeeDelete() {
        toast(WalletManager.getInstance().getPayeeDeleteResponsePojo().getErrorMessage());
    }

    @Override
    public void onTimeoutPayeeDelete(String error) {
        toast(error);
    }
}
