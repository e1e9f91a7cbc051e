/*
 * Walks sign-up's three screens, the details form, the OTP check and the address form, in
 * Robolectric against a shop server started for each test. Robolectric only records started
 * intents, so each screen is built by hand from the intent the previous one started. The OTP code
 * is read back from log lines tagged "PhoneAuthProvider": codeSent clears ShadowLog before the
 * code goes out, and sentCode reads the newest line. setUp clears the static Utils.zoneArrayList,
 * which the address screen fills, so a zone count from an earlier test cannot carry over.
 */
package com.synono.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.synono.R;
import com.synono.ShopTestSupport;
import com.synono.shop_server.ShopServer;
import com.synono.utility.AppPreference;
import com.synono.utility.Utils;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-up's three screens against the shop server and the sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        Utils.zoneArrayList.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // ButterKnife's debouncing takes clicks again once the main looper runs
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only sets the text; no click or idle follows, so the field is validated on the next button
     * click.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Builds a fresh sign-up screen and fills every field except the referral code; the first and
     * last names are fixed, so tests vary only the mobile, the email and both passwords.
     */
    private static SignUpActivity form(String email, String mobile, String password, String confirmation) {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(activity, R.id.name_edittext, "Asha");
        type(activity, R.id.lastname_edittext, "Rao");
        type(activity, R.id.mobile_edittext, mobile);
        type(activity, R.id.email_edittext, email);
        type(activity, R.id.password_edittext, password);
        type(activity, R.id.cfm_password_edittext, confirmation);
        return activity;
    }

    /**
     * peek leaves the intent queued while polling, and get then removes it and returns it.
     */
    private static Intent next(Activity activity) throws InterruptedException {
        ShopTestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Clearing the log first means the count of "PhoneAuthProvider" lines starts at zero for this
     * screen. The submit button turning enabled marks that the first code has been sent.
     */
    private static OTPVerificationActivity codeSent(Intent intent) throws InterruptedException {
        ShadowLog.clear();
        OTPVerificationActivity otp = Robolectric.buildActivity(OTPVerificationActivity.class, intent).setup().get();
        ShopTestSupport.idleUntil(() -> otp.submitButton.isEnabled());
        return otp;
    }

    /**
     * Checks that the newest line has the fixed prefix for this number with its +91 code, then
     * returns the line's last six characters as the code. An empty log makes get(-1) throw.
     */
    private static String sentCode() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PhoneAuthProvider");
        String line = logs.get(logs.size() - 1).msg;
        assertTrue(line, line.startsWith("SMS code for +919876543210: "));
        return line.substring(line.length() - 6);
    }

    @Test
    public void signUpEndToEndSignsTheCustomerIn() throws Exception {
        // "pass1" has five characters, above the four-character minimum that
        // theFormsCheckTheirFields exercises.
        SignUpActivity signUp = form("asha@example.com", "9876543210", "pass1", "pass1");
        type(signUp, R.id.refer_code_edittext, "FRIEND");
        click(signUp, R.id.continue_button);
        Intent toOtp = next(signUp);
        // The four extras are joined with spaces so one assertion checks all of them.
        assertEquals("Asha Rao 9876543210 asha@example.com", toOtp.getStringExtra("FIRSTNAME") + " " + toOtp.getStringExtra("LASTNAME")
                + " " + toOtp.getStringExtra("MOBILE") + " " + toOtp.getStringExtra("EMAIL"));

        OTPVerificationActivity otp = codeSent(toOtp);
        otp.pinView.setText(sentCode());
        click(otp, R.id.submit_button);
        Intent toAddress = next(otp);
        // A correct code starts the address screen and also finishes the OTP screen.
        assertTrue(otp.isFinishing());

        SignUpAddressActivity address = Robolectric.buildActivity(SignUpAddressActivity.class, toAddress).setup().get();
        // The loader hides once the zones are loaded, and four of them land in the static
        // Utils.zoneArrayList.
        ShopTestSupport.idleUntil(() -> address.loaderLayout.getVisibility() == View.GONE);
        assertEquals(4, Utils.zoneArrayList.size());
        // the device's location (the default one here) fills city, state and pincode
        Address found = new Address(Locale.getDefault());
        found.setLocality("Bhimavaram");
        found.setAdminArea("Andhra Pradesh");
        found.setPostalCode("534201");
        // The shadow geocoder returns this one address for any lookup, so the location button gets
        // a fixed result.
        shadowOf(address.geocoder).setFromLocation(Collections.singletonList(found));
        click(address, R.id.location_button);
        assertEquals("Bhimavaram Andhra Pradesh 534201", address.cityEditText.getText() + " " + address.stateEditText.getText()
                + " " + address.pincodeEditText.getText());
        click(address, R.id.state_edittext);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        // The state dialog's item at position 3 is Telangana, which replaces the state that the
        // location filled in.
        assertEquals("Telangana", address.stateEditText.getText().toString());
        type(address, R.id.address1_edittext, "4 Lake Road");
        // Sign-up also needs the privacy box ticked; theFormsCheckTheirFields shows the error it
        // raises when unticked.
        address.privacyCheckBox.setChecked(true);
        click(address, R.id.sign_up_button);
        // The screen finishes only after the server replies, and the welcome toast and the stored
        // user id "2" both come from that reply.
        ShopTestSupport.idleUntil(address::isFinishing);
        assertEquals("Welcome, Asha!", ShadowToast.getTextOfLatestToast());
        assertEquals("2", new AppPreference(address).getUserid());
    }

    @Test
    public void aTakenEmailIsRefused() throws Exception {
        // The server already holds this email, so continue shows a toast and starts no screen.
        SignUpActivity signUp = form("ravi@example.com", "9876543210", "pass1", "pass1");
        click(signUp, R.id.continue_button);
        ShopTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This email is already registered. Please sign in.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void aWrongCodeIsRefusedAndResendStopsAfterTwo() throws Exception {
        // The mobile extra alone is enough for the OTP screen to send a code.
        Intent intent = new Intent().putExtra("MOBILE", "9876543210");
        OTPVerificationActivity otp = codeSent(intent);
        String code = sentCode();
        // Changes only the last digit, to 1 if it was 0 and to 0 otherwise; for example 123450
        // becomes 123451, so the code is always wrong by one digit.
        otp.pinView.setText(code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        click(otp, R.id.submit_button);
        ShopTestSupport.idleUntil(() -> "Invalid OTP, please check the code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Invalid OTP, please check the code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(otp).getNextStartedActivity());
        assertFalse(otp.isFinishing());

        // The first send plus two resends make three log lines. The wait covers the asynchronous
        // sends, and the third tap is refused with a toast without sending, so the count stays
        // three.
        click(otp, R.id.resend_textview);
        click(otp, R.id.resend_textview);
        ShopTestSupport.idleUntil(() -> ShadowLog.getLogsForTag("PhoneAuthProvider").size() == 3);
        click(otp, R.id.resend_textview);
        assertEquals("You have exceeded limit to resend OTP", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ShadowLog.getLogsForTag("PhoneAuthProvider").size());
    }

    @Test
    public void theFormsCheckTheirFields() throws Exception {
        // Every field except the name breaks a rule: a five-digit mobile, an email with no dot
        // after the @, a three-character password and a confirmation that differs from it.
        SignUpActivity signUp = form("asha@example", "98765", "abc", "abd");
        click(signUp, R.id.continue_button);
        assertEquals("Enter a 10-digit mobile number", signUp.mobileEditText.getError().toString());
        assertEquals("Enter a valid email address", signUp.emailEditText.getError().toString());
        assertEquals("Use at least 4 characters", signUp.passwordEditText.getError().toString());
        assertEquals("The passwords do not match", signUp.cfmPasswordEditText.getError().toString());
        // The valid name gets no error, which shows that errors are set field by field.
        assertNull(signUp.nameEditText.getError());
        assertNull(shadowOf(signUp).getNextStartedActivity());

        // An empty intent gives the address screen no sign-up details, which is enough to test its
        // own checks.
        SignUpAddressActivity address = Robolectric.buildActivity(SignUpAddressActivity.class, new Intent()).setup().get();
        ShopTestSupport.idleUntil(() -> address.loaderLayout.getVisibility() == View.GONE);
        // A four-digit pincode fails the six-digit rule, while the address, the state and the
        // privacy box are left empty.
        type(address, R.id.pincode_edittext, "5342");
        click(address, R.id.sign_up_button);
        assertEquals("Enter your address", address.address1InputLayout.getError().toString());
        assertEquals("Choose your state", address.stateInputLayout.getError().toString());
        assertEquals("Enter a 6-digit pincode", address.pincodeInputLayout.getError().toString());
        assertEquals("Please accept the privacy policy", address.privacyCheckBox.getError().toString());
        // Validation fails before any request is made, so the loader never shows.
        assertEquals(View.GONE, address.loaderLayout.getVisibility());
    }
}
