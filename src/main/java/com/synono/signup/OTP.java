package com.synono.signup;

/**
 * Data of the email and mobile check: the email and mobile that are free to sign up with.
 */
public class OTP {
    private String email, telephone;
}
