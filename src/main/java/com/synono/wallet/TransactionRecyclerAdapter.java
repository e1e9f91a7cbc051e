/*
 * Binds each WalletHistory entry to a transaction row, choosing the sign and colour of the amount
 * from its type. The list is held by reference, so its owner appends entries and calls
 * notifyDataSetChanged to show them.
 */
package com.synono.wallet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synono.R;

import java.util.ArrayList;

/**
 * Wallet transactions: date, description and the amount, credits in green with "+" and debits in
 * red with "-".
 */
public class TransactionRecyclerAdapter extends RecyclerView.Adapter<TransactionRecyclerAdapter.ViewHolder> {
    private ArrayList<WalletHistory> walletHistories;
    private Context context;

    public TransactionRecyclerAdapter(ArrayList<WalletHistory> walletHistories, Context context) {
        this.walletHistories = walletHistories;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.transaction_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WalletHistory history = walletHistories.get(position);
        // Only the exact string "credit" counts as a credit; "debit", null or any other value is
        // shown as a debit.
        boolean credit = "credit".equals(history.getType());
        holder.dateTextView.setText(history.getDate());
        holder.descriptionTextView.setText(history.getDescription());
        // For a credit of "50.00" the text is "+ 50.00"; the amount string is shown unchanged
        // after the sign.
        holder.amountTextView.setText((credit ? "+ " : "- ") + history.getAmount());
        // The colour is set on every bind, so a reused holder never keeps the colour of the row it
        // showed before.
        holder.amountTextView.setTextColor(context.getResources().getColor(credit ? R.color.colorPrimary : R.color.red_price));
    }

    @Override
    public int getItemCount() {
        return walletHistories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView dateTextView, descriptionTextView, amountTextView;

        ViewHolder(View view) {
            super(view);
            dateTextView = view.findViewById(R.id.date_textview);
            descriptionTextView = view.findViewById(R.id.name_textview);
            amountTextView = view.findViewById(R.id.amount_textview);
        }
    }
}
