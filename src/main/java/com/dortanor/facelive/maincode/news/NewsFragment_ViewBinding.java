package com.dortanor.facelive.maincode.news;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;

/**
 * Binds the fragment's list and its three click targets; unbind may run only once per binding.
 */
public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  private View fansLinView;

  private View hundongLinView;

  private View xitongLinView;

  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    // Required lookups throw if the layout lacks the id, so a layout change fails when the views
    // are bound.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fansLin, "method 'onViewClicked'");
    fansLinView = view;
    // Debounced listeners drop a second click in quick succession, so one tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hundongLin, "method 'onViewClicked'");
    hundongLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xitongLin, "method 'onViewClicked'");
    xitongLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Listeners and references are cleared so the old views no longer hold the fragment.
    fansLinView.setOnClickListener(null);
    fansLinView = null;
    hundongLinView.setOnClickListener(null);
    hundongLinView = null;
    xitongLinView.setOnClickListener(null);
    xitongLinView = null;
  }
}
