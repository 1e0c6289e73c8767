/*
 * Binds FeedBackActivity's four view fields by id and sends clicks on typeLin and okBt to
 * onViewClicked through ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks.
 * okBt gets a listener but no field. unbind clears the fields and both listeners once, throws
 * IllegalStateException if it is called again, and unbinds the base binding last.
 */
package com.dortanor.facelive.maincode.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseHeadActivity_ViewBinding;

public class FeedBackActivity_ViewBinding extends BaseHeadActivity_ViewBinding {
  private FeedBackActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View typeLinView;

  private View okBtView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the layout lacks the id or
    // the view has a different type.
    target.countTxt = Utils.findRequiredViewAsType(source, R.id.countTxt, "field 'countTxt'", EditText.class);
    target.typeTxt = Utils.findRequiredViewAsType(source, R.id.typeTxt, "field 'typeTxt'", TextView.class);
    // typeLin is looked up once and serves both as the field value and as the source of clicks.
    view = Utils.findRequiredView(source, R.id.typeLin, "field 'typeLin' and method 'onViewClicked'");
    target.typeLin = Utils.castView(view, R.id.typeLin, "field 'typeLin'", LinearLayout.class);
    typeLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.okBt, "method 'onViewClicked'");
    okBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countTxt = null;
    target.typeTxt = null;
    target.typeLin = null;
    target.phoneEt = null;

    // The listeners are removed so the views no longer hold a reference to the unbound activity.
    typeLinView.setOnClickListener(null);
    typeLinView = null;
    okBtView.setOnClickListener(null);
    okBtView = null;

    super.unbind();
  }
}
