/*
 * ButterKnife binding for BaseHeadActivity: it finds the four header views, stores them in the
 * target's fields and wires returnLin to onHeadBackClick. unbind clears those fields and the
 * listener so the binding no longer holds the views.
 */
package com.dortanor.facelive.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;

public class BaseHeadActivity_ViewBinding implements Unbinder {
  private BaseHeadActivity target;

  private View returnLinView;

  @UiThread
  public BaseHeadActivity_ViewBinding(BaseHeadActivity target) {
    // This form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseHeadActivity_ViewBinding(final BaseHeadActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or has another type, so every layout using this
    // base must contain all of these ids.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    target.rightTxt = Utils.findRequiredViewAsType(source, R.id.rightTxt, "field 'rightTxt'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.rightImg, "field 'rightImg'", ImageView.class);
    target.headRel = Utils.findRequiredViewAsType(source, R.id.headRel, "field 'headRel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.returnLin, "method 'onHeadBackClick'");
    returnLinView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so back can't fire twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseHeadActivity target = this.target;
    // A second unbind fails fast because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.rightTxt = null;
    target.rightImg = null;
    target.headRel = null;

    returnLinView.setOnClickListener(null);
    returnLinView = null;
  }
}
