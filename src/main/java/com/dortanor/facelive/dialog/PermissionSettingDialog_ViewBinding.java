/*
 * Connects a PermissionSettingDialog to its layout through ButterKnife. The constructor looks up
 * three ImageView fields and four clickable views by resource id, and routes every click on those
 * four views to the dialog's onViewClicked; unbind undoes all of it. The clickable views are kept
 * in this object rather than on the dialog so that unbind can detach their listeners. Binding
 * happens in the constructor, and unbind may run only once.
 */
package com.dortanor.facelive.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;

public class PermissionSettingDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared; a second unbind sees null and
   * throws.
   */
  private PermissionSettingDialog target;

  private View publicLinView;

  private View friendLinView;

  private View privateLinView;

  private View closeImgView;

  /**
   * Binds against the dialog window's decor view, so the dialog's layout must already be set or
   * the required lookups below fail.
   */
  public PermissionSettingDialog_ViewBinding(PermissionSettingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PermissionSettingDialog_ViewBinding(final PermissionSettingDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not an ImageView; the quoted text names the field
    // in that error.
    target.publicImg = Utils.findRequiredViewAsType(source, R.id.publicImg, "field 'publicImg'", ImageView.class);
    target.privateImg = Utils.findRequiredViewAsType(source, R.id.privateImg, "field 'privateImg'", ImageView.class);
    target.friendImg = Utils.findRequiredViewAsType(source, R.id.friendImg, "field 'friendImg'", ImageView.class);
    // One local is reused for each clickable view, and each is copied to its own field at once so
    // unbind can reach it.
    view = Utils.findRequiredView(source, R.id.publicLin, "method 'onViewClicked'");
    publicLinView = view;
    // All four listeners forward the clicked view itself, so onViewClicked tells the four apart by
    // id. Rapid repeat taps are debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friendLin, "method 'onViewClicked'");
    friendLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privateLin, "method 'onViewClicked'");
    privateLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeImg, "method 'onViewClicked'");
    closeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PermissionSettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicImg = null;
    target.privateImg = null;
    target.friendImg = null;

    // Clearing each listener drops the anonymous listener that captured the target dialog.
    publicLinView.setOnClickListener(null);
    publicLinView = null;
    friendLinView.setOnClickListener(null);
    friendLinView = null;
    privateLinView.setOnClickListener(null);
    privateLinView = null;
    closeImgView.setOnClickListener(null);
    closeImgView = null;
  }
}
