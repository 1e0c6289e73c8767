/*
 * Binds PlayBackActivity's surfaceView and sends clicks on returnLin to onViewClicked, undoing
 * both in unbind.
 */
package com.dortanor.facelive.maincode.video.activity;

import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;

public class PlayBackActivity_ViewBinding implements Unbinder {
  private PlayBackActivity target;

  private View returnLinView;

  /**
   * The one-argument form searches the activity window's decor view, so any view in the content
   * layout can be found.
   */
  public PlayBackActivity_ViewBinding(PlayBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayBackActivity_ViewBinding(final PlayBackActivity target, View source) {
    this.target = target;

    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.returnLin, "method 'onViewClicked'");
    returnLinView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlayBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;

    // The listener is removed and the saved view dropped, because the click listener holds the
    // activity.
    returnLinView.setOnClickListener(null);
    returnLinView = null;
  }
}
