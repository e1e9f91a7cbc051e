/*
 * Connects TransferPayeeListActivity's annotated fields and its onClick method to views in a
 * layout, and undoes that in unbind. The constructor looks up each view by id, fails if one is
 * missing or of the wrong type, and installs one click handler on both the add button and the back
 * icon. unbind runs once: it clears the target's fields and the click listeners, so the activity
 * no longer holds the views.
 */
package com.synono.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synono.R;

public class TransferPayeeListActivity_ViewBinding implements Unbinder {
  private TransferPayeeListActivity target;

  /**
   * The views whose clicks reach onClick, kept so that unbind can remove their listeners.
   */
  private View[] clickViews;

  @UiThread
  public TransferPayeeListActivity_ViewBinding(TransferPayeeListActivity target) {
    // Given only the activity, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferPayeeListActivity_ViewBinding(final TransferPayeeListActivity target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextView'", TextView.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edittext, "field 'emailEditText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_textview, "field 'emptyTextView'", TextView.class);
    target.loaderLayout = Utils.findRequiredView(source, R.id.loader_layout, "field 'loaderLayout'");

    // Both ids go to the same onClick, which tells them apart by view id.
    int[] clickIds = {R.id.add_payee_button, R.id.back_imageview};
    clickViews = new View[clickIds.length];
    for (int i = 0; i < clickIds.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onClick'");
      // The debouncing listener filters repeated taps before passing the click on to onClick.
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
    TransferPayeeListActivity target = this.target;
    // A second call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.emailEditText = null;
    target.recyclerView = null;
    target.emptyTextView = null;
    target.loaderLayout = null;

    // Listeners are removed so the views keep no reference back to the activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
