/*
 * Binds the registration screen's views into the activity's fields and sends their clicks to the
 * activity. Every view is looked up by id beneath one root and cast to its declared type. The six
 * clickable views are also kept in this object so that unbind() can later clear the activity's
 * fields and remove the listeners. Construct this only after the activity's content view is set.
 * Call unbind() no more than once.
 */
package com.dortanor.facelive.maincode.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Each of these View fields keeps a clickable view so unbind() can remove its listener. For
   * closeImg and yinsiTxt this is the only reference, because the activity has no field for them.
   */
  private View regBtView;

  private View agreementTxtView;

  private View sendTxtView;

  private View rightTxtView;

  private View closeImgView;

  private View yinsiTxtView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // window. This fails if the layout has not been set yet.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // A required lookup throws IllegalStateException with this description if the id is missing or
    // the view has another type.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", EditText.class);
    target.getcodeLinear = Utils.findRequiredViewAsType(source, R.id.getcodeLinear, "field 'getcodeLinear'", LinearLayout.class);
    target.passEt = Utils.findRequiredViewAsType(source, R.id.passEt, "field 'passEt'", EditText.class);
    View view;
    // A clickable view is looked up once, cast into the activity's field, remembered here and
    // given its listener.
    view = Utils.findRequiredView(source, R.id.regBt, "field 'regBt' and method 'onViewClicked'");
    target.regBt = Utils.castView(view, R.id.regBt, "field 'regBt'", Button.class);
    regBtView = view;
    // All six listeners call the same onViewClicked, so that method must tell the views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreementTxt, "field 'agreementTxt' and method 'onViewClicked'");
    target.agreementTxt = Utils.castView(view, R.id.agreementTxt, "field 'agreementTxt'", TextView.class);
    agreementTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendTxt, "field 'sendTxt' and method 'onViewClicked'");
    target.sendTxt = Utils.castView(view, R.id.sendTxt, "field 'sendTxt'", TextView.class);
    sendTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightTxt, "field 'rightTxt' and method 'onViewClicked'");
    target.rightTxt = Utils.castView(view, R.id.rightTxt, "field 'rightTxt'", TextView.class);
    rightTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Only a listener is bound here, with no activity field, so unbind() clears nothing on the
    // target for this view.
    view = Utils.findRequiredView(source, R.id.closeImg, "method 'onViewClicked'");
    closeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yinsiTxt, "method 'onViewClicked'");
    yinsiTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind() throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.codeEt = null;
    target.getcodeLinear = null;
    target.passEt = null;
    target.regBt = null;
    target.agreementTxt = null;
    target.sendTxt = null;
    target.rightTxt = null;
    target.tvTitle = null;

    // The anonymous listeners capture target, so leaving them attached would keep the activity
    // reachable from its views.
    regBtView.setOnClickListener(null);
    regBtView = null;
    agreementTxtView.setOnClickListener(null);
    agreementTxtView = null;
    sendTxtView.setOnClickListener(null);
    sendTxtView = null;
    rightTxtView.setOnClickListener(null);
    rightTxtView = null;
    closeImgView.setOnClickListener(null);
    closeImgView = null;
    yinsiTxtView.setOnClickListener(null);
    yinsiTxtView = null;
  }
}
