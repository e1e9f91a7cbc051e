/*
 * Read-only record of an added payee, used as the data of AddPayeeResponsePojo. It holds the payee
 * id, name, email, date added and a success value, all as strings.
 */
package com.synono.wallet;

public class AddPayee {
    private String success;
    private String date_added;
    private String email;
    private String name;
    private String payee_id;

    public String getPayee_id() {
        return payee_id;
    }

    public String getDate_added() {
        return date_added;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getSuccess() {
        return success;
    }
}
