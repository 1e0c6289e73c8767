/*
 * Binds VideoPreviewActivity's surface view, time label and progress bar to its fields after the
 * base class binds the shared header. On unbind it clears them before delegating to the base. It
 * installs no click listeners.
 */
package com.dortanor.facelive.maincode.video.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseHeadActivity_ViewBinding;

public class VideoPreviewActivity_ViewBinding extends BaseHeadActivity_ViewBinding {
  private VideoPreviewActivity target;

  public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException quoting the field name if the id is missing or the
   * view has the wrong type.
   */
  public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    target.timeTxt = Utils.findRequiredViewAsType(source, R.id.timeTxt, "field 'timeTxt'", TextView.class);
    target.pbPlayProgress = Utils.findRequiredViewAsType(source, R.id.pb_play_progress, "field 'pbPlayProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VideoPreviewActivity target = this.target;
    // Guards against unbinding twice, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.timeTxt = null;
    target.pbPlayProgress = null;

    super.unbind();
  }
}
