// Stand-in for Firebase Authentication's PhoneAuthCredential: a verification id with the code
// that the user entered.
package com.google.firebase.auth;

public class PhoneAuthCredential {
    private final String verificationId, smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    String getVerificationId() {
        return verificationId;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
