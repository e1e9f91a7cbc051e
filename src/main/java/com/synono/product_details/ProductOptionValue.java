/*
 * Carries one option value of a product between components as a Parcelable. The Parcel constructor
 * reads the four strings in the same order that writeToParcel writes them, and CREATOR is what the
 * platform uses to rebuild instances from a Parcel.
 */
package com.synono.product_details;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One value of a product option; image is null for a value without a picture.
 */
public class ProductOptionValue implements Parcelable {

    private String product_option_value_id, option_value_id, name, image;

    /**
     * The reads must match the write order in writeToParcel exactly; swapping two of them would
     * silently exchange the field values.
     */
    protected ProductOptionValue(Parcel in) {
        product_option_value_id = in.readString();
        option_value_id = in.readString();
        name = in.readString();
        image = in.readString();
    }

    public static final Creator<ProductOptionValue> CREATOR = new Creator<ProductOptionValue>() {
        @Override
        public ProductOptionValue createFromParcel(Parcel in) {
            return new ProductOptionValue(in);
        }

        @Override
        public ProductOptionValue[] newArray(int size) {
            return new ProductOptionValue[size];
        }
    };

    /**
     * The strings are written in declaration order, and each one may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(product_option_value_id);
        dest.writeString(option_value_id);
        dest.writeString(name);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        // Zero, because the object holds no file descriptors.
        return 0;
    }

    public String getProduct_option_value_id() {
        return product_option_value_id;
    }

    public String getOption_value_id() {
        return option_value_id;
    }

    public void setOption_value_id(String option_value_id) {
        this.option_value_id = option_value_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }
}
