/*
 * Connects a PostVideoActivity to its layout: the cover image, text input, switch and address
 * label go into the activity's fields, and clicks on the cover image and three other controls all
 * go to the activity's single onViewClicked, which must tell them apart by view id. The base
 * binding handles the shared header first. Because of that, unbind clears this class's own
 * bindings and then defers to the base.
 */
package com.dortanor.facelive.maincode.video.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;
import com.dortanor.facelive.base.BaseHeadActivity_ViewBinding;

public class PostVideoActivity_ViewBinding extends BaseHeadActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private PostVideoActivity target;

  /**
   * Click-bound views are kept so unbind can detach their listeners; the three that are not
   * activity fields are reachable only through these.
   */
  private View coverImgView;

  private View ylBtView;

  private View fbBtView;

  private View addressLinView;

  public PostVideoActivity_ViewBinding(PostVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException, quoting the described field or method, if the id is
   * missing from source or the view has the wrong type, so the layout must contain every one of
   * these ids.
   */
  public PostVideoActivity_ViewBinding(final PostVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.coverImg, "field 'coverImg' and method 'onViewClicked'");
    target.coverImg = Utils.castView(view, R.id.coverImg, "field 'coverImg'", ImageView.class);
    coverImgView = view;
    // The debouncing listener drops a click that arrives before the previous click's reset has
    // run, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.switchBt = Utils.findRequiredViewAsType(source, R.id.switchBt, "field 'switchBt'", Switch.class);
    target.addressTxt = Utils.findRequiredViewAsType(source, R.id.addressTxt, "field 'addressTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ylBt, "method 'onViewClicked'");
    ylBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fbBt, "method 'onViewClicked'");
    fbBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressLin, "method 'onViewClicked'");
    addressLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PostVideoActivity target = this.target;
    // A second unbind call fails here rather than dereferencing the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverImg = null;
    target.et = null;
    target.switchBt = null;
    target.addressTxt = null;

    // Detaching listeners keeps later clicks from calling into a finished activity.
    coverImgView.setOnClickListener(null);
    coverImgView = null;
    ylBtView.setOnClickListener(null);
    ylBtView = null;
    fbBtView.setOnClickListener(null);
    fbBtView = null;
    addressLinView.setOnClickListener(null);
    addressLinView = null;

    super.unbind();
  }
}
