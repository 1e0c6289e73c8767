/*
 * Wires the login screen's views into a LoginActivity and later detaches them again. The
 * constructor looks up each required view by resource id under a root view and stores it in the
 * activity's matching field. For eleven clickable views it also installs a debouncing listener
 * that forwards to the activity's onViewClicked. Those eleven views are kept in this object's own
 * fields, so that unbind, which may run only once, can null every activity field and strip each
 * listener.
 */
package com.dortanor.facelive.maincode.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as spent, which
   * is how a repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * Each ...ClickView field holds the same view object that is handed to the activity. It is kept
   * here so unbind can remove the listener even after the activity's field has been nulled.
   */
  private View loginBtClickView;

  private View rightTxtClickView;

  private View passloginLinearClickView;

  private View codeloginLinearClickView;

  private View sendTxtClickView;

  private View agreementTxtClickView;

  private View yinsiTxtClickView;

  private View forgetpassTxtClickView;

  private View wxLoginImgClickView;

  private View closeImgClickView;

  private View passImgClickView;

  /**
   * Uses the window's decor view as the lookup root, so every id must exist somewhere in the
   * activity's content hierarchy. Call this only after the layout has been set, or the required
   * lookups fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: Utils throws IllegalStateException naming the field when an id is
   * absent. A layout missing any of these ids therefore fails at bind time, not later as a null
   * field. The description string is used only in that error message.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.loginBt, "field 'loginBt' and method 'onViewClicked'");
    target.loginBt = Utils.castView(view, R.id.loginBt, "field 'loginBt'", TextView.class);
    loginBtClickView = view;
    // The debouncing listener ignores a second click until the first has been dispatched, so a
    // double tap does not run the handler twice. Unlike every other clickable view here, this one
    // calls the no-argument onViewClicked overload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // From here on each click handler passes the clicked view, and the activity tells the views
    // apart by id.
    view = Utils.findRequiredView(source, R.id.rightTxt, "field 'rightTxt' and method 'onViewClicked'");
    target.rightTxt = Utils.castView(view, R.id.rightTxt, "field 'rightTxt'", TextView.class);
    rightTxtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound without a listener (labels, the underline views, the input fields and the
    // checkbox) are looked up and cast in one step.
    target.passloginTxt = Utils.findRequiredViewAsType(source, R.id.passloginTxt, "field 'passloginTxt'", TextView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    view = Utils.findRequiredView(source, R.id.passloginLinear, "field 'passloginLinear' and method 'onViewClicked'");
    target.passloginLinear = Utils.castView(view, R.id.passloginLinear, "field 'passloginLinear'", LinearLayout.class);
    passloginLinearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.codeloginTxt = Utils.findRequiredViewAsType(source, R.id.codeloginTxt, "field 'codeloginTxt'", TextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    view = Utils.findRequiredView(source, R.id.codeloginLinear, "field 'codeloginLinear' and method 'onViewClicked'");
    target.codeloginLinear = Utils.castView(view, R.id.codeloginLinear, "field 'codeloginLinear'", LinearLayout.class);
    codeloginLinearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    target.passEt = Utils.findRequiredViewAsType(source, R.id.passEt, "field 'passEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendTxt, "field 'sendTxt' and method 'onViewClicked'");
    target.sendTxt = Utils.castView(view, R.id.sendTxt, "field 'sendTxt'", TextView.class);
    sendTxtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.getcodeLinear = Utils.findRequiredViewAsType(source, R.id.getcodeLinear, "field 'getcodeLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.agreementTxt, "field 'agreementTxt' and method 'onViewClicked'");
    target.agreementTxt = Utils.castView(view, R.id.agreementTxt, "field 'agreementTxt'", TextView.class);
    agreementTxtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yinsiTxt, "field 'yinsiTxt' and method 'onViewClicked'");
    target.yinsiTxt = Utils.castView(view, R.id.yinsiTxt, "field 'yinsiTxt'", TextView.class);
    yinsiTxtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetpassTxt, "field 'forgetpassTxt' and method 'onViewClicked'");
    target.forgetpassTxt = Utils.castView(view, R.id.forgetpassTxt, "field 'forgetpassTxt'", TextView.class);
    forgetpassTxtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_loginImg, "field 'wxLoginImg' and method 'onViewClicked'");
    target.wxLoginImg = Utils.castView(view, R.id.wx_loginImg, "field 'wxLoginImg'", ImageView.class);
    wxLoginImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeImg, "field 'closeImg' and method 'onViewClicked'");
    target.closeImg = Utils.castView(view, R.id.closeImg, "field 'closeImg'", ImageView.class);
    closeImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.passImg, "field 'passImg' and method 'onViewClicked'");
    target.passImg = Utils.castView(view, R.id.passImg, "field 'passImg'", ImageView.class);
    passImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and nulled first, so a second unbind throws instead of
    // running again.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even if the activity instance
    // outlives its window.
    target.loginBt = null;
    target.rightTxt = null;
    target.passloginTxt = null;
    target.line1 = null;
    target.passloginLinear = null;
    target.codeloginTxt = null;
    target.line2 = null;
    target.codeloginLinear = null;
    target.phoneEt = null;
    target.passEt = null;
    target.sendTxt = null;
    target.getcodeLinear = null;
    target.agreementTxt = null;
    target.yinsiTxt = null;
    target.forgetpassTxt = null;
    target.wxLoginImg = null;
    target.closeImg = null;
    target.passImg = null;
    target.checkbox = null;

    // Each anonymous listener captures target, so removing it breaks the reference from the view
    // back to the activity. The field is then nulled so this binding holds no view either.
    loginBtClickView.setOnClickListener(null);
    loginBtClickView = null;
    rightTxtClickView.setOnClickListener(null);
    rightTxtClickView = null;
    passloginLinearClickView.setOnClickListener(null);
    passloginLinearClickView = null;
    codeloginLinearClickView.setOnClickListener(null);
    codeloginLinearClickView = null;
    sendTxtClickView.setOnClickListener(null);
    sendTxtClickView = null;
    agreementTxtClickView.setOnClickListener(null);
    agreementTxtClickView = null;
    yinsiTxtClickView.setOnClickListener(null);
    yinsiTxtClickView = null;
    forgetpassTxtClickView.setOnClickListener(null);
    forgetpassTxtClickView = null;
    wxLoginImgClickView.setOnClickListener(null);
    wxLoginImgClickView = null;
    closeImgClickView.setOnClickListener(null);
    closeImgClickView = null;
    passImgClickView.setOnClickListener(null);
    passImgClickView = null;
  }
}
