/*
 * Tests the wallet top-up screen, its policy link and terms dialog, the bank details form and the
 * web page screen in Robolectric against a shop server started for each test. setUp clears the
 * session headers, signs a customer up and stores user id "2" in AppPreference, so every screen
 * opens for that signed-in customer. A top-up travels from AddWalletBalanceActivity's started
 * intent into WalletPaymentActivity, whose web view ShopTestSupport.followPaymentPage drives
 * through the gateway page. Whether the balance rises depends on the server's markTopUpsPaid
 * having been called before that page is followed.
 */
package com.synono.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.synono.ApplicationManager;
import com.synono.R;
import com.synono.ShopTestSupport;
import com.synono.about.AboutManager;
import com.synono.about.WebViewActivity;
import com.synono.network_manager.NetworkManager;
import com.synono.shop_server.ShopServer;
import com.synono.utility.AppPreference;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet's top-up, policy, bank details and web pages against the shop server.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTopUpTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        NetworkManager.getInstance().getSessionHeaders().clear();
        ShopTestSupport.signUp();
        new AppPreference(RuntimeEnvironment.getApplication()).setUserid("2");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static AddWalletBalanceActivity topUpScreen() throws InterruptedException {
        AddWalletBalanceActivity activity = Robolectric.buildActivity(AddWalletBalanceActivity.class).setup().get();
        // The two payment radio buttons appear once the methods have loaded, which marks the
        // screen as ready.
        ShopTestSupport.idleUntil(() -> activity.paymentRadioGroup.getChildCount() == 2);
        return activity;
    }

    /**
     * Sets the amount and the tick, clicks continue, and returns the latest toast, which may still
     * be one from an earlier call if this click raised none.
     */
    private static String continueWith(AddWalletBalanceActivity activity, String amount, boolean agree) {
        activity.amountEditText.setText(amount);
        activity.checkBox.setChecked(agree);
        click(activity, R.id.continue_button);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the gateway's page, whose result reaches the web view. */
    private static WalletPaymentActivity pay(Intent intent) throws Exception {
        // Each call builds a new payment activity from the same intent, so one top-up can be
        // followed unpaid and then paid.
        WalletPaymentActivity payment = Robolectric.buildActivity(WalletPaymentActivity.class, intent).setup().get();
        ShopTestSupport.followPaymentPage((WebView) payment.findViewById(R.id.payment_webview));
        return payment;
    }

    @Test
    public void aPaidTopUpRaisesTheBalance() throws Exception {
        AddWalletBalanceActivity activity = topUpScreen();
        // "Pay online" is the first option and is already selected.
        assertEquals("Pay online", ((RadioButton) activity.paymentRadioGroup.getChildAt(0)).getText().toString());
        assertTrue(((RadioButton) activity.paymentRadioGroup.getChildAt(0)).isChecked());
        // Tapping the second preset amount (index 1) copies 100 into the amount field.
        activity.amountRecyclerView.getChildAt(1).findViewById(R.id.amount_textview).performClick();
        assertEquals("100", activity.amountEditText.getText().toString());
        activity.checkBox.setChecked(true);
        click(activity, R.id.continue_button);
        ShopTestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent toGateway = shadowOf(activity).getNextStartedActivity();

        // Before markTopUpsPaid the gateway result is a failure: the payment screen finishes, the
        // not-done string is toasted, and the balance stays 0.
        assertTrue(pay(toGateway).isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.payment_not_done_wallet), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.walletBalance("asha@example.com"), 0);

        // After marking the top-up paid, following the same intent again credits 100 and starts
        // WalletActivity.
        server.markTopUpsPaid();
        WalletPaymentActivity paid = pay(toGateway);
        assertEquals("The money is in your wallet.", ShadowToast.getTextOfLatestToast());
        assertEquals("com.synono.wallet.WalletActivity", shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
        assertEquals(100, server.walletBalance("asha@example.com"), 0);
    }

    @Test
    public void theTopUpRefusesAnEmptyOrZeroAmountAndUntickedTerms() throws Exception {
        AddWalletBalanceActivity activity = topUpScreen();
        // Both "" and "0" are refused with the same toast; "50" with the box unticked is refused
        // on the terms, and no screen is started.
        assertEquals("Please enter valid amount", continueWith(activity, "", true));
        assertEquals("Please enter valid amount", continueWith(activity, "0", true));
        assertEquals("You must agree to terms and conditions", continueWith(activity, "50", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Takes the first ClickableSpan in the checkbox text and asserts exactly which words it
     * covers; the index throws if the text has no link.
     */
    private static ClickableSpan policyLink(AddWalletBalanceActivity activity, String words) {
        Spanned text = (Spanned) activity.checkBox.getText();
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals(words, text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        return link;
    }

    @Test
    public void thePolicyLinkOpensPageFive() throws Exception {
        AddWalletBalanceActivity activity = topUpScreen();
        // The policy dialog's text comes from the AboutManager singleton's data, so the test waits
        // until that data has loaded.
        ShopTestSupport.idleUntil(() -> AboutManager.getInstance().getAboutSubResponsePojo() != null);
        // Calling the span's onClick directly opens the dialog without any touch handling on the
        // checkbox.
        policyLink(activity, "wallet top-up policy").onClick(activity.checkBox);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Wallet top-up policy", ((TextView) dialog.findViewById(R.id.header_textview)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.webview)).getText().toString().startsWith("Money added to the wallet pays for your orders."));
        dialog.findViewById(R.id.cancel_button).performClick();
        // Closing with cancel leaves the checkbox enabled.
        assertTrue(activity.checkBox.isEnabled());
    }

    @Test
    public void theHindiPolicyLinkCoversItsWords() throws Exception {
        // The language is stored and applied to the application before the screen is built, so the
        // checkbox text and its link come from the Hindi resources.
        new AppPreference(RuntimeEnvironment.getApplication()).setSelectedLanguage("hi");
        ApplicationManager.applyLanguage(RuntimeEnvironment.getApplication());
        policyLink(topUpScreen(), "वॉलेट की शर्तों");
    }

    @Test
    public void bankDetailsNeedMatchingNumbersThenUpdate() throws Exception {
        // The five extras prefill the form, which opens with the update button hidden.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddBankDetailsActivity.class).putExtra("BANK_NAME", "State Bank")
                .putExtra("BRANCH_CODE", "0042").putExtra("IFSC_CODE", "SBIN0000042").putExtra("ACCOUNT_NAME", "Asha Rao").putExtra("ACCOUNT_NO", "1234567890");
        AddBankDetailsActivity activity = Robolectric.buildActivity(AddBankDetailsActivity.class, intent).setup().get();
        assertEquals("State Bank 1234567890", activity.bankNameEditText.getText() + " " + activity.numberEditText.getText());
        assertEquals(View.GONE, activity.updateButton.getVisibility());
        // The edit button reveals the update button.
        click(activity, R.id.fab_edit);
        assertEquals(View.VISIBLE, activity.updateButton.getVisibility());
        // The confirmation differs in its last digit, so the error lands on the confirmation
        // field.
        activity.confirmNumberEditText.setText("1234567899");
        click(activity, R.id.updateButton);
        assertEquals("Account number does not match", activity.confirmNumberEditText.getError().toString());

        // Once the numbers match, the update goes ahead, and the short IFSC code "SBI42" is
        // refused with a toast after the loader hides.
        activity.ifscCodeEditText.setText("SBI42");
        activity.confirmNumberEditText.setText("1234567890");
        click(activity, R.id.updateButton);
        ShopTestSupport.idleUntil(() -> activity.loaderLayout.getVisibility() == View.GONE);
        assertEquals("Please enter a valid IFSC code", ShadowToast.getTextOfLatestToast());
        activity.ifscCodeEditText.setText("SBIN0000042");
        click(activity, R.id.updateButton);
        // A valid IFSC code saves, and the update button hides again.
        ShopTestSupport.idleUntil(() -> activity.updateButton.getVisibility() == View.GONE);
        assertEquals("Bank details updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPagesShowHtmlOrLoadAUrl() {
        // With HTML_DATA the page loads that markup through loadDataWithBaseURL and the TITLE
        // fills the header; with a URL extra it calls loadUrl instead.
        Intent html = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("TITLE", "FAQ").putExtra("HTML_DATA", "<p>Ask us</p>");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, html).setup().get();
        assertEquals("FAQ", ((TextView) page.findViewById(R.id.title_textview)).getText().toString());
        assertEquals("<p>Ask us</p>", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
        Intent url = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("URL", "https://shop.example/faq");
        page = Robolectric.buildActivity(WebViewActivity.class, url).setup().get();
        assertEquals("https://shop.example/faq", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
