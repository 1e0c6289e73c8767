/*
 * Wires the three image views of the verification choice screen to onViewClicked and removes those
 * listeners on unbind. Each view is looked up by id and must exist, or the lookup fails. All three
 * share one handler, which tells them apart by the clicked view passed as p0. The view references
 * are kept only so that unbind can clear their listeners; calling unbind twice throws because
 * target is cleared on the first call.
 */
package com.dortanor.facelive.maincode.authentication;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseHeadActivity_ViewBinding;

public class SelectRenZhengActivity_ViewBinding extends BaseHeadActivity_ViewBinding {
  private SelectRenZhengActivity target;

  private View img1View;

  private View img2View;

  private View img3View;

  public SelectRenZhengActivity_ViewBinding(SelectRenZhengActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectRenZhengActivity_ViewBinding(final SelectRenZhengActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img1, "method 'onViewClicked'");
    img1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img2, "method 'onViewClicked'");
    img2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img3, "method 'onViewClicked'");
    img3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener captures the activity, so removing them stops the views from holding it after
    // unbind.
    img1View.setOnClickListener(null);
    img1View = null;
    img2View.setOnClickListener(null);
    img2View = null;
    img3View.setOnClickListener(null);
    img3View = null;

    super.unbind();
  }
}
