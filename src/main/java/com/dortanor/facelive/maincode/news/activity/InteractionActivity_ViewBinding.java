/*
 * Extends the base header binding by also finding the list view that InteractionActivity shows. It
 * clears that field before releasing the base bindings.
 */
package com.dortanor.facelive.maincode.news.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseHeadActivity_ViewBinding;

public class InteractionActivity_ViewBinding extends BaseHeadActivity_ViewBinding {
  private InteractionActivity target;

  public InteractionActivity_ViewBinding(InteractionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InteractionActivity_ViewBinding(InteractionActivity target, View source) {
    // The base header views are bound first, so the header fields already exist when the list view
    // is looked up.
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InteractionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is cleared before super.unbind(), so a repeated call throws before the base
    // bindings are touched.
    target.recyclerView = null;

    super.unbind();
  }
}
