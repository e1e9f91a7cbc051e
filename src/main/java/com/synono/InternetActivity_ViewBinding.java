/*
 * Binds InternetActivity's retry button to onRetryClick when ButterKnife.bind runs, and unbind
 * takes the listener off again.
 */
package com.synono;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires the retry button of InternetActivity.
 */
public class InternetActivity_ViewBinding implements Unbinder {
    private InternetActivity target;

    private View retryButtonView;

    /**
     * Searches the whole window, through its decor view, for the button.
     */
    @UiThread
    public InternetActivity_ViewBinding(InternetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InternetActivity_ViewBinding(final InternetActivity target, View source) {
        this.target = target;

        // Throws if the layout has no retry_button; the text names the method it was looked up
        // for.
        View view = Utils.findRequiredView(source, R.id.retry_button, "method 'onRetryClick'");
        retryButtonView = view;
        // The debouncing listener drops taps that follow too soon after one already handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onRetryClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        retryButtonView.setOnClickListener(null);
        retryButtonView = null;
    }
}
