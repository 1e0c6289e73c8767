/*
 * Connects the enterprise form's views to the activity's fields, routes exitBt clicks to
 * onViewClicked, and undoes all of it on unbind. The constructor looks up each view by id in the
 * source view and fails if one is missing or of the wrong type. It keeps the button so that its
 * listener can be removed later. unbind may run once; a second call throws because target has
 * already been cleared.
 */
package com.dortanor.facelive.maincode.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseHeadActivity_ViewBinding;

public class EnterpriseRenZhengActivity_ViewBinding extends BaseHeadActivity_ViewBinding {
  private EnterpriseRenZhengActivity target;

  private View exitBtView;

  public EnterpriseRenZhengActivity_ViewBinding(EnterpriseRenZhengActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseRenZhengActivity_ViewBinding(final EnterpriseRenZhengActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.returnLin = Utils.findRequiredViewAsType(source, R.id.returnLin, "field 'returnLin'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etSfnum = Utils.findRequiredViewAsType(source, R.id.et_sfnum, "field 'etSfnum'", EditText.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.exitBt, "field 'exitBt' and method 'onViewClicked'");
    target.exitBt = Utils.castView(view, R.id.exitBt, "field 'exitBt'", Button.class);
    exitBtView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double
    // tap does not run the submit check twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.bankAccountNameEt = Utils.findRequiredViewAsType(source, R.id.bank_account_nameEt, "field 'bankAccountNameEt'", EditText.class);
    target.bankNameEt = Utils.findRequiredViewAsType(source, R.id.bank_nameEt, "field 'bankNameEt'", EditText.class);
    target.bankCardNoEt = Utils.findRequiredViewAsType(source, R.id.bank_card_noEt, "field 'bankCardNoEt'", EditText.class);
  }

  @Override
  public void unbind() {
    EnterpriseRenZhengActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails at the check above instead of
    // running the cleanup again.
    this.target = null;

    target.returnLin = null;
    target.etName = null;
    target.etSfnum = null;
    target.nameEt = null;
    target.exitBt = null;
    target.bankAccountNameEt = null;
    target.bankNameEt = null;
    target.bankCardNoEt = null;

    // The anonymous listener captures the activity, so removing it keeps the button from holding
    // the activity after unbind.
    exitBtView.setOnClickListener(null);
    exitBtView = null;

    super.unbind();
  }
}
