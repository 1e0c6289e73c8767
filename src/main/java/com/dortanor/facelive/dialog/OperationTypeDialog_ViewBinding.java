/*
 * Connects the three option views of OperationTypeDialog to its onViewClicked, and undoes that on
 * unbind. Each view is found by id in the source view and gets a debouncing click listener that
 * passes on the clicked view, so onViewClicked can branch on its id.
 */
package com.dortanor.facelive.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;

public class OperationTypeDialog_ViewBinding implements Unbinder {
  private OperationTypeDialog target;

  private View lhTxtView;

  private View jyTxtView;

  private View qxTxtView;

  public OperationTypeDialog_ViewBinding(OperationTypeDialog target) {
    // With no explicit source, the dialog window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OperationTypeDialog_ViewBinding(final OperationTypeDialog target, View source) {
    this.target = target;

    View view;
    // Throws, naming the click method, if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.lhTxt, "method 'onViewClicked'");
    lhTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jyTxt, "method 'onViewClicked'");
    jyTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qxTxt, "method 'onViewClicked'");
    qxTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. The first one clears every listener, so clicks no longer reach the
    // dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    lhTxtView.setOnClickListener(null);
    lhTxtView = null;
    jyTxtView.setOnClickListener(null);
    jyTxtView = null;
    qxTxtView.setOnClickListener(null);
    qxTxtView = null;
  }
}
