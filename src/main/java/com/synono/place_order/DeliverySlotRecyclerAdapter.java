/*
 * Shows a list of delivery slots as radio buttons and tracks which one the user picked, so that
 * only one row appears checked at a time. One index, lastCheckPosition, is shared by the binding
 * code, by each row's check listener and by getSelectedSlotCode. Tapping an available row stores
 * its position and rebinds every row, and binding checks only the row at that position. Slots
 * whose status reads "false" are drawn greyed, struck through and not clickable.
 */
package com.synono.place_order;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.synono.R;
import com.synono.cart.Slots;

import java.util.ArrayList;

public class DeliverySlotRecyclerAdapter extends RecyclerView.Adapter<DeliverySlotRecyclerAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Slots> deliverySlots;
    /**
     * -1 means no slot is chosen; any other value is an index into deliverySlots.
     */
    private int lastCheckPosition = -1;

    public DeliverySlotRecyclerAdapter(Context context, ArrayList<Slots> slot) {
        this.context = context;
        this.deliverySlots = slot;
    }


    @Override
    public DeliverySlotRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.delivery_slot_list_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.deliverySlotRadioButton.setText(deliverySlots.get(position).getSlot());
        // Only the exact string "false" marks a slot as taken; any other status counts as
        // available.
        if(deliverySlots.get(position).getStatus().equals("false")){
            holder.deliverySlotRadioButton.setEnabled(false);
            holder.deliverySlotRadioButton.setAlpha(0.5f);
            // Both branches set the enabled state, alpha and strike-through flag because holders
            // are reused. Without this, a row last drawn as taken would keep that look.
            holder.deliverySlotRadioButton.setPaintFlags(holder.deliverySlotRadioButton.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            holder.deliverySlotRadioButton.setEnabled(true);
            holder.deliverySlotRadioButton.setAlpha(1.0f);
            holder.deliverySlotRadioButton.setPaintFlags(holder.deliverySlotRadioButton.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // A taken slot is never shown checked, even when the stored index points to it.
        if (position == lastCheckPosition && !deliverySlots.get(position).getStatus().equals("false")) {
            holder.deliverySlotRadioButton.setChecked(true);
        } else {
            holder.deliverySlotRadioButton.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return deliverySlots.size();
    }

    /**
     * No rebind happens here, so rows show the new choice only the next time they are bound.
     */
    public void setSelectedPosition(int lastCheckPosition) {
        this.lastCheckPosition = lastCheckPosition;
    }

    public String getSelectedSlotCode() {
        // Returns null until a slot has been chosen. With index 2, it returns the code of the
        // third slot.
        if (lastCheckPosition == -1) {
            return null;
        }
        return deliverySlots.get(lastCheckPosition).getCode();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.delivery_slot_radiobutton)
        RadioButton deliverySlotRadioButton;
        @BindView(R.id.parent_layout)
        LinearLayout parentLayout;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


            // The listener is set once per holder and serves whichever slot the holder is bound to
            // at the time.
            deliverySlotRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (isChecked && getAdapterPosition() != lastCheckPosition) {
                            // Rebinding every row unchecks the old choice. The setChecked calls
                            // from onBindViewHolder arrive here with isChecked false, or for the
                            // row that is already chosen, and are ignored.
                            lastCheckPosition = getAdapterPosition();
                            notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        Crashlytics.logException(e);
                    }
                }
            });
        }
    }
}
