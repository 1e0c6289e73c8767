/*
 * Connects a TipsDialog to its layout through ButterKnife. It sets the confirm and contentTxt
 * fields and sends clicks on confirm and quxiao to onViewClicked. The two click targets are kept
 * here so that unbind can remove their listeners after nulling the fields. unbind throws if called
 * twice.
 */
package com.dortanor.facelive.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;

public class TipsDialog_ViewBinding implements Unbinder {
  private TipsDialog target;

  private View confirmView;

  private View quxiaoView;

  public TipsDialog_ViewBinding(TipsDialog target) {
    // Binds against the dialog window's decor view, so the dialog's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TipsDialog_ViewBinding(final TipsDialog target, View source) {
    this.target = target;

    View view;
    // confirm is both a field and a click target, so it is found once, cast to TextView, and also
    // given the listener.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Required lookup: a missing contentTxt id throws here.
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.contentTxt, "field 'contentTxt'", TextView.class);
    // quxiao only takes a click listener; TipsDialog has no field for it.
    view = Utils.findRequiredView(source, R.id.quxiao, "method 'onViewClicked'");
    quxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TipsDialog target = this.target;
    // target being null marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirm = null;
    target.contentTxt = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    quxiaoView.setOnClickListener(null);
    quxiaoView = null;
  }
}
