/*
 * Binds WebViewActivity's center_layout by id on top of the header views bound by the parent
 * binding, and clears it on unbind, which may run once.
 */
package com.dortanor.facelive.maincode.pub.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseHeadActivity_ViewBinding;

public class WebViewActivity_ViewBinding extends BaseHeadActivity_ViewBinding {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    // The parent binding binds the header views from the same root before center_layout is looked
    // up.
    super(target, source);

    this.target = target;

    target.center_layout = Utils.findRequiredViewAsType(source, R.id.center_layout, "field 'center_layout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.center_layout = null;

    // The own field is cleared first, then the parent clears the header bindings.
    super.unbind();
  }
}
