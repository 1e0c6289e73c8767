/*
 * Routes clicks on returnLin to VideoPalyActivity.onViewClicked through a debouncing listener. It
 * binds no fields and has no base class, so unbind only detaches that listener and throws
 * IllegalStateException when called a second time.
 */
package com.dortanor.facelive.maincode.video.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;

public class VideoPalyActivity_ViewBinding implements Unbinder {
  private VideoPalyActivity target;

  private View returnLinView;

  public VideoPalyActivity_ViewBinding(VideoPalyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPalyActivity_ViewBinding(final VideoPalyActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout has no returnLin view.
    view = Utils.findRequiredView(source, R.id.returnLin, "method 'onViewClicked'");
    returnLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoPalyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    returnLinView.setOnClickListener(null);
    returnLinView = null;
  }
}
