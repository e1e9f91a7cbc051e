// Stand-in for com.chaos.view.PinView (a pin-entry field that no registry serves): an edit text
// for the code, with the line colour that the screen sets.
package com.chaos.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

public class PinView extends AppCompatEditText {

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    public void setLineColor(int color) {
        if (getBackground() != null) {
            getBackground().setTint(color);
        }
    }
}
