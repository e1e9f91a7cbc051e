/*
 * Shows one tappable text row per delivery date in the array and keeps a single selected position.
 * A tap stores the tapped row's position, rebinds all rows so that only this row gets the selected
 * background, and then hands the matching date to the listener.
 */
package com.synono.place_order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synono.R;
import com.synono.cart.DeliveryDate;

/**
 * The days a delivery method delivers on; the chosen one is marked and its slots are shown.
 */
public class DeliveryDateRecyclerAdapter extends RecyclerView.Adapter<DeliveryDateRecyclerAdapter.ViewHolder> {
    private Context context;
    private DeliveryDate[] dates;
    private OnDateClickListener listener;
    /**
     * -1 means no date is chosen yet, so no row gets the selected background until the first tap.
     */
    private int selectedPosition = -1;

    public interface OnDateClickListener {
        void onDateClick(DeliveryDate date);
    }

    public DeliveryDateRecyclerAdapter(Context context, DeliveryDate[] dates, OnDateClickListener listener) {
        this.context = context;
        this.dates = dates;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.delivery_date_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.dateTextView.setText(dates[position].getDate());
        // The background is set on every bind because rows are recycled. For example, after row 2
        // is tapped, rows 0, 1 and 3 bind with rounded_plain and only row 2 binds with
        // rounded_plain_selected.
        holder.dateTextView.setBackgroundResource(position == selectedPosition ? R.drawable.rounded_plain_selected : R.drawable.rounded_plain);
        holder.dateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not taken from the bind, so it
                // still points at the right row if rows moved after binding.
                selectedPosition = holder.getAdapterPosition();
                // Every row is rebound before the listener runs, so the row chosen before loses
                // its marking at once.
                notifyDataSetChanged();
                listener.onDateClick(dates[selectedPosition]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dates.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView dateTextView;

        ViewHolder(View view) {
            super(view);
            dateTextView = view.findViewById(R.id.date_textview);
        }
    }
}
