/*
 * Binds WatchLiveActivity's surfaceView and flmain by id when constructed and clears both on
 * unbind, which may run once.
 */
package com.dortanor.facelive.maincode.pub.view.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;

public class WatchLiveActivity_ViewBinding implements Unbinder {
  private WatchLiveActivity target;

  public WatchLiveActivity_ViewBinding(WatchLiveActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WatchLiveActivity_ViewBinding(WatchLiveActivity target, View source) {
    this.target = target;

    // The lookup fails when the id is missing or the view has another type.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    target.flmain = Utils.findRequiredViewAsType(source, R.id.flmain, "field 'flmain'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WatchLiveActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.flmain = null;
  }
}
