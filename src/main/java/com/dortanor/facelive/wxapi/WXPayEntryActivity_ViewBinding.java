/*
 * Wires WXPayEntryActivity to its views. The constructor finds mssageTxt and returnBt in the given
 * root, which is the decor view by default, and routes returnBt clicks to onViewClicked. unbind
 * clears these references and may run once.
 */
package com.dortanor.facelive.wxapi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  private View returnBtView;

  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    View view;
    target.mssageTxt = Utils.findRequiredViewAsType(source, R.id.mssageTxt, "field 'mssageTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.returnBt, "method 'onViewClicked'");
    returnBtView = view;
    // DebouncingOnClickListener ignores a click that follows too closely after an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WXPayEntryActivity target = this.target;
    // target is nulled below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mssageTxt = null;

    returnBtView.setOnClickListener(null);
    returnBtView = null;
  }
}
