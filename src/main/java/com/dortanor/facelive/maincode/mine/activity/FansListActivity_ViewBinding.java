/*
 * Looks up FansListActivity's recyclerView and null_dataLin by id, taken from the window's decor
 * view unless a root view is given, and assigns them to the activity. unbind nulls both fields,
 * throws IllegalStateException if it is called a second time, and then calls the base unbind. No
 * click listeners are set here.
 */
package com.dortanor.facelive.maincode.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseHeadActivity_ViewBinding;

public class FansListActivity_ViewBinding extends BaseHeadActivity_ViewBinding {
  private FansListActivity target;

  @UiThread
  public FansListActivity_ViewBinding(FansListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansListActivity_ViewBinding(FansListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nullDataLin = Utils.findRequiredViewAsType(source, R.id.null_dataLin, "field 'nullDataLin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FansListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.nullDataLin = null;

    super.unbind();
  }
}
