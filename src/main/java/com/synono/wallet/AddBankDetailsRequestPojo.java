/*
 * Carries the six bank account values for an add-bank-details request. They are set once through
 * the constructor in this order: bank name, branch name, branch number, IFSC code, account name,
 * account number.
 */
package com.synono.wallet;

class AddBankDetailsRequestPojo {
    String bank_name;
    String bank_branch_name;
    String bank_branch_number;
    String bank_ifsc_code;
    String bank_account_name;
    String bank_account_number;

    public AddBankDetailsRequestPojo(String bankName, String branch_name, String branch_number, String ifsc_code, String account_name, String account_number) {
        this.bank_name = bankName;
        this.bank_branch_name = branch_name;
        this.bank_branch_number = branch_number;
        this.bank_ifsc_code = ifsc_code;
        this.bank_account_name = account_name;
        this.bank_account_number = account_number;
    }
}
