/*
 * Lists the parts of the balance and pairs each row with a description by position: the first row
 * gets the prime text, the second the bonus text. The balances list is held by reference, so the
 * caller must supply it in that order for the descriptions to line up.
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
 * The parts of the wallet's balance, prime then bonus, each with its description.
 */
public class WalletAmountRecyclerAdapter extends RecyclerView.Adapter<WalletAmountRecyclerAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Balance> balances;
    private String[] descriptions;

    public WalletAmountRecyclerAdapter(Context context, ArrayList<Balance> balances, String primeDesc, String bonusDesc) {
        this.context = context;
        this.balances = balances;
        // Index 0 holds the prime description and index 1 the bonus one; rows are matched to them
        // only by position.
        descriptions = new String[]{primeDesc, bonusDesc};
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.wallet_amount_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.titleTextView.setText(balances.get(position).getText());
        holder.balanceTextView.setText(balances.get(position).getBalance());
        // Rows past the second get null, which clears any text a reused holder may still show.
        holder.descriptionTextView.setText(position < descriptions.length ? descriptions[position] : null);
    }

    @Override
    public int getItemCount() {
        return balances.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTextView, balanceTextView, descriptionTextView;

        ViewHolder(View view) {
            super(view);
            titleTextView = view.findViewById(R.id.total_title_textview);
            balanceTextView = view.findViewById(R.id.total_textview);
            descriptionTextView = view.findViewById(R.id.description_textview);
        }
    }
}
