/*
 * Binds FollowListActivity's recyclerView and nullDataLin fields to views found under a root view
 * and clears them again on unbind.
 */
package com.dortanor.facelive.maincode.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseHeadActivity_ViewBinding;

public class FollowListActivity_ViewBinding extends BaseHeadActivity_ViewBinding {
  private FollowListActivity target;

  public FollowListActivity_ViewBinding(FollowListActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public FollowListActivity_ViewBinding(FollowListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nullDataLin = Utils.findRequiredViewAsType(source, R.id.null_dataLin, "field 'nullDataLin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FollowListActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.nullDataLin = null;

    super.unbind();
  }
}
