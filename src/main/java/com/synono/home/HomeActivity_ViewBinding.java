/*
 * Binds the home screen's views to its fields by id and routes the clicks of five views to its
 * onClick, so the activity can use its views right after binding. The one-argument constructor
 * searches the whole window; unbind undoes both parts and may run only once per binding.
 */
package com.synono.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synono.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * The views whose clicks reach onClick, kept so that unbind can remove their listeners.
   */
  private View[] clickViews;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The decor view is the window's root, so an id anywhere in the activity's layout, drawer
    // included, is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // A required lookup throws when the layout lacks the id or the view has another type, so a
    // renamed id fails here instead of leaving a null field.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.newLaunchesTextView = Utils.findRequiredViewAsType(source, R.id.new_launches_textview, "field 'newLaunchesTextView'", TextView.class);
    target.newLaunchesRecyclerView = Utils.findRequiredViewAsType(source, R.id.new_launches_recyclerview, "field 'newLaunchesRecyclerView'", RecyclerView.class);
    target.accountTextView = Utils.findRequiredViewAsType(source, R.id.account_textview, "field 'accountTextView' and method 'onClick'", TextView.class);
    target.loaderLayout = Utils.findRequiredView(source, R.id.loader_layout, "field 'loaderLayout'");

    // account_textview is both a field and a click target, so it is looked up twice.
    int[] clickIds = {R.id.menu_imageview, R.id.cart_layout, R.id.categories_textview, R.id.account_textview, R.id.availability_textview};
    clickViews = new View[clickIds.length];
    for (int i = 0; i < clickIds.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onClick'");
      // The debouncing listener ignores further clicks until the main thread handles its posted
      // reset, so a double tap calls onClick once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.newLaunchesTextView = null;
    target.newLaunchesRecyclerView = null;
    target.accountTextView = null;
    target.loaderLayout = null;

    // Clearing the listeners stops the views from keeping the activity reachable after unbind.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
