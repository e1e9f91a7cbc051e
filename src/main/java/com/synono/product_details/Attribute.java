/*
 * Carries one product attribute (id, name and text strings) and moves it between Android
 * components by flattening it into a Parcel; the Parcel constructor and writeToParcel must keep
 * the same field order.
 */
package com.synono.product_details;

import android.os.Parcel;
import android.os.Parcelable;

public class Attribute implements Parcelable {
    private String attribute_id, name, text;

    /**
     * Reads the three strings in exactly the order writeToParcel writes them; reordering either
     * side would silently swap values.
     */
    protected Attribute(Parcel in) {
        attribute_id = in.readString();
        name = in.readString();
        text = in.readString();
    }

    public static final Creator<Attribute> CREATOR = new Creator<Attribute>() {
        @Override
        public Attribute createFromParcel(Parcel in) {
            return new Attribute(in);
        }

        @Override
        public Attribute[] newArray(int size) {
            return new Attribute[size];
        }
    };

    public String getAttribute_id() {
        return attribute_id;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attribute_id);
        dest.writeString(name);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
