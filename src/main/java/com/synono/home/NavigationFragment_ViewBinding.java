/*
 * Wires the navigation fragment to its layout. The constructor looks up two layouts and nine text
 * views from the source view and stores them in the fragment's fields. It gives those nine text
 * views, and two more layouts, a debouncing click listener that forwards to the fragment's single
 * onClick. Every view that gets a listener is also kept here, so unbind can detach it. unbind may
 * run only once after construction, and it clears every reference the constructor set.
 */
package com.synono.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synono.R;

public class NavigationFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null in unbind, which is how a second unbind is detected.
   */
  private NavigationFragment target;

  /**
   * Views that received a click listener, kept so unbind can remove the listener; the fragment has
   * no field for testLayoutView or otherLayoutView.
   */
  private View notificationView;
  private View referView;
  private View whyView;
  private View rateView;
  private View aboutView;
  private View contactView;
  private View languageView;
  private View blogView;
  private View feedbackView;
  private View testLayoutView;
  private View otherLayoutView;

  @UiThread
  public NavigationFragment_ViewBinding(final NavigationFragment target, View source) {
    this.target = target;

    // Scratch variable. Each listener view is looked up once, cast into its fragment field where
    // one exists, remembered below, and then given its listener.
    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing from source or the view is not a LinearLayout. A layout without any of these ids
    // therefore fails at bind time, not at first use.
    target.childLayout =
        Utils.findRequiredViewAsType(source, R.id.child_layout, "field 'childLayout'",
            LinearLayout.class);
    target.childLayout2 =
        Utils.findRequiredViewAsType(source, R.id.child_layout2, "field 'childLayout2'",
            LinearLayout.class);
    // The description names both the field and the method, so a missing view's error says what
    // needed it.
    view = Utils.findRequiredView(source, R.id.notification_textview,
        "field 'notificationTextView' and method 'onClick'");
    target.notificationTextView =
        Utils.castView(view, R.id.notification_textview, "field 'notificationTextView'",
            TextView.class);
    notificationView = view;
    // The eleven listeners all call the same target.onClick, so the fragment must tell views apart
    // from the clicked view itself, for example by its id. The debouncing base class drops taps
    // that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.refer_textview,
        "field 'referTextView' and method 'onClick'");
    target.referTextView =
        Utils.castView(view, R.id.refer_textview, "field 'referTextView'", TextView.class);
    referView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.why_textview,
        "field 'whyTextView' and method 'onClick'");
    target.whyTextView =
        Utils.castView(view, R.id.why_textview, "field 'whyTextView'", TextView.class);
    whyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_textview,
        "field 'rateTextView' and method 'onClick'");
    target.rateTextView =
        Utils.castView(view, R.id.rate_textview, "field 'rateTextView'", TextView.class);
    rateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_textview,
        "field 'aboutTextView' and method 'onClick'");
    target.aboutTextView =
        Utils.castView(view, R.id.about_textview, "field 'aboutTextView'", TextView.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_textview,
        "field 'contactTextView' and method 'onClick'");
    target.contactTextView =
        Utils.castView(view, R.id.contact_textview, "field 'contactTextView'", TextView.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // languageTextView is backed by the change_textview id, so renaming either side must keep this
    // pair matched.
    view = Utils.findRequiredView(source, R.id.change_textview,
        "field 'languageTextView' and method 'onClick'");
    target.languageTextView =
        Utils.castView(view, R.id.change_textview, "field 'languageTextView'", TextView.class);
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.blog_textview,
        "field 'blogTextView' and method 'onClick'");
    target.blogTextView =
        Utils.castView(view, R.id.blog_textview, "field 'blogTextView'", TextView.class);
    blogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_textview,
        "field 'feedbackTextView' and method 'onClick'");
    target.feedbackTextView =
        Utils.castView(view, R.id.feedback_textview, "field 'feedbackTextView'", TextView.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These two layouts are looked up only to receive the click listener, so their description
    // names the method alone.
    view = Utils.findRequiredView(source, R.id.test_layout, "method 'onClick'");
    testLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_layout, "method 'onClick'");
    otherLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target and nulling it before anything else makes a repeated unbind throw instead of
    // touching the fragment a second time.
    NavigationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to every view the constructor stored; using any of them
    // after this gives a NullPointerException.
    target.childLayout = null;
    target.childLayout2 = null;
    target.notificationTextView = null;
    target.referTextView = null;
    target.whyTextView = null;
    target.rateTextView = null;
    target.aboutTextView = null;
    target.contactTextView = null;
    target.languageTextView = null;
    target.blogTextView = null;
    target.feedbackTextView = null;

    // Each listener is detached before its reference is dropped, so the view no longer calls into
    // the fragment. These fields are all non-null here because the constructor either set every
    // one or threw.
    notificationView.setOnClickListener(null);
    notificationView = null;
    referView.setOnClickListener(null);
    referView = null;
    whyView.setOnClickListener(null);
    whyView = null;
    rateView.setOnClickListener(null);
    rateView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    languageView.setOnClickListener(null);
    languageView = null;
    blogView.setOnClickListener(null);
    blogView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    testLayoutView.setOnClickListener(null);
    testLayoutView = null;
    otherLayoutView.setOnClickListener(null);
    otherLayoutView = null;
  }
}
