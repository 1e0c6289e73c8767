/*
 * Connects LiWuDialog's annotated fields to views in its layout and routes clicks on three of
 * those views to onViewClicked; unbind reverses this. Each required view is looked up by id from a
 * root view, cast to its field type and assigned directly to the dialog's package-visible fields.
 * The three clickable views are also kept here so that unbind can detach their listeners.
 */
package com.dortanor.facelive.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;

public class LiWuDialog_ViewBinding implements Unbinder {
  private LiWuDialog target;

  private View liwuTxtView;
  private View beibaoTxtView;
  private View rechargeTxtView;

  /**
   * Uses the dialog window's decor view as the root, so it only finds the views after
   * setContentView has installed the layout.
   */
  public LiWuDialog_ViewBinding(LiWuDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiWuDialog_ViewBinding(final LiWuDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the root, and the description text names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.liwuTxt, "field 'liwuTxt' and method 'onViewClicked'");
    target.liwuTxt = Utils.castView(view, R.id.liwuTxt, "field 'liwuTxt'", TextView.class);
    // Kept so that unbind can remove this listener later.
    liwuTxtView = view;
    // ButterKnife's debouncing listener drops a click that follows another too quickly, so rapid
    // tab taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.beibaoTxt, "field 'beibaoTxt' and method 'onViewClicked'");
    target.beibaoTxt = Utils.castView(view, R.id.beibaoTxt, "field 'beibaoTxt'", TextView.class);
    beibaoTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.zuanshiNum = Utils.findRequiredViewAsType(source, R.id.zuanshiNum, "field 'zuanshiNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rechargeTxt, "field 'rechargeTxt' and method 'onViewClicked'");
    target.rechargeTxt = Utils.castView(view, R.id.rechargeTxt, "field 'rechargeTxt'", TextView.class);
    rechargeTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    LiWuDialog target = this.target;
    // Unbinding is one-shot: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released with the dialog's window.
    target.liwuTxt = null;
    target.beibaoTxt = null;
    target.recyclerView = null;
    target.zuanshiNum = null;
    target.rechargeTxt = null;
    target.sendBtn = null;

    liwuTxtView.setOnClickListener(null);
    liwuTxtView = null;
    beibaoTxtView.setOnClickListener(null);
    beibaoTxtView = null;
    rechargeTxtView.setOnClickListener(null);
    rechargeTxtView = null;
  }
}
