/*
 * Runs the phone verification step of sign-up. On creation it asks Firebase to send a code to the
 * mobile number from the intent extras, and the mCallbacks handlers react to a sent code, an
 * automatic completion or a failure. onCodeSent stores the verification id and resend token,
 * enables input and starts a two-minute countdown. Submitting a code of at least six characters
 * builds a credential from that id and signs in through FirebaseAuth. A successful sign-in
 * forwards the original extras to SignUpAddressActivity and closes this screen, and resends reuse
 * the stored token up to a click limit.
 */
package com.synono.signup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.view.PinView;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.synono.InternetActivity;
import com.synono.R;
import com.synono.network_manager.NetworkManager;

import java.util.concurrent.TimeUnit;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OTPVerificationActivity extends AppCompatActivity {

    /**
     * Pads minutes and seconds to two digits each, so 1 and 5 become "01:05".
     */
    private static final String FORMAT = "%02d:%02d";
    @BindView(R.id.back_imageview)
    ImageView backImageView;
    @BindView(R.id.title_textview)
    TextView titleTextView;
    @BindView(R.id.otp_edittext)
    EditText otpEditText;
    @BindView(R.id.timer_textview)
    TextView timerTextView;
    @BindView(R.id.resend_textview)
    TextView resendTextView;
    @BindView(R.id.loader_layout)
    View loaderLayout;
    @BindView(R.id.submit_button)
    Button submitButton;
    @BindView(R.id.pinView)
    PinView pinView;
    /**
     * Started only from onCodeSent and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    private Bundle bundle;
    private String mobile;

    private FirebaseAuth mAuth;

    // Call back function
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;

    /**
     * Set by onCodeSent and read by verifyVerificationCode to pair the typed code with this
     * verification session.
     */
    private String mVerificationId;
    /**
     * Token from the latest onCodeSent, handed back to Firebase by resendVerificationCode.
     */
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    /**
     * Counts resend clicks; onClick allows a resend only while the count is 2 or less after
     * incrementing.
     */
    private int counter = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so Calligraphy can apply its fonts to the inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpverification);
        // Must follow setContentView so the bound views exist; every later view access relies on
        // it.
        ButterKnife.bind(this);

        mAuth = FirebaseAuth.getInstance();
        backImageView.setVisibility(View.GONE);
        titleTextView.setText(R.string.verify_otp);
        resendTextView.setPaintFlags(resendTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Extras are kept because startSignUpAddressActivity forwards the whole bundle to the next
        // screen.
        bundle = getIntent().getExtras();

        // Without extras, mobile stays null.
        if (bundle != null) {
            mobile = bundle.getString("MOBILE");
        }

        // Counts down 120000 ms in 1000 ms ticks, matching the 120-second timeout given to
        // verifyPhoneNumber.
        countDownTimer = new CountDownTimer(120000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Subtracting whole hours and whole minutes leaves the remainder for each field:
                // at 95000 ms, minutes are 1 - 0 = 1 and seconds are 95 - 60 = 35, shown as
                // "01:35".
                timerTextView.setText(String.format(FORMAT,
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish() {
                // Input and submit stay disabled until a later onCodeSent enables them again.
                otpEditText.setEnabled(false);
                submitButton.setEnabled(false);
                timerTextView.setText(R.string.done);
            }

        };

        pinView.setLineColor(getResources().getColor(R.color.grey));
        pinView.setCursorVisible(true);

        pinView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Clears the entered code on every focus change, both when focus is gained and
                // when it is lost.
                pinView.setText(null);
            }
        });

        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                loaderLayout.setVisibility(View.GONE);
                // getSmsCode is null when Firebase completes verification without an SMS code to
                // show.
                String code = credential.getSmsCode();
                if (code != null) {
                    // Filling the pin and clicking submit sends the code through the same length
                    // check and verifyVerificationCode path as manual entry.
                    pinView.setText(code);
                    submitButton.performClick();
                } else {
                    // With no code to fill in, the credential from Firebase is used directly.
                    signInWithPhoneAuthCredential(credential);
                }
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                loaderLayout.setVisibility(View.GONE);
                // Only hides the countdown; the timer itself keeps running to onFinish.
                timerTextView.setVisibility(View.GONE);
                Log.d("otpfialed", "" + e.getLocalizedMessage());
                Toast.makeText(OTPVerificationActivity.this, "Something is wrong, please try to resend OTP...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                super.onCodeSent(verificationId, token);
                Toast.makeText(OTPVerificationActivity.this, "OTP sent successfully!", Toast.LENGTH_LONG).show();
                otpEditText.setEnabled(true);
                submitButton.setEnabled(true);
                loaderLayout.setVisibility(View.GONE);
                timerTextView.setVisibility(View.VISIBLE);
                // The countdown begins only once a code has been sent, including after each
                // resend.
                countDownTimer.start();
                mVerificationId = verificationId;
                mResendToken = token;
            }
        };

        // Runs last in onCreate because mCallbacks must already be assigned when the request is
        // made.
        sendVerificationCode(mobile);
    }

    @OnClick({R.id.submit_button, R.id.resend_textview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_button: {
                try {
                    loaderLayout.setVisibility(View.GONE);
                    // trim drops surrounding spaces before the length check.
                    String code = pinView.getText().toString().trim();

                    // The length test alone already rejects empty input; "12345" fails, while six
                    // or more characters go on to verification.
                    if (code.isEmpty() || code.length() < 6) {
                        pinView.setError("Enter valid code");
                        pinView.requestFocus();
                        // This break leaves the switch, so verification is skipped.
                        break;
                    }

                    verifyVerificationCode(code);
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            }
            break;
            case R.id.resend_textview:
                // Incremented before the check, so the first and second clicks resend and the
                // third and later only show the toast.
                counter++;
                if (counter > 2) {
                    Toast.makeText(this, "You have exceeded limit to resend OTP", Toast.LENGTH_SHORT).show();
                    break;
                }
                loaderLayout.setVisibility(View.VISIBLE);
                // The loader shown above is hidden again by onCodeSent or onVerificationFailed.
                resendVerificationCode(mobile);
                break;
        }
    }

    private void startSignUpAddressActivity(){
        Intent intent = new Intent(this, SignUpAddressActivity.class);
        // Passes every received extra, MOBILE included, on to the address step.
        intent.putExtras(bundle);
        startActivity(intent);
        // finish removes this screen, so Back from the address step does not return here.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When offline, opens InternetActivity on top; this activity stays in the stack and checks
        // again each time it resumes.
        if (!NetworkManager.isConnected(this)) {
            startActivity(new Intent(this, InternetActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(countDownTimer != null){
            // Stops further ticks from writing to timerTextView after the activity is destroyed.
            countDownTimer.cancel();
        }
    }

    private void sendVerificationCode(String mobile) {
        loaderLayout.setVisibility(View.VISIBLE);
        // Prepends +91 to the stored number and runs the callbacks on the main thread executor.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                "+91" + mobile,
                120,
                TimeUnit.SECONDS,
                TaskExecutors.MAIN_THREAD,
                mCallbacks);
    }

    private void resendVerificationCode(String mobile) {
        loaderLayout.setVisibility(View.VISIBLE);
        // Same request as sendVerificationCode, but it passes the activity instead of an executor
        // and adds mResendToken from the previous onCodeSent.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                "+91" + mobile,
                120,
                TimeUnit.SECONDS,
                this,
                mCallbacks,
                mResendToken);
    }

    /**
     * Pairs the typed code with mVerificationId from onCodeSent and hands the resulting credential
     * to the shared sign-in path.
     */
    private void verifyVerificationCode(String code) {
//creating the credential
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, code);

        //signing the user
        signInWithPhoneAuthCredential(credential);

    }

    /**
     * Success hides the loader and opens the address step. Failure shows a toast, and the loader
     * state is left unchanged.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        // The completion listener is scoped to this activity.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            loaderLayout.setVisibility(View.GONE);
                            startSignUpAddressActivity();

                        } else {
                            // An invalid-credential exception is reported as a wrong code; any
                            // other failure asks the user to resend.
                            boolean wrongOTP = task.getException() instanceof FirebaseAuthInvalidCredentialsException;
                            Toast.makeText(OTPVerificationActivity.this, wrongOTP ? "Invalid OTP, please check the code" : "Something is wrong, please try to resend OTP...", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
