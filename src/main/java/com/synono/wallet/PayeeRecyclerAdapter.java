/*
 * Shows each payee in a row and hands every tap back to the owning TransferPayeeListActivity,
 * which runs all dialogs and network calls. The list is the activity's own ArrayList, held by
 * reference, so when the activity refills it and calls notifyDataSetChanged the rows follow. Only
 * a payee whose confirmed flag is "1" is paid on tap; any other opens the confirm dialog instead.
 */
package com.synono.wallet;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synono.R;

import java.util.ArrayList;

/**
 * The customer's payees: name, email and mobile, confirmed or waiting for confirmation, and
 * delete. Taps go to TransferPayeeListActivity.
 */
class PayeeRecyclerAdapter extends RecyclerView.Adapter<PayeeRecyclerAdapter.ViewHolder> {
    private TransferPayeeListActivity activity;
    private ArrayList<Payee> payees;

    PayeeRecyclerAdapter(TransferPayeeListActivity activity, ArrayList<Payee> payees) {
        this.activity = activity;
        this.payees = payees;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.payee_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Payee payee = payees.get(position);
        // The literal comes first, so a null flag counts as unconfirmed rather than failing.
        final boolean confirmed = "1".equals(payee.getConfirmed());
        holder.nameTextView.setText(payee.getName());
        holder.emailTextView.setText(payee.getEmail());
        holder.mobileTextView.setText(payee.getTelephone());
        // The status reads "confirmed" for a confirmed payee and "confirm" for one still waiting.
        holder.statusTextView.setText(confirmed ? R.string.confirmed : R.string.confirm);
        // Listeners are set again on every bind because holders are reused for other positions;
        // each one captures this row's payee and its confirmed state.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmed) {
                    activity.transferTo(payee);
                } else {
                    activity.askConfirm(payee.getPayee_id(), payee.getName(), payee.getEmail());
                }
            }
        });
        // Delete is offered whatever the confirmed state of the payee.
        holder.removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.askDelete(payee);
            }
        });
    }

    @Override
    public int getItemCount() {
        return payees.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTextView, emailTextView, mobileTextView, statusTextView;
        final View removeView;

        ViewHolder(View view) {
            super(view);
            nameTextView = view.findViewById(R.id.name_textview);
            emailTextView = view.findViewById(R.id.email_textview);
            mobileTextView = view.findViewById(R.id.mobile_textview);
            statusTextView = view.findViewById(R.id.status_textview);
            removeView = view.findViewById(R.id.remove_imageview);
        }
    }
}
