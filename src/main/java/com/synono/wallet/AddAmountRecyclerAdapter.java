/*
 * Lists nine fixed wallet top-up amounts as tappable chips and keeps one of them highlighted. A
 * tap sends the numeric part of the label to the hosting AddWalletBalanceActivity and stores the
 * tapped position. A full rebind then redraws every chip, so only that one uses the selected
 * background and color. updateLastSelectedItem lets the host clear the highlight.
 */
package com.synono.wallet;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.synono.ApplicationManager;
import com.synono.R;

public class AddAmountRecyclerAdapter extends RecyclerView.Adapter<AddAmountRecyclerAdapter.ViewHolder> {

    private String[] amount = {"₹ 50", "₹ 100", "₹ 200", "₹ 250", "₹ 300", "₹ 350", "₹ 400", "₹ 450", "₹ 500"};
    private Context context;
    private Typeface boldTypeface;
    /**
     * -1 means no amount is selected.
     */
    private int lastCheckPosition = -1;

    public AddAmountRecyclerAdapter(Context context) {
        this.context = context;
        boldTypeface = ApplicationManager.getInstance().getBoldTypeface();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.add_amount_wallet, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.amountTextView.setText(amount[position]);
        holder.amountTextView.setTypeface(boldTypeface);

        holder.amountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Splitting on the space keeps the number after the currency sign, so "₹ 250"
                // gives "250". The cast requires the context to be an AddWalletBalanceActivity,
                // otherwise a ClassCastException is thrown.
                String[] temp = amount[position].split(" ");
                ((AddWalletBalanceActivity) context).setAmount(temp[1]);
                lastCheckPosition = position;
                // Rebinds every row so the previously selected chip loses the highlight and the
                // tapped one gains it.
                notifyDataSetChanged();
            }
        });

        if (position == lastCheckPosition) {
            holder.amountTextView.setBackground(context.getResources().getDrawable(R.drawable.rounded_plain_selected));
            holder.amountTextView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.amountTextView.setBackground(context.getResources().getDrawable(R.drawable.rounded_plain));
            holder.amountTextView.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }

    }

    public void updateLastSelectedItem() {
        try {
            // Rebinds only when something was selected, so clearing an empty selection does
            // nothing. Exceptions are logged to Crashlytics instead of propagating.
            if (lastCheckPosition != -1) {
                lastCheckPosition = -1;
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

    }

    @Override
    public int getItemCount() {
        return amount.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.amount_textview)
        TextView amountTextView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
