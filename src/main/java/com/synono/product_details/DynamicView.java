/*
 * Mutable holder that pairs a View with the data describing it: a type string, a current value, a
 * required flag, a view id and an option id. It has no behaviour of its own. Every field defaults
 * to null, false or 0 until its setter is called, and callers read and write it only through plain
 * accessors.
 */
package com.synono.product_details;

import android.view.View;

public class DynamicView {
    private String viewType;
    private String value;
    private boolean isRequired;
    private int viewId;
    private View optionView;
    private String optionId;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getViewId() {
        return viewId;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public String getViewType() {
        return viewType;
    }

    public View getOptionView() {
        return optionView;
    }

    public void setOptionView(View optionView) {
        this.optionView = optionView;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }
}
