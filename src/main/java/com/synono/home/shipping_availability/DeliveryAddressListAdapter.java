/*
 * Feeds a list of delivery addresses to a ListView, one row per Address, showing the full name and
 * a one-line address. getView recycles rows through a holder that ButterKnife binds and that is
 * stored as the row's tag. getFullAddress builds the address text from the non-empty parts.
 */
package com.synono.home.shipping_availability;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synono.R;
import com.synono.delivery_address.Address;

import java.util.ArrayList;

class DeliveryAddressListAdapter extends BaseAdapter {

    private ArrayList<Address> addressArrayList;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, so later changes to it show up after notifyDataSetChanged.
     */
    public DeliveryAddressListAdapter(Context context, ArrayList<Address> addressArrayList) {
        inflater = (LayoutInflater) context.getSystemService    ( Context.LAYOUT_INFLATER_SERVICE);
        this.addressArrayList = addressArrayList;
    }

    @Override
    public int getCount() {
        return addressArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return addressArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an address when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row gets a holder stored as its tag, and a recycled row reuses that holder. Every
        // row view passed back must therefore come from this method.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.delivery_address_item_1, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else viewHolder = (ViewHolder) convertView.getTag();
        // The name is the first and last name joined by one space.
        viewHolder.nameTextView.setText(addressArrayList.get(position).getFirstname()+" "+addressArrayList.get(position).getLastname());
        viewHolder.addressTextView.setText(getFullAddress(addressArrayList.get(position)));
        return convertView;
    }

    /**
     * Empty parts are skipped; company is followed by a comma and a space, the next five parts by
     * a space, and country by nothing. For example, an empty company and second line with 12 Main
     * St, Pune, 411001, MH, India gives "12 Main St Pune 411001 MH India". Each getter must return
     * non-null, since isEmpty is called on it directly.
     */
    private StringBuilder getFullAddress(Address address) {
        StringBuilder builder = new StringBuilder();
        if(!address.getCompany().isEmpty()) builder.append(address.getCompany()+", ");
        if(!address.getAddress_1().isEmpty()) builder.append(address.getAddress_1()+" ");
        if(!address.getAddress_2().isEmpty()) builder.append(address.getAddress_2()+" ");
        if(!address.getCity().isEmpty()) builder.append(address.getCity()+" ");
        if(!address.getPostcode().isEmpty()) builder.append(address.getPostcode()+" ");
        if(!address.getZone().isEmpty()) builder.append(address.getZone()+" ");
        if(!address.getCountry().isEmpty()) builder.append(address.getCountry());

        return builder;
        //Returns Company, Address1, Address2, City, Postcode and Zone and Country in the same order.
    }

    class ViewHolder {
        @BindView(R.id.name_textview) TextView nameTextView;
        @BindView(R.id.address_textview) TextView addressTextView;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
