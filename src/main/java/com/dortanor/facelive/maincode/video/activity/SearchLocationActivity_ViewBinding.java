/*
 * Binds SearchLocationActivity's search box and list to its fields and routes clicks on the close
 * and no-location controls to its onViewClicked, which switches on the view id. The base class
 * handles the header bindings, and unbind calls it last, after clearing this class's own
 * references and listeners.
 */
package com.dortanor.facelive.maincode.video.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseHeadActivity_ViewBinding;

public class SearchLocationActivity_ViewBinding extends BaseHeadActivity_ViewBinding {
  /**
   * Null after unbind; a second unbind throws instead of clearing twice.
   */
  private SearchLocationActivity target;

  private View closeTxtView;

  private View noAddressTxtView;

  public SearchLocationActivity_ViewBinding(SearchLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong type makes these lookups throw IllegalStateException with
   * the quoted description.
   */
  public SearchLocationActivity_ViewBinding(final SearchLocationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.closeTxt, "method 'onViewClicked'");
    closeTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_addressTxt, "method 'onViewClicked'");
    noAddressTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.recyclerView = null;

    // Removing listeners keeps clicks made after unbind from reaching the released activity.
    closeTxtView.setOnClickListener(null);
    closeTxtView = null;
    noAddressTxtView.setOnClickListener(null);
    noAddressTxtView = null;

    super.unbind();
  }
}
