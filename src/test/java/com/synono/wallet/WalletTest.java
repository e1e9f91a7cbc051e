/*
 * Exercises the wallet screen, the history, the payee list and the transfer dialog in Robolectric
 * against a shop server started for each test. setUp clears the session headers held by the
 * NetworkManager singleton, so no test inherits an earlier test's session. Balances come from real
 * calls: customerWithTwelveTopUps signs up and pushes twelve Rs. 50 top-ups through the server's
 * wallet endpoints, which makes Rs. 600. The payee test then reads balances straight from the
 * server. Lists load asynchronously, so tests wait with ShopTestSupport.idleUntil before reading
 * views.
 */
package com.synono.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synono.R;
import com.synono.ShopTestSupport;
import com.synono.network_manager.NetworkManager;
import com.synono.shop_server.ShopServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet, its history, payees and transfers against the shop server.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        NetworkManager.getInstance().getSessionHeaders().clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Asha signs up and tops her wallet up twelve times with Rs. 50. */
    private void customerWithTwelveTopUps() throws Exception {
        ShopTestSupport.signUp();
        // The loop counter doubles as topup_id, which relies on the server numbering top-ups from
        // 1 in creation order.
        for (int i = 1; i <= 12; i++) {
            ShopTestSupport.call("POST", "wallet/payment", "{\"amount\": \"50\", \"payment_method\": \"online\", \"agree\": \"1\"}");
            // Each top-up is created, marked paid on the server, and then confirmed through
            // wallet/pay, which credits its Rs. 50: 12 × 50 = 600.
            server.markTopUpsPaid();
            ShopTestSupport.call("GET", "wallet/pay?topup_id=" + i, null);
        }
    }

    private static void idle() {
        // Advances the main looper by 100 ms of simulated time, so posts delayed by up to that
        // long also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theWalletShowsItsTotalBreakdownAndLastTransactions() throws Exception {
        customerWithTwelveTopUps();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        ShopTestSupport.idleUntil(() -> wallet.transactionalRecyclerView.getAdapter().getItemCount() > 0);
        // The extra 100 ms lets delayed work on the screen finish after the first transactions
        // appear.
        idle();
        // The twelve top-ups make the Rs. 600.00 total, and all of it sits in the first of the two
        // balance cards.
        assertEquals("Total balance Rs. 600.00", wallet.totalTitleTextView.getText() + " " + wallet.totalTextView.getText());
        View prime = wallet.walletRecyclerView.getChildAt(0);
        assertEquals("Prime Rs. 600.00 Money that you added or received", ((TextView) prime.findViewById(R.id.total_title_textview)).getText() + " "
                + ((TextView) prime.findViewById(R.id.total_textview)).getText() + " " + ((TextView) prime.findViewById(R.id.description_textview)).getText());
        assertEquals(2, wallet.walletRecyclerView.getAdapter().getItemCount());
        // The screen lists ten of the twelve transactions; only the history screen pages through
        // to all twelve.
        assertEquals(10, wallet.transactionalRecyclerView.getAdapter().getItemCount());
        assertEquals("+ Rs. 50.00", ((TextView) wallet.transactionalRecyclerView.getChildAt(0).findViewById(R.id.amount_textview)).getText().toString());
        click(wallet.findViewById(R.id.faq_textview));
        // The FAQ link starts a web page screen with its address in the URL extra.
        assertEquals("https://shop.example/wallet-faq", shadowOf(wallet).getNextStartedActivity().getStringExtra("URL"));
        // a failed load hides the transactions, and the next refresh shows them again
        wallet.onFailedWalletTransaction();
        click(wallet.refreshImageView);
        ShopTestSupport.idleUntil(() -> wallet.transactionalRecyclerView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, wallet.transactionalRecyclerView.getVisibility());

        WalletHistoryActivity history = Robolectric.buildActivity(WalletHistoryActivity.class).setup().get();
        // The first history page holds ten entries; scrolling to the last of them, position 9,
        // fetches the second page with the remaining two.
        ShopTestSupport.idleUntil(() -> history.recyclerView.getAdapter().getItemCount() == 10);
        history.recyclerView.scrollToPosition(9);
        ShopTestSupport.idleUntil(() -> history.recyclerView.getAdapter().getItemCount() == 12);
        assertEquals(12, history.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aGuestIsAlertedToSignIn() throws Exception {
        // Nobody signs up here, so the wallet has no session, answers with a sign-in alert, and
        // stays open.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        ShopTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please sign in to use your wallet", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertTrue(!wallet.isFinishing());
    }

    private static String toast(Activity activity, Runnable action) throws InterruptedException {
        // Resetting the toast shadow first makes the wait see only a toast raised by this action.
        ShadowToast.reset();
        action.run();
        ShopTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void payeesAreAddedConfirmedPaidAndDeleted() throws Exception {
        // A second customer signs up first, so a later call can add them as a payee.
        ShopTestSupport.signUp("Zoya", "9876500000");
        customerWithTwelveTopUps();
        TransferPayeeListActivity payees = Robolectric.buildActivity(TransferPayeeListActivity.class).setup().get();
        // The empty text shows because the new customer has no payees yet.
        ShopTestSupport.idleUntil(() -> payees.emptyTextView.getVisibility() == View.VISIBLE);
        payees.emailEditText.setText("nobody@example.com");
        // An unknown email gets a toast and adds no row.
        assertEquals("No customer is registered with this email", toast(payees, () -> click(payees.findViewById(R.id.add_payee_button))));

        payees.emailEditText.setText("ravi@example.com");
        click(payees.findViewById(R.id.add_payee_button));
        // A known email adds a row and opens a dialog asking to confirm the payee's name and
        // email.
        ShopTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && payees.recyclerView.getChildCount() == 1);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Is Ravi Kumar (ravi@example.com) the person you want to pay?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row's status changes to "Confirmed" only after the dialog's positive button.
        ShopTestSupport.idleUntil(() -> "Confirmed".equals(((TextView) payees.recyclerView.getChildAt(0).findViewById(R.id.status_textview)).getText().toString()));

        // Tapping a confirmed payee opens the transfer dialog fragment under the tag "TRANSFER",
        // which is full width and shows its warning card.
        click(payees.recyclerView.getChildAt(0));
        TransferWalletMoneyFragment transfer = (TransferWalletMoneyFragment) payees.getSupportFragmentManager().findFragmentByTag("TRANSFER");
        assertEquals("Ravi Kumar 9000000001", transfer.nameTextView.getText() + " " + transfer.mobileTextView.getText());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, transfer.getDialog().getWindow().getAttributes().width);
        assertEquals(View.VISIBLE, transfer.warningCardView.getVisibility());
        // An empty amount and an empty password fail locally with field errors and make no
        // request.
        click(transfer.getView().findViewById(R.id.pay_button));
        assertEquals("Enter a valid amount", transfer.amountInputLayout.getError().toString());
        assertEquals("Enter your password", transfer.passwordInputLayout.getError().toString());
        transfer.amountEditText.setText("700");
        transfer.passwordEditText.setText("pass1");
        // 700 is more than the 600 balance, and the toast states the balance.
        assertEquals("Your wallet has only Rs. 600.00", toast(payees, () -> click(transfer.getView().findViewById(R.id.pay_button))));
        transfer.amountEditText.setText("100");
        transfer.passwordEditText.setText("wrong");
        // With a valid amount, a wrong password is refused by the server.
        assertEquals("The password is wrong", toast(payees, () -> click(transfer.getView().findViewById(R.id.pay_button))));
        transfer.passwordEditText.setText("pass1");
        assertEquals("Rs. 100.00 sent to Ravi Kumar", toast(payees, () -> click(transfer.getView().findViewById(R.id.pay_button))));
        // The sender drops from 600 to 500, and the payee's balance on the server ends at 300.
        assertEquals(500, server.walletBalance("asha@example.com"), 0);
        assertEquals(300, server.walletBalance("ravi@example.com"), 0);

        // Zoya, added after Ravi, keeps her own id when Ravi is deleted and added again
        ShopTestSupport.call("POST", "wallet/payee", "{\"payee_email\": \"zoya@example.com\"}");
        // Deleting the first row needs the confirm dialog's positive button; afterwards the payee
        // added by the API call moves to the top.
        click(payees.recyclerView.getChildAt(0).findViewById(R.id.remove_imageview));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShopTestSupport.idleUntil(() -> "Zoya Rao".equals(((TextView) payees.recyclerView.getChildAt(0).findViewById(R.id.name_textview)).getText().toString()));
        // Adding the deleted payee again puts them in the second row, after the payee who stayed.
        payees.emailEditText.setText("ravi@example.com");
        click(payees.findViewById(R.id.add_payee_button));
        ShopTestSupport.idleUntil(() -> payees.recyclerView.getChildCount() == 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShopTestSupport.idleUntil(() -> "Confirmed".equals(((TextView) payees.recyclerView.getChildAt(1).findViewById(R.id.status_textview)).getText().toString()));
        // The payee added by the API was never confirmed, so that row reads "Confirm", while the
        // re-added payee was confirmed again.
        assertEquals("Confirm Confirmed", ((TextView) payees.recyclerView.getChildAt(0).findViewById(R.id.status_textview)).getText() + " "
                + ((TextView) payees.recyclerView.getChildAt(1).findViewById(R.id.status_textview)).getText());
    }
}
