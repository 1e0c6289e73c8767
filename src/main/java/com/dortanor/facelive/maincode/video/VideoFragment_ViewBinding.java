/*
 * Looks up VideoFragment's tablayout, upVideoImg, topRel and videoPlayView in the given source
 * view by id and stores them in the fragment's fields, then nulls them all in unbind.
 */
package com.dortanor.facelive.maincode.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dortanor.facelive.R;
import com.dortanor.facelive.maincode.video.video.AlivcVideoPlayView;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the stated class,
    // so a layout lacking any of these views fails at bind time.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.upVideoImg = Utils.findRequiredViewAsType(source, R.id.up_videoImg, "field 'upVideoImg'", ImageView.class);
    target.topRel = Utils.findRequiredViewAsType(source, R.id.topRel, "field 'topRel'", RelativeLayout.class);
    target.videoPlayView = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'videoPlayView'", AlivcVideoPlayView.class);
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so calling unbind twice throws instead of touching the
    // fragment again.
    this.target = null;

    target.tablayout = null;
    target.upVideoImg = null;
    target.topRel = null;
    target.videoPlayView = null;
  }
}
