/*
 * Connects the four option views of OtherOperationsDialog to its onViewClicked, and disconnects
 * them on unbind. Each view is found by id in the source view and gets a debouncing listener that
 * passes on the clicked view, so the dialog can branch on its id.
 */
package com.dortanor.facelive.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;

public class OtherOperationsDialog_ViewBinding implements Unbinder {
  private OtherOperationsDialog target;

  private View topLinView;

  private View saveLinView;

  private View deleteLinView;

  private View closeImgView;

  public OtherOperationsDialog_ViewBinding(OtherOperationsDialog target) {
    // With no source given, the dialog window's decor view is searched; it holds these views only
    // after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public OtherOperationsDialog_ViewBinding(final OtherOperationsDialog target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the id, so every stored view is non-null
    // when unbind later uses it.
    view = Utils.findRequiredView(source, R.id.topLin, "method 'onViewClicked'");
    topLinView = view;
    // When clicks come in quick succession, only the first is passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveLin, "method 'onViewClicked'");
    saveLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteLin, "method 'onViewClicked'");
    deleteLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeImg, "method 'onViewClicked'");
    closeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws. The first call drops the target and clears every listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    topLinView.setOnClickListener(null);
    topLinView = null;
    saveLinView.setOnClickListener(null);
    saveLinView = null;
    deleteLinView.setOnClickListener(null);
    deleteLinView = null;
    closeImgView.setOnClickListener(null);
    closeImgView = null;
  }
}
