/*
 * Connects HomeFragment's bound view fields and its click method to views found by id in the
 * inflated layout, and undoes that on unbind. Each lookup is a required one, so a missing id or a
 * view of the wrong type fails while binding.
 */
package com.dortanor.facelive.maincode.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortanor.facelive.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View upVideoImgView;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.up_videoImg, "field 'upVideoImg' and method 'onViewClicked'");
    target.upVideoImg = Utils.castView(view, R.id.up_videoImg, "field 'upVideoImg'", ImageView.class);
    upVideoImgView = view;
    // The debouncing listener filters repeated taps before it calls onViewClicked on the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.LiveBroadcastrecyclerView = Utils.findRequiredViewAsType(source, R.id.LiveBroadcastrecyclerView, "field 'LiveBroadcastrecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.topRel = Utils.findRequiredViewAsType(source, R.id.topRel, "field 'topRel'", RelativeLayout.class);
    target.tvLiveRecyclerView = Utils.findRequiredViewAsType(source, R.id.tv_live_recyclerView, "field 'tvLiveRecyclerView'", RecyclerView.class);
    target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tvTxt, "field 'tvTxt'", TextView.class);
    target.noDataLin = Utils.findRequiredViewAsType(source, R.id.no_dataLin, "field 'noDataLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Unbinding may happen only once; a second call throws, and HomeFragment calls it only from
    // onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.upVideoImg = null;
    target.LiveBroadcastrecyclerView = null;
    target.refreshLayout = null;
    target.topRel = null;
    target.tvLiveRecyclerView = null;
    target.tvTxt = null;
    target.noDataLin = null;

    // The listener is removed so that the view no longer holds a reference to the fragment.
    upVideoImgView.setOnClickListener(null);
    upVideoImgView = null;
  }
}
