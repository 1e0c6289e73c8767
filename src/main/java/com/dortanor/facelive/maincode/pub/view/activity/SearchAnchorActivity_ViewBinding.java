/*
 * Binds SearchAnchorActivity's annotated fields to the views in its layout and wires its click
 * handlers. The user and room tabs call onViewClicked(View), and the close button calls
 * onViewClicked(). Each lookup is required, so a missing id or a wrong view type fails during
 * binding rather than leaving a null field. unbind reverses this once by nulling the fields and
 * detaching the listeners, and a second call throws.
 */
package com.dortanor.facelive.maincode.pub.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;

public class SearchAnchorActivity_ViewBinding implements Unbinder {
  private SearchAnchorActivity target;

  private View userTxtView;

  private View roomTxtView;

  private View closeTxtView;

  @UiThread
  public SearchAnchorActivity_ViewBinding(SearchAnchorActivity target) {
    // Searches the activity's whole window, through its decor view, for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAnchorActivity_ViewBinding(final SearchAnchorActivity target, View source) {
    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.nullDataLin = Utils.findRequiredViewAsType(source, R.id.null_dataLin, "field 'nullDataLin'", LinearLayout.class);
    // The description names both the field and the method, so an error about a missing view points
    // to both.
    view = Utils.findRequiredView(source, R.id.userTxt, "field 'userTxt' and method 'onViewClicked'");
    target.userTxt = Utils.castView(view, R.id.userTxt, "field 'userTxt'", TextView.class);
    userTxtView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before it delegates to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The room tab gets the same click handler as the user tab; onViewClicked tells them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.roomTxt, "field 'roomTxt' and method 'onViewClicked'");
    target.roomTxt = Utils.castView(view, R.id.roomTxt, "field 'roomTxt'", TextView.class);
    roomTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.closeTxt, "field 'closeTxt' and method 'onViewClicked'");
    target.closeTxt = Utils.castView(view, R.id.closeTxt, "field 'closeTxt'", TextView.class);
    closeTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The close button calls the no-argument overload, not the tab handler.
        target.onViewClicked();
      }
    });
    target.useV = Utils.findRequiredView(source, R.id.useV, "field 'useV'");
    target.roomV = Utils.findRequiredView(source, R.id.roomV, "field 'roomV'");
    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recyclerView, "field 'searchRecyclerView'", RecyclerView.class);
    target.typeRel = Utils.findRequiredViewAsType(source, R.id.typeRel, "field 'typeRel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAnchorActivity target = this.target;
    // target is cleared first, so any later call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.nullDataLin = null;
    target.userTxt = null;
    target.roomTxt = null;
    target.recyclerView = null;
    target.closeTxt = null;
    target.useV = null;
    target.roomV = null;
    target.searchRecyclerView = null;
    target.typeRel = null;

    // The three clickable views are kept in fields only so that their listeners can be removed
    // here.
    userTxtView.setOnClickListener(null);
    userTxtView = null;
    roomTxtView.setOnClickListener(null);
    roomTxtView = null;
    closeTxtView.setOnClickListener(null);
    closeTxtView = null;
  }
}
