/*
 * Fills WebViewActivity's title and web view fields and wires its back icon to onClick; unbind
 * clears all three again.
 */
package com.synono.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synono.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View viewBackImageview;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // The decor view holds the whole window, so every bound id is searched from there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the named class, so the screen
    // fails at bind time instead of later.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextView'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    viewBackImageview = Utils.findRequiredView(source, R.id.back_imageview, "method 'onClick'");
    viewBackImageview.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // Unbinding twice throws; the fields are cleared so the views are not held after unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.webView = null;

    viewBackImageview.setOnClickListener(null);
    viewBackImageview = null;
  }
}
