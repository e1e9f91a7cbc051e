/*
 * Connects a shipping-availability screen to its layout. The constructor looks up five views under
 * source and stores them in the screen's fields. It routes address list item clicks to
 * onAddressClick, and gives the back image and the message text one shared debouncing listener
 * that calls onClick. unbind reverses this once, clearing the listeners and every field it set.
 */
package com.synono.home.shipping_availability;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synono.R;

public class ShippingAvailabilityActivity_ViewBinding implements Unbinder {
  private ShippingAvailabilityActivity target;

  private View viewBackImageview;

  private View viewMessageTextview;

  @UiThread
  public ShippingAvailabilityActivity_ViewBinding(ShippingAvailabilityActivity target) {
    // Uses the window's decor view as the root, so the screen's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShippingAvailabilityActivity_ViewBinding(final ShippingAvailabilityActivity target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextView'", TextView.class);
    target.addressListView = Utils.findRequiredViewAsType(source, R.id.address_listview, "field 'addressListView' and method 'onAddressClick'", ListView.class);
    target.availabilityListView = Utils.findRequiredViewAsType(source, R.id.availability_listview, "field 'availabilityListView'", ListView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.message_textview, "field 'messageTextView' and method 'onClick'", TextView.class);
    target.loaderLayout = Utils.findRequiredView(source, R.id.loader_layout, "field 'loaderLayout'");
    target.addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        target.onAddressClick(parent, view, position, id);
      }
    });
    // One listener serves both views, so both clicks reach the same onClick along with the tapped
    // view.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    };
    viewBackImageview = Utils.findRequiredView(source, R.id.back_imageview, "method 'onClick'");
    viewBackImageview.setOnClickListener(click);
    // Kept in its own field because unbind nulls target.messageTextView before it removes this
    // view's listener.
    viewMessageTextview = target.messageTextView;
    viewMessageTextview.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShippingAvailabilityActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removed while the field still points at the list, since the next lines null it.
    target.addressListView.setOnItemClickListener(null);
    target.titleTextView = null;
    target.addressListView = null;
    target.availabilityListView = null;
    target.messageTextView = null;
    target.loaderLayout = null;

    viewBackImageview.setOnClickListener(null);
    viewBackImageview = null;
    viewMessageTextview.setOnClickListener(null);
    viewMessageTextview = null;
  }
}
