/*
 * Lists option values in a RecyclerView, each row showing a name in the app's bold typeface and an
 * image, and keeps at most one row highlighted. checkedPosition is shared by all view holders.
 * bind colours a row by comparing its position with checkedPosition. A row's click handler reports
 * the value to the listener, highlights its own row and rebinds the previously selected row so
 * that row turns white.
 */
package com.synono.product_details;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.synono.ApplicationManager;
import com.synono.R;

import java.util.ArrayList;

public class OptionsSingleSelectAdapter extends RecyclerView.Adapter<OptionsSingleSelectAdapter.SingleViewHolder> {
    private Context context;
    private ArrayList<ProductOptionValue> productOptionValues;
    /**
     * -1 means nothing is selected, so every row binds white until the first tap.
     */
    private int checkedPosition = -1;
    private final OnItemClickListener listener;
    /**
     * Read once when the adapter is built and shared by every row.
     */
    private Typeface typeface = ApplicationManager.getInstance().getBoldTypeface();

    public OptionsSingleSelectAdapter(Context context, ArrayList<ProductOptionValue> values, OnItemClickListener listener) {
        this.context = context;
        this.productOptionValues = values;
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ProductOptionValue productOptionValue);
    }

    @NonNull
    @Override
    public SingleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.options_list_item, parent, false);
        return new SingleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleViewHolder singleViewHolder, int i) {
        singleViewHolder.bind(productOptionValues.get(i), listener);
    }

    @Override
    public int getItemCount() {
        return productOptionValues.size();
    }

    class SingleViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mainLinearlayout;
        private TextView textView;
        private ImageView imageView;

        SingleViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLinearlayout = itemView.findViewById(R.id.mainLinearLayout);
            textView = itemView.findViewById(R.id.textView);
            imageView = itemView.findViewById(R.id.imageView);
        }

        void bind(final ProductOptionValue productOptionValue, final OnItemClickListener listener) {
            // The position is read at bind time, so rebinding a row after notifyItemChanged is
            // what moves the highlight.
            if (checkedPosition == getAdapterPosition()) {
                mainLinearlayout.setBackgroundColor(Color.parseColor("#888888"));
            } else {
                mainLinearlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            textView.setText(productOptionValue.getName());
            textView.setTypeface(typeface);
            Picasso.get()
                    .load(productOptionValue.getImage())
                    .placeholder(R.drawable.ic_placeholder)
                    .into(imageView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(productOptionValue);
                    // The tapped row is coloured directly rather than rebound; it gets
                    // R.color.grey now, while a later rebind of the same row applies #888888.
                    mainLinearlayout.setBackgroundColor(context.getResources().getColor(R.color.grey));
                    // refresh the previously selected row so only one stays highlighted
                    if (checkedPosition != getAdapterPosition()) {
                        // Example: with row 2 selected, tapping row 5 calls notifyItemChanged(2),
                        // so row 2 rebinds white, and checkedPosition becomes 5. Tapping row 5
                        // again still calls the listener but changes nothing here.
                        notifyItemChanged(checkedPosition);
                        checkedPosition = getAdapterPosition();
                    }
                }
            });
        }
    }
}
