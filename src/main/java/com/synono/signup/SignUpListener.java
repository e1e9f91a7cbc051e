/*
 * Callbacks reporting sign-up success, failure, or a timeout with a message.
 */
package com.synono.signup;

interface SignUpListener {

    void onSuccessSignUp();

    void onFailedSignUp();

    void onTimeoutSignUp(String message);

}
