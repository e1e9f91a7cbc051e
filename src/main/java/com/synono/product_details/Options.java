/*
 * Carries one product option between components as a Parcelable. The parcel constructor reads
 * fields in exactly the order writeToParcel writes them: id, name, type, required, the value list,
 * then the ProductOptionValue array. Any new field must be added at the same place in both.
 * CREATOR rebuilds an instance from a parcel and makes typed arrays.
 */
package com.synono.product_details;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One option of a product (radio, image, checkbox, select, text, ...) with its values. value
 * holds the preset value ids; a single "" means no preset. required is "1" for a required option.
 */
public class Options implements Parcelable {

    private String product_option_id, name, type, required;
    private ArrayList<String> value;
    private ProductOptionValue product_option_value[];

    protected Options(Parcel in) {
        product_option_id = in.readString();
        name = in.readString();
        type = in.readString();
        required = in.readString();
        // createStringArrayList pairs with writeStringList, so the preset value list survives the
        // round trip, including a single "".
        value = in.createStringArrayList();
        // The typed array is rebuilt through ProductOptionValue.CREATOR, matching writeTypedArray
        // below.
        product_option_value = in.createTypedArray(ProductOptionValue.CREATOR);
    }

    public static final Creator<Options> CREATOR = new Creator<Options>() {
        @Override
        public Options createFromParcel(Parcel in) {
            return new Options(in);
        }

        @Override
        public Options[] newArray(int size) {
            return new Options[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(product_option_id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(required);
        dest.writeStringList(value);
        dest.writeTypedArray(product_option_value, flags);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel contains no file descriptors.
        return 0;
    }

    public String getProduct_option_id() {
        return product_option_id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getRequired() {
        return required;
    }

    public ArrayList<String> getValue() {
        return value;
    }

    public ProductOptionValue[] getProduct_option_value() {
        return product_option_value;
    }
}
