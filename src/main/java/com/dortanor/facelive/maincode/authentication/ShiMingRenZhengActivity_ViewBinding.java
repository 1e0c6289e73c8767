package com.dortanor.facelive.maincode.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseHeadActivity_ViewBinding;

/**
 * Connects ShiMingRenZhengActivity to its layout: the constructor finds each view by id, stores it
 * in the matching activity field and sends clicks on the submit button and both card images to
 * onViewClicked. unbind reverses this by clearing the fields and the three click listeners, then
 * calls the parent unbind; a second unbind throws because target is already null. It must be built
 * after the activity's content view exists, because the lookups read from that view tree.
 */
public class ShiMingRenZhengActivity_ViewBinding extends BaseHeadActivity_ViewBinding {
  private ShiMingRenZhengActivity target;

  /**
   * These keep the clickable views so unbind can remove their listeners after the activity fields
   * are cleared.
   */
  private View exitBtView;

  private View idObverseImgView;

  private View idReverseImgView;

  public ShiMingRenZhengActivity_ViewBinding(ShiMingRenZhengActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ShiMingRenZhengActivity_ViewBinding(final ShiMingRenZhengActivity target, View source) {
    super(target, source);

    this.target = target;

    // A view that is missing or of the wrong type makes the lookup throw, and the quoted text
    // names the field in that error.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etSfnum = Utils.findRequiredViewAsType(source, R.id.et_sfnum, "field 'etSfnum'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.exitBt, "field 'exitBt' and method 'onViewClicked'");
    target.exitBt = Utils.castView(view, R.id.exitBt, "field 'exitBt'", Button.class);
    exitBtView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap starts
    // one submit or one camera.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idObverseImg, "field 'idObverseImg' and method 'onViewClicked'");
    target.idObverseImg = Utils.castView(view, R.id.idObverseImg, "field 'idObverseImg'", ImageView.class);
    idObverseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idReverseImg, "field 'idReverseImg' and method 'onViewClicked'");
    target.idReverseImg = Utils.castView(view, R.id.idReverseImg, "field 'idReverseImg'", ImageView.class);
    idReverseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.rightImg, "field 'rightImg'", ImageView.class);
    target.rightTxt = Utils.findRequiredViewAsType(source, R.id.rightTxt, "field 'rightTxt'", TextView.class);
    target.headRel = Utils.findRequiredViewAsType(source, R.id.headRel, "field 'headRel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShiMingRenZhengActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etSfnum = null;
    target.exitBt = null;
    target.idObverseImg = null;
    target.idReverseImg = null;
    target.titleTxt = null;
    target.rightImg = null;
    target.rightTxt = null;
    target.headRel = null;

    // Clearing the listeners stops the views from keeping a reference to the released activity.
    exitBtView.setOnClickListener(null);
    exitBtView = null;
    idObverseImgView.setOnClickListener(null);
    idObverseImgView = null;
    idReverseImgView.setOnClickListener(null);
    idReverseImgView = null;

    super.unbind();
  }
}
