// Stand-in for Firebase Authentication's PhoneAuthProvider (a sign-in service, not rebuilt here):
// no SMS leaves the machine. verifyPhoneNumber makes a random 6-digit code, writes it to the log
// (tag "PhoneAuthProvider") in place of the SMS, and reports onCodeSent; only that code signs in.
package com.google.firebase.auth;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final Map<String, String> SENT_CODES = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    static boolean isSentCode(String verificationId, String smsCode) {
        return verificationId != null && smsCode != null && smsCode.equals(SENT_CODES.get(verificationId));
    }

    /**
     * The timeout and unit are ignored here. Nothing ever calls onVerificationCompleted, unlike
     * Firebase, which can verify a number through instant verification or auto-retrieval without
     * the user typing the code.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Executor executor, final OnVerificationStateChangedCallbacks callbacks) {
        final String verificationId = UUID.randomUUID().toString();
        final String code = String.format("%06d", random.nextInt(1000000));
        final boolean valid = phoneNumber.matches("\\+\\d{8,15}");
        if (valid) {
            SENT_CODES.put(verificationId, code);
            Log.i("PhoneAuthProvider", "SMS code for " + phoneNumber + ": " + code);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (valid) {
                    callbacks.onCodeSent(verificationId, new ForceResendingToken());
                } else {
                    callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_PHONE_NUMBER", "The phone number is invalid."));
                }
            }
        });
    }

    /**
     * The resending token is ignored here, while Firebase uses it to send the code again.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, final Activity activity, OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        verifyPhoneNumber(phoneNumber, timeout, unit, new Executor() {
            @Override
            public void execute(Runnable command) {
                activity.runOnUiThread(command);
            }
        }, callbacks);
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
