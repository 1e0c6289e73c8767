/*
 * Keeps one field per setting row because unbind needs those views to remove their listeners. The
 * constructor finds each row under the given root and attaches a listener, and unbind reverses
 * this once.
 */
package com.dortanor.facelive.maincode.mine.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseHeadActivity_ViewBinding;

/**
 * Routes clicks on the six setting rows to onViewClicked through DebouncingOnClickListener, so a
 * rapid double tap does not run the action twice.
 */
public class SetActivity_ViewBinding extends BaseHeadActivity_ViewBinding {
  private SetActivity target;

  /**
   * Held only so unbind can clear these views' click listeners.
   */
  private View xieyiLin2View;
  private View exitLinView;
  private View fankuiLinView;
  private View ysLinView;
  private View renzhengLinView;
  private View yijianLinView;

  public SetActivity_ViewBinding(SetActivity target) {
    // Uses the window's decor view as the root, so the rows are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SetActivity_ViewBinding(final SetActivity target, View source) {
    super(target, source);

    this.target = target;

    // One local is reused for each row; each lookup throws if its id is missing from the layout,
    // naming onViewClicked in the message.
    View view;
    view = Utils.findRequiredView(source, R.id.xieyiLin2, "method 'onViewClicked'");
    xieyiLin2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners pass the clicked view along, so onViewClicked tells the rows apart by
        // its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exitLin, "method 'onViewClicked'");
    exitLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fankuiLin, "method 'onViewClicked'");
    fankuiLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ysLin, "method 'onViewClicked'");
    ysLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.renzhengLin, "method 'onViewClicked'");
    renzhengLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yijianLin, "method 'onViewClicked'");
    yijianLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second call, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops its reference to the activity, and nulling the field releases
    // the view.
    xieyiLin2View.setOnClickListener(null);
    xieyiLin2View = null;
    exitLinView.setOnClickListener(null);
    exitLinView = null;
    fankuiLinView.setOnClickListener(null);
    fankuiLinView = null;
    ysLinView.setOnClickListener(null);
    ysLinView = null;
    renzhengLinView.setOnClickListener(null);
    renzhengLinView = null;
    yijianLinView.setOnClickListener(null);
    yijianLinView = null;

    // The parent class releases its own bindings last.
    super.unbind();
  }
}
