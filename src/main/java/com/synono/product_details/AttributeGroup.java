/*
 * Groups a named set of Attribute values and makes the whole group parcelable, nesting each
 * attribute's own parcel format inside the group's.
 */
package com.synono.product_details;

import android.os.Parcel;
import android.os.Parcelable;

public class AttributeGroup implements Parcelable {

    private String attribute_group_id, name;
    private Attribute attribute[];

    protected AttributeGroup(Parcel in) {
        attribute_group_id = in.readString();
        name = in.readString();
        // createTypedArray pairs with writeTypedArray below and rebuilds each element through
        // Attribute.CREATOR, so the array comes back with the same length and order.
        attribute = in.createTypedArray(com.synono.product_details.Attribute.CREATOR);
    }

    public static final Creator<AttributeGroup> CREATOR = new Creator<AttributeGroup>() {
        @Override
        public AttributeGroup createFromParcel(Parcel in) {
            return new AttributeGroup(in);
        }

        @Override
        public AttributeGroup[] newArray(int size) {
            return new AttributeGroup[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attribute_group_id);
        dest.writeString(name);
        // Must stay third, after the two strings, to match the read order in the Parcel
        // constructor.
        dest.writeTypedArray(attribute, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAttribute_group_id() {
        return attribute_group_id;
    }

    public String getName() {
        return name;
    }

    public Attribute[] getAttribute() {
        return attribute;
    }

    public static Parcelable.Creator<AttributeGroup> getCREATOR() {
        return CREATOR;
    }
}
