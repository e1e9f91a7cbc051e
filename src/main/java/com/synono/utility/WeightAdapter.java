/*
 * Shows a list of Discount entries, one row each, with weight and unit in one TextView and a price
 * in the other. Rows are inflated once and then reused through a ViewHolder kept in the row's tag,
 * whose fields ButterKnife binds. The list passed in is kept by reference, so later changes to it
 * appear once the adapter is notified that its data changed.
 */
package com.synono.utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synono.R;

import java.util.ArrayList;

public class WeightAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<Discount> discountArrayList;

    public WeightAdapter(Context context, ArrayList<Discount> discountArrayList) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.discountArrayList = discountArrayList;
    }

    @Override
    public int getCount() {
        return discountArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return discountArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null only when there is no row to recycle. In that case the layout is
        // inflated and its holder stored as the tag that the else branch reads back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.weight_item_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For example, weight "500" and unit "g" show as "500 g".
        holder.weightTextView.setText(discountArrayList.get(position).getWeight() + " " + discountArrayList.get(position).getUnit());
        // The string "false" in special means there is no special price, so the regular price is
        // shown. Any other value is shown as the price itself. special must not be null, since
        // equals is called on it.
        if (discountArrayList.get(position).getSpecial().equals("false")) {
            holder.priceTextView.setText(discountArrayList.get(position).getPrice());
        } else {
            holder.priceTextView.setText(discountArrayList.get(position).getSpecial());
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.weight_textview)
        TextView weightTextView;
        @BindView(R.id.price_textview)
        TextView priceTextView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
