/*
 * Wires EditingMaterialsActivity's views by id, taken from the window's decor view unless a root
 * view is given. headImg and nameEt are assigned to the activity's fields, and clicks on both
 * headImg and rightTxt go to onViewClicked through debouncing listeners. unbind clears those
 * fields and listeners once, and a second call throws IllegalStateException.
 */
package com.dortanor.facelive.maincode.mine.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseHeadActivity_ViewBinding;
import com.dortanor.facelive.view.CircleImageView;

public class EditingMaterialsActivity_ViewBinding extends BaseHeadActivity_ViewBinding {
  private EditingMaterialsActivity target;

  /**
   * Kept so that unbind can detach the listener set on it; rightTxt gets a listener here but no
   * field.
   */
  private View headImgView;

  private View rightTxtView;

  @UiThread
  public EditingMaterialsActivity_ViewBinding(EditingMaterialsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditingMaterialsActivity_ViewBinding(final EditingMaterialsActivity target, View source) {
    // The base-class binding runs before this class looks up its own views.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.headImg, "field 'headImg' and method 'onViewClicked'");
    target.headImg = Utils.castView(view, R.id.headImg, "field 'headImg'", CircleImageView.class);
    headImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // nameEt has no click handler, so it is bound only as a typed field.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rightTxt, "method 'onViewClicked'");
    rightTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditingMaterialsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.nameEt = null;

    headImgView.setOnClickListener(null);
    headImgView = null;
    rightTxtView.setOnClickListener(null);
    rightTxtView = null;

    super.unbind();
  }
}
