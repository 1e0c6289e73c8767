/*
 * Binds CommonDialog's annotated fields to views found under the dialog's decor view, and routes
 * clicks on imgClose, btn_clear and sendTxt to its onClick through DebouncingOnClickListener.
 * Because lookups throw for missing required views, the dialog's content must already be set.
 * unbind clears the fields and listeners and can run once; a second call throws.
 */
package com.dortanor.facelive.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;
import com.dortanor.facelive.view.CircleImageView;

public class CommonDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks bindings already cleared.
   */
  private CommonDialog target;

  /**
   * Kept so unbind can detach their click listeners.
   */
  private View imgCloseView;
  private View btnClearView;
  private View sendTxtView;

  public CommonDialog_ViewBinding(CommonDialog target) {
    // Searches the dialog's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public CommonDialog_ViewBinding(final CommonDialog target, View source) {
    this.target = target;

    // findRequired calls throw if the id is absent, naming the field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.imgClose, "field 'imgClose' and method 'onClick'");
    target.imgClose = Utils.castView(view, R.id.imgClose, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onClick'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", CircleImageView.class);
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentText'", EditText.class);
    target.noneComment = Utils.findRequiredViewAsType(source, R.id.none_comment, "field 'noneComment'", LinearLayout.class);
    // sendTxt has no field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.sendTxt, "method 'onClick'");
    sendTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.imgClose = null;
    target.btnClear = null;
    target.commentText = null;
    target.noneComment = null;

    // Removing the listeners drops their references to the dialog.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    sendTxtView.setOnClickListener(null);
    sendTxtView = null;
  }
}
