/*
 * Binds VideoFragment2's videoPlayView from the given source view by id and clears it again in
 * unbind. The lookup throws if the view is missing or of another type.
 */
package com.dortanor.facelive.maincode.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;
import com.dortanor.facelive.maincode.video.video.AlivcVideoPlayView;

public class VideoFragment2_ViewBinding implements Unbinder {
  private VideoFragment2 target;

  public VideoFragment2_ViewBinding(VideoFragment2 target, View source) {
    this.target = target;

    target.videoPlayView = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'videoPlayView'", AlivcVideoPlayView.class);
  }

  @Override
  public void unbind() {
    VideoFragment2 target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayView = null;
  }
}
