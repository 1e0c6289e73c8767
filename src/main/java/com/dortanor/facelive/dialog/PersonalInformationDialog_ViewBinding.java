/*
 * Connects a PersonalInformationDialog to its layout through ButterKnife. It sets the dialog's
 * seven view fields and sends clicks on op_typeTxt and gzLin to onViewClicked. The two click
 * targets are kept here so that unbind can detach their listeners after nulling the fields. unbind
 * may run only once; a second call throws.
 */
package com.dortanor.facelive.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;

public class PersonalInformationDialog_ViewBinding implements Unbinder {
  private PersonalInformationDialog target;

  private View op_typeTxtView;

  private View gzLinView;

  public PersonalInformationDialog_ViewBinding(PersonalInformationDialog target) {
    // Looks up views under the window's decor view, so the dialog's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInformationDialog_ViewBinding(final PersonalInformationDialog target,
      View source) {
    this.target = target;

    View view;
    // op_typeTxt is both a field and a click target, so it is found once and reused for both.
    view = Utils.findRequiredView(source, R.id.op_typeTxt, "field 'opTypeTxt' and method 'onViewClicked'");
    // Throws if the found view is not a TextView.
    target.opTypeTxt = Utils.castView(view, R.id.op_typeTxt, "field 'opTypeTxt'", TextView.class);
    op_typeTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Every lookup is required: a missing id throws rather than leaving a field null.
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.nameTxt, "field 'nameTxt'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", ImageView.class);
    target.fensiNumTxt = Utils.findRequiredViewAsType(source, R.id.fensi_numTxt, "field 'fensiNumTxt'", TextView.class);
    target.guanzhuNumTxt = Utils.findRequiredViewAsType(source, R.id.guanzhu_numTxt, "field 'guanzhuNumTxt'", TextView.class);
    target.gztypeTxt = Utils.findRequiredViewAsType(source, R.id.gztypeTxt, "field 'gztypeTxt'", TextView.class);
    target.djgzTxt = Utils.findRequiredViewAsType(source, R.id.djgzTxt, "field 'djgzTxt'", TextView.class);
    // gzLin is only a click target and has no field on the dialog.
    view = Utils.findRequiredView(source, R.id.gzLin, "method 'onViewClicked'");
    gzLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInformationDialog target = this.target;
    // target doubles as the "bound" flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.opTypeTxt = null;
    target.nameTxt = null;
    target.headImg = null;
    target.fensiNumTxt = null;
    target.guanzhuNumTxt = null;
    target.gztypeTxt = null;
    target.djgzTxt = null;

    // Detaching the listeners releases the anonymous classes that captured the dialog.
    op_typeTxtView.setOnClickListener(null);
    op_typeTxtView = null;
    gzLinView.setOnClickListener(null);
    gzLinView = null;
  }
}
