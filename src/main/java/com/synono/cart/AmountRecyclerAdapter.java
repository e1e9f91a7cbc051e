/*
 * Lists an order's totals as rows of title and amount. The adapter keeps the list it was given,
 * not a copy, so the owner refills that list and then calls notifyDataSetChanged, as the cart
 * screen does.
 */
package com.synono.cart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synono.R;

import java.util.ArrayList;

/**
 * The totals of an order, a row each: title and amount.
 */
public class AmountRecyclerAdapter extends RecyclerView.Adapter<AmountRecyclerAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Total> totals;

    public AmountRecyclerAdapter(Context context, ArrayList<Total> totals) {
        this.context = context;
        this.totals = totals;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.amount_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both values are strings from the reply, shown as they are, such as Sub-Total and its
        // amount text.
        holder.titleTextView.setText(totals.get(position).getTitle());
        holder.textTextView.setText(totals.get(position).getText());
    }

    @Override
    public int getItemCount() {
        return totals.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; the two views are looked up once per
     * inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTextView, textTextView;

        ViewHolder(View view) {
            super(view);
            titleTextView = view.findViewById(R.id.total_title_textview);
            textTextView = view.findViewById(R.id.total_textview);
        }
    }
}
