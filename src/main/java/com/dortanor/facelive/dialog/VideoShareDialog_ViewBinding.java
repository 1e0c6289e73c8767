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

  private View view7f0904a2;

  private View view7f090468;

  private View view7f090467;

  private View view7f090469;

  public VideoShareDialog_ViewBinding(VideoShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoShareDialog_ViewBinding(final VideoShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.closeImg, "method 'onViewClicked'");
    view7f0904a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxLin2, "method 'onViewClicked'");
    view7f090468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxLin1, "method 'onViewClicked'");
    view7f090467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxLin3, "method 'onViewClicked'");
    view7f090469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0904a2.setOnClickListener(null);
    view7f0904a2 = null;
    view7f090468.setOnClickListener(null);
    view7f090468 = null;
    view7f090467.setOnClickListener(null);
    view7f090467 = null;
    view7f090469.setOnClickListener(null);
    view7f090469 = null;
  }
}
