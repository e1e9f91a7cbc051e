/*
 * Plain data holder for one customer's wallet. It holds ids, an image, recharge limits, terms and
 * FAQ content, two dates, bank account details, bonus and prime values with their descriptions,
 * and a list of balances. Every value except the balance list is a String, so limits, amounts and
 * dates are kept as text and any user must parse them. There is no constructor or validation, so
 * each field stays null until its setter runs.
 */
package com.synono.wallet;

import java.util.ArrayList;

public class Wallet {

    private String customer_wallet_id;

    private String customer_id;

    private String image;

    /**
     * Both recharge limits are text, and nothing here checks that they are numbers or that the
     * minimum does not exceed the maximum.
     */
    private String recharge_min_limit;

    private String recharge_max_limit;

    private String terms;

    private String faqs;

    /**
     * Dates are stored as the text received, with no parsing or format check.
     */
    private String date_modified;

    private String date_added;

    /**
     * The five bank fields are independent strings, and any of them may be null when no bank
     * details were set.
     */
    private String bank_name;

    private String bank_branch_number;

    private String bank_account_number;

    private String bank_ifsc_code;

    private String bank_account_name;

    private String bonus;

    private String prime;

    /**
     * The only non-String field: a list of Balance entries whose order is kept as stored.
     */
    private ArrayList<Balance> balance;

    private String prime_desc;

    private String bonus_desc;

    public String getRecharge_max_limit() {
        return recharge_max_limit;
    }

    public void setRecharge_max_limit(String recharge_max_limit) {
        this.recharge_max_limit = recharge_max_limit;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getDate_modified() {
        return date_modified;
    }

    public void setDate_modified(String date_modified) {
        this.date_modified = date_modified;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBank_ifsc_code() {
        return bank_ifsc_code;
    }

    public void setBank_ifsc_code(String bank_ifsc_code) {
        this.bank_ifsc_code = bank_ifsc_code;
    }

    public String getBank_account_number() {
        return bank_account_number;
    }

    public void setBank_account_number(String bank_account_number) {
        this.bank_account_number = bank_account_number;
    }

    public String getBank_branch_number() {
        return bank_branch_number;
    }

    public void setBank_branch_number(String bank_branch_number) {
        this.bank_branch_number = bank_branch_number;
    }

    public String getPrime() {
        return prime;
    }

    public void setPrime(String prime) {
        this.prime = prime;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this wallet's balances.
     */
    public ArrayList<Balance> getBalance() {
        return balance;
    }

    /**
     * Stores the given reference, which may be null; later changes to that list show up here.
     */
    public void setBalance(ArrayList<Balance> balance) {
        this.balance = balance;
    }

    public String getDate_added() {
        return date_added;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    public String getRecharge_min_limit() {
        return recharge_min_limit;
    }

    public void setRecharge_min_limit(String recharge_min_limit) {
        this.recharge_min_limit = recharge_min_limit;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getCustomer_wallet_id() {
        return customer_wallet_id;
    }

    public void setCustomer_wallet_id(String customer_wallet_id) {
        this.customer_wallet_id = customer_wallet_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getBank_account_name() {
        return bank_account_name;
    }

    public void setBank_account_name(String bank_account_name) {
        this.bank_account_name = bank_account_name;
    }

    public String getFaqs() {
        return faqs;
    }

    public void setFaqs(String faqs) {
        this.faqs = faqs;
    }

    public String getPrime_desc() {
        return prime_desc;
    }

    public void setPrime_desc(String prime_desc) {
        this.prime_desc = prime_desc;
    }

    public String getBonus_desc() {
        return bonus_desc;
    }

    public void setBonus_desc(String bonus_desc) {
        this.bonus_desc = bonus_desc;
    }
}
