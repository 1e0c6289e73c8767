/*
 * Sends clicks on the dialog's jbTxt and qxTxt views to ReportBarrageDialog.onViewClicked, and
 * removes those listeners in unbind; no fields on the dialog are set. The two views are kept here
 * only so unbind can reach them.
 */
package com.dortanor.facelive.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;

public class ReportBarrageDialog_ViewBinding implements Unbinder {
  private ReportBarrageDialog target;

  private View jbTxtView;

  private View qxTxtView;

  /**
   * Searches the window's decor view, so the layout must already be set.
   */
  public ReportBarrageDialog_ViewBinding(ReportBarrageDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportBarrageDialog_ViewBinding(final ReportBarrageDialog target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing id throws, and the message names onViewClicked as the method
    // needing it.
    view = Utils.findRequiredView(source, R.id.jbTxt, "method 'onViewClicked'");
    jbTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qxTxt, "method 'onViewClicked'");
    qxTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportBarrageDialog target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Nulling the listeners drops the dialog reference captured by each one.
    jbTxtView.setOnClickListener(null);
    jbTxtView = null;
    qxTxtView.setOnClickListener(null);
    qxTxtView = null;
  }
}
