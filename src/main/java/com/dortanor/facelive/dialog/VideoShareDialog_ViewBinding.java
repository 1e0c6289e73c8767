/*
 * Finds the close image and the three share cells in a VideoShareDialog's view tree and sends
 * their clicks to the dialog's onViewClicked(View), which tells them apart by id. The one-argument
 * constructor searches the dialog window's decor view, so the dialog's content must already be set
 * when binding happens. unbind removes every listener and drops the target, and may run only once
 * per binding.
 */
package com.dortanor.facelive.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;

/**
 * Wires the share sheet's close button and the three share cells wxLin1..3. Every click goes to
 * onViewClicked.
 */
public class VideoShareDialog_ViewBinding implements Unbinder {
  private VideoShareDialog target;

  private View closeImgView;

  private View wxLin2View;

  private View wxLin1View;

  private View wxLin3View;

  public VideoShareDialog_ViewBinding(VideoShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoShareDialog_ViewBinding(final VideoShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the text names the method that
    // needed the view, for that error message.
    view = Utils.findRequiredView(source, R.id.closeImg, "method 'onViewClicked'");
    closeImgView = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until the main thread
    // has run once more after the first, so one tap cannot fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxLin2, "method 'onViewClicked'");
    wxLin2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxLin1, "method 'onViewClicked'");
    wxLin1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxLin3, "method 'onViewClicked'");
    wxLin3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeImgView.setOnClickListener(null);
    closeImgView = null;
    wxLin2View.setOnClickListener(null);
    wxLin2View = null;
    wxLin1View.setOnClickListener(null);
    wxLin1View = null;
    wxLin3View.setOnClickListener(null);
    wxLin3View = null;
  }
}
