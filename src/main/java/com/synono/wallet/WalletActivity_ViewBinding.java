/*
 * Binds WalletActivity's twelve view fields and eight click targets, and releases them again. The
 * two-argument constructor finds each required view under the given root, casts it and stores it
 * in the activity. It then gives each click target a debouncing listener that forwards to the
 * activity's single onClick. The refresh image is the only view that is both a field and a click
 * target. The binding keeps its own reference to each click target so unbind can detach the
 * listeners, and unbind may run only once.
 */
package com.synono.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synono.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind uses this to refuse a second call.
   */
  private WalletActivity target;

  /**
   * This and the seven fields below exist only so unbind can remove each view's click listener.
   */
  private View refreshView;

  private View backView;

  private View seeAllView;

  private View addBalanceView;

  private View tcView;

  private View faqView;

  private View bankView;

  private View transferView;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window, and the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, because it serves both as the refreshImageView
    // field and as a click target; the text names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.refresh_imageview, "field 'refreshImageView' and method 'onClick'");
    target.refreshImageView = Utils.castView(view, R.id.refresh_imageview, "field 'refreshImageView'", ImageView.class);
    refreshView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Each required lookup throws if the id is absent or the view has another type, so the layout
    // must contain all of these ids.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextView'", TextView.class);
    target.totalTitleTextView = Utils.findRequiredViewAsType(source, R.id.total_title_textview, "field 'totalTitleTextView'", TextView.class);
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.total_textview, "field 'totalTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_textview, "field 'dateTextView'", TextView.class);
    target.transactionalRecyclerView = Utils.findRequiredViewAsType(source, R.id.transaction_recyclerview, "field 'transactionalRecyclerView'", RecyclerView.class);
    target.walletRecyclerView = Utils.findRequiredViewAsType(source, R.id.wallet_recyclerview, "field 'walletRecyclerView'", RecyclerView.class);
    target.dateLinearLayout = Utils.findRequiredViewAsType(source, R.id.date_LinearLayout, "field 'dateLinearLayout'", LinearLayout.class);
    target.walletCardView = Utils.findRequiredViewAsType(source, R.id.wallet_cardView, "field 'walletCardView'", CardView.class);
    target.cardViewTwo = Utils.findRequiredViewAsType(source, R.id.wallet_cardViewTwo, "field 'cardViewTwo'", CardView.class);
    target.cardViewThree = Utils.findRequiredViewAsType(source, R.id.wallet_cardViewThree, "field 'cardViewThree'", CardView.class);
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.card_Layout, "field 'cardLayout'", RelativeLayout.class);
    // Views bound only for clicks are not stored in the activity, only in this binding's own
    // fields.
    view = Utils.findRequiredView(source, R.id.back_imageview, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.see_all_textview, "method 'onClick'");
    seeAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_balance_textview, "method 'onClick'");
    addBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tc_textview, "method 'onClick'");
    tcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.faq_textview, "method 'onClick'");
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_cardview, "method 'onClick'");
    bankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer_cardview, "method 'onClick'");
    transferView = view;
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
    WalletActivity target = this.target;
    // Checking before clearing target makes a second unbind throw instead of acting on already
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that uses them after unbind
    // fails with a NullPointerException.
    target.refreshImageView = null;
    target.titleTextView = null;
    target.totalTitleTextView = null;
    target.totalTextView = null;
    target.dateTextView = null;
    target.transactionalRecyclerView = null;
    target.walletRecyclerView = null;
    target.dateLinearLayout = null;
    target.walletCardView = null;
    target.cardViewTwo = null;
    target.cardViewThree = null;
    target.cardLayout = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, so these views
    // no longer reference it.
    refreshView.setOnClickListener(null);
    refreshView = null;
    backView.setOnClickListener(null);
    backView = null;
    seeAllView.setOnClickListener(null);
    seeAllView = null;
    addBalanceView.setOnClickListener(null);
    addBalanceView = null;
    tcView.setOnClickListener(null);
    tcView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    bankView.setOnClickListener(null);
    bankView = null;
    transferView.setOnClickListener(null);
    transferView = null;
  }
}
