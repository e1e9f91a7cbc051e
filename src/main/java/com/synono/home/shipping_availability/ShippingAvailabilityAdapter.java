/*
 * Lists shipping slots grouped under headings, drawing each entry of one list either as a section
 * header or as a three-line slot row. getItemViewType picks the row kind from the entry's runtime
 * class, and getView dispatches on that kind. Each kind inflates its own layout and keeps its own
 * holder in the view's tag. getViewTypeCount lets the ListView recycle rows separately for each
 * kind.
 */
package com.synono.home.shipping_availability;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synono.R;

import java.util.List;

public class ShippingAvailabilityAdapter extends BaseAdapter {

    /**
     * A type returned by getItemViewType must lie between 0 and getViewTypeCount() minus 1; these
     * three values pair with the count of 3.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    private LayoutInflater layoutInflater;
    /**
     * May be null, in which case getCount reports 0.
     */
    private List<Item> dataList;

    public ShippingAvailabilityAdapter(Context context, List<Item> dataList) {
        this.dataList = dataList;
        layoutInflater =  LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Item getItem(int position) {
        // An empty list gives null here instead of throwing.
        return dataList.isEmpty() ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Example: entries Header, ListItem, ListItem give types 1, 2, 2. An entry that is neither
     * keeps type 0.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW_TYPE_NONE;
        int count = this.getCount();

        if (count > 0) {
            Item item = getItem(position);

            if (item instanceof Header) {
                viewType = VIEW_TYPE_SECTION;
            }
            else if (item instanceof ListItem) {
                viewType = VIEW_TYPE_ITEM;
            }
        }

        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        int viewType = getItemViewType(position);

        if (viewType == VIEW_TYPE_SECTION) {
            view = getSectionView(position, convertView, parent);
        }
        else if (viewType == VIEW_TYPE_ITEM) {
            view = getItemView(position, convertView, parent);
        }

        return view;
    }

    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder itemViewHolder;

        // The ListView recycles rows per view type, so a convertView reaching here was built by
        // this method and carries an ItemViewHolder tag.
        if (convertView != null) {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        else {
            convertView = layoutInflater.inflate(R.layout.my_list_item, parent, false);
            itemViewHolder = new ItemViewHolder(convertView);
            convertView.setTag(itemViewHolder);
        }

        ListItem item = (ListItem) getItem(position);

        // The three lines show the slot, status and charge, in that order.
        itemViewHolder.setMessage(item.getSlot());
        itemViewHolder.setMessageLine2(item.getStatus());
        itemViewHolder.setMessageLine3(item.getCharge());
        return convertView;
    }

    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {

        SectionViewHolder sectionViewHolder;
        // As with item rows, a recycled header row already holds a SectionViewHolder, so only new
        // rows inflate the header layout.
        if (convertView != null) {
            sectionViewHolder = (SectionViewHolder) convertView.getTag();
        }
        else {
            convertView = layoutInflater.inflate(R.layout.header, parent, false);
            sectionViewHolder = new SectionViewHolder(convertView);
            convertView.setTag(sectionViewHolder);
        }
        Header item = (Header) getItem(position);
        sectionViewHolder.setTitle(item.getName());

        return convertView;
    }

    /**
     * Caches the title view so a recycled header row skips the lookup.
     */
    class SectionViewHolder {

        TextView tvTitle;

        SectionViewHolder(View view) {
            this.tvTitle = view.findViewById(R.id.text_view_title);
        }

        void setTitle(String title) {
            this.tvTitle.setText(title);
        }
    }

    /**
     * Caches the three message views, found once for each inflated row.
     */
    class ItemViewHolder {

        TextView tvMessage;
        TextView tvMessageLine2;
        TextView tvMessageLine3;

        ItemViewHolder(View view) {
            this.tvMessage = view.findViewById(R.id.text_view_message);
            this.tvMessageLine2 = view.findViewById(R.id.text_view_message2);
            this.tvMessageLine3 = view.findViewById(R.id.text_view_message3);
        }

        void setMessage(String message) {
            this.tvMessage.setText(message);
        }

        void setMessageLine2(String message) {
            this.tvMessageLine2.setText(message);
        }

        void setMessageLine3(String message) {
            this.tvMessageLine3.setText(message);
        }
    }
}
