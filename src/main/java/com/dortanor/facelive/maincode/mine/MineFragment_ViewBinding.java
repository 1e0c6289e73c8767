/*
 * Binds the profile fragment's views into the fragment's fields and sends clicks on eleven of them
 * to the fragment's onClick. The caller passes the root view. Each id is looked up beneath that
 * root, checked as required and cast to the field's type, and a wrong or missing view throws at
 * construction time. The clickable views are also kept here so that unbind() can null all
 * thirty-seven target fields and remove every listener. unbind() may be called only once, and only
 * after the constructor has completed.
 */
package com.dortanor.facelive.maincode.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;
import com.dortanor.facelive.view.CircleImageView;
import com.dortanor.facelive.view.StickyScrollView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each of these eleven fields holds a clickable view so unbind() can remove its listener even
   * after the target's own field has been cleared.
   */
  private View setImgView;

  private View EditingMaterialsImgView;

  private View zsLinView;

  private View fansLinView;

  private View followLinView;

  private View rechargeTxtView;

  private View towLinView;

  private View worksLinView;

  private View likeLinView;

  private View zujiView;

  private View zhiboLinView;

  /**
   * The fragment has no window, so there is no one-argument constructor. The source must be the
   * inflated root that contains every id below, or construction throws.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    View view;
    // A clickable view is found once, cast into the target field, cached here and then given its
    // listener, in that order.
    view = Utils.findRequiredView(source, R.id.setImg, "field 'setImg' and method 'onClick'");
    target.setImg = Utils.castView(view, R.id.setImg, "field 'setImg'", ImageView.class);
    setImgView = view;
    // Every listener in this class forwards to the same onClick(View), which has to branch on the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These are plain field bindings with no listener. Their views are only nulled on the target
    // in unbind() and are not cached here.
    target.topLin = Utils.findRequiredViewAsType(source, R.id.topLin, "field 'topLin'", LinearLayout.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", CircleImageView.class);
    target.loginTxt = Utils.findRequiredViewAsType(source, R.id.loginTxt, "field 'loginTxt'", TextView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.nameTxt, "field 'nameTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.EditingMaterialsImg, "field 'EditingMaterialsImg' and method 'onClick'");
    target.EditingMaterialsImg = Utils.castView(view, R.id.EditingMaterialsImg, "field 'EditingMaterialsImg'", ImageView.class);
    EditingMaterialsImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.idTxt = Utils.findRequiredViewAsType(source, R.id.idTxt, "field 'idTxt'", TextView.class);
    target.xinxiLin = Utils.findRequiredViewAsType(source, R.id.xinxiLin, "field 'xinxiLin'", LinearLayout.class);
    target.headLin = Utils.findRequiredViewAsType(source, R.id.headLin, "field 'headLin'", LinearLayout.class);
    // The layout id and the field name differ. The description string uses the field name, so an
    // error message names the field rather than the id.
    target.zsNumTxt = Utils.findRequiredViewAsType(source, R.id.zs_numTxt, "field 'zsNumTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zsLin, "field 'zsLin' and method 'onClick'");
    target.zsLin = Utils.castView(view, R.id.zsLin, "field 'zsLin'", LinearLayout.class);
    zsLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fsNumTxt = Utils.findRequiredViewAsType(source, R.id.fs_numTxt, "field 'fsNumTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fansLin, "field 'fansLin' and method 'onClick'");
    target.fansLin = Utils.castView(view, R.id.fansLin, "field 'fansLin'", LinearLayout.class);
    fansLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gzNumTxt = Utils.findRequiredViewAsType(source, R.id.gz_numTxt, "field 'gzNumTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.followLin, "field 'followLin' and method 'onClick'");
    target.followLin = Utils.castView(view, R.id.followLin, "field 'followLin'", LinearLayout.class);
    followLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechargeTxt, "field 'rechargeTxt' and method 'onClick'");
    target.rechargeTxt = Utils.castView(view, R.id.rechargeTxt, "field 'rechargeTxt'", TextView.class);
    rechargeTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.towLin, "field 'towLin' and method 'onClick'");
    target.towLin = Utils.castView(view, R.id.towLin, "field 'towLin'", LinearLayout.class);
    towLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Here oneLin is bound as a field only, while its neighbour towLin above is also clickable.
    target.oneLin = Utils.findRequiredViewAsType(source, R.id.oneLin, "field 'oneLin'", LinearLayout.class);
    target.worksImg = Utils.findRequiredViewAsType(source, R.id.worksImg, "field 'worksImg'", ImageView.class);
    target.worksTxt = Utils.findRequiredViewAsType(source, R.id.worksTxt, "field 'worksTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.worksLin, "field 'worksLin' and method 'onClick'");
    target.worksLin = Utils.castView(view, R.id.worksLin, "field 'worksLin'", LinearLayout.class);
    worksLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.likeImg = Utils.findRequiredViewAsType(source, R.id.likeImg, "field 'likeImg'", ImageView.class);
    target.likeTxt = Utils.findRequiredViewAsType(source, R.id.likeTxt, "field 'likeTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.likeLin, "field 'likeLin' and method 'onClick'");
    target.likeLin = Utils.castView(view, R.id.likeLin, "field 'likeLin'", LinearLayout.class);
    likeLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zujiImg = Utils.findRequiredViewAsType(source, R.id.zujiImg, "field 'zujiImg'", ImageView.class);
    target.zujiTxt = Utils.findRequiredViewAsType(source, R.id.zujiTxt, "field 'zujiTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zuji, "field 'zuji' and method 'onClick'");
    target.zuji = Utils.castView(view, R.id.zuji, "field 'zuji'", LinearLayout.class);
    zujiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noDataLin = Utils.findRequiredViewAsType(source, R.id.no_dataLin, "field 'noDataLin'", LinearLayout.class);
    // The four RecyclerViews are bound as plain references. Adapters and layout managers are not
    // set here.
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.recyclerView3 = Utils.findRequiredViewAsType(source, R.id.recyclerView3, "field 'recyclerView3'", RecyclerView.class);
    target.recyclerView4 = Utils.findRequiredViewAsType(source, R.id.recyclerView4, "field 'recyclerView4'", RecyclerView.class);
    // The id must refer to a StickyScrollView or a subclass of it, or the typed lookup throws.
    target.myScroll = Utils.findRequiredViewAsType(source, R.id.myScroll, "field 'myScroll'", StickyScrollView.class);
    // Despite its name, tishiImg is bound as a RelativeLayout, so the layout must use that type
    // for this id.
    target.tishiImg = Utils.findRequiredViewAsType(source, R.id.tishiImg, "field 'tishiImg'", RelativeLayout.class);
    target.zhiboImg = Utils.findRequiredViewAsType(source, R.id.zhiboImg, "field 'zhiboImg'", ImageView.class);
    target.zhibiTxt = Utils.findRequiredViewAsType(source, R.id.zhibiTxt, "field 'zhibiTxt'", TextView.class);
    // zhiboLin is the last of the eleven clickable views, and unbind() clears its listener last.
    view = Utils.findRequiredView(source, R.id.zhiboLin, "field 'zhiboLin' and method 'onClick'");
    target.zhiboLin = Utils.castView(view, R.id.zhiboLin, "field 'zhiboLin'", LinearLayout.class);
    zhiboLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A repeated unbind() throws, because this.target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields lets the fragment outlive its view hierarchy without holding on
    // to the views.
    target.setImg = null;
    target.topLin = null;
    target.headImg = null;
    target.loginTxt = null;
    target.nameTxt = null;
    target.EditingMaterialsImg = null;
    target.idTxt = null;
    target.xinxiLin = null;
    target.headLin = null;
    target.zsNumTxt = null;
    target.zsLin = null;
    target.fsNumTxt = null;
    target.fansLin = null;
    target.gzNumTxt = null;
    target.followLin = null;
    target.rechargeTxt = null;
    target.towLin = null;
    target.oneLin = null;
    target.worksImg = null;
    target.worksTxt = null;
    target.worksLin = null;
    target.likeImg = null;
    target.likeTxt = null;
    target.likeLin = null;
    target.zujiImg = null;
    target.zujiTxt = null;
    target.zuji = null;
    target.noDataLin = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.recyclerView3 = null;
    target.recyclerView4 = null;
    target.myScroll = null;
    target.tishiImg = null;
    target.zhiboImg = null;
    target.zhibiTxt = null;
    target.zhiboLin = null;

    // Each anonymous listener captures target, so all eleven must be detached, or the views would
    // keep the fragment reachable.
    setImgView.setOnClickListener(null);
    setImgView = null;
    EditingMaterialsImgView.setOnClickListener(null);
    EditingMaterialsImgView = null;
    zsLinView.setOnClickListener(null);
    zsLinView = null;
    fansLinView.setOnClickListener(null);
    fansLinView = null;
    followLinView.setOnClickListener(null);
    followLinView = null;
    rechargeTxtView.setOnClickListener(null);
    rechargeTxtView = null;
    towLinView.setOnClickListener(null);
    towLinView = null;
    worksLinView.setOnClickListener(null);
    worksLinView = null;
    likeLinView.setOnClickListener(null);
    likeLinView = null;
    zujiView.setOnClickListener(null);
    zujiView = null;
    zhiboLinView.setOnClickListener(null);
    zhiboLinView = null;
  }
}
