/*
 * Connects DetailsFragment's annotated fields and click handler to the views in its inflated
 * layout, and undoes that on unbind. The constructor looks up each required view by id and fails
 * with the quoted description if one is missing or of the wrong type. unbind clears the fields and
 * the click listener, and it can succeed only once.
 */
package com.synono.product_details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synono.R;

public class DetailsFragment_ViewBinding implements Unbinder {
    private DetailsFragment target;

    /**
     * Kept so that unbind can still detach the click listener after the fragment's field has been
     * nulled.
     */
    private View viewDetailsTextview;

    @UiThread
    public DetailsFragment_ViewBinding(final DetailsFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.details_textview, "field 'detailsTextView' and method 'onClick'");
        target.detailsTextView = Utils.castView(view, R.id.details_textview, "field 'detailsTextView'", TextView.class);
        viewDetailsTextview = view;
        // Taps pass through Butter Knife's debouncing listener, which drops rapid repeat clicks,
        // before reaching onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
        target.details_webview = Utils.findRequiredViewAsType(source, R.id.details_webview, "field 'details_webview'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailsFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailsTextView = null;
        target.details_webview = null;

        viewDetailsTextview.setOnClickListener(null);
        viewDetailsTextview = null;
    }
}
