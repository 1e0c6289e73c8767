/*
 * Sets UploadProgressDialog's progressBar from the layout and clears it in unbind; there are no
 * click listeners. A second unbind throws.
 */
package com.dortanor.facelive.dialog;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;

public class UploadProgressDialog_ViewBinding implements Unbinder {
  private UploadProgressDialog target;

  public UploadProgressDialog_ViewBinding(UploadProgressDialog target) {
    // Searches the window's decor view, so the layout must be set before this call.
    this(target, target.getWindow().getDecorView());
  }

  public UploadProgressDialog_ViewBinding(UploadProgressDialog target, View source) {
    this.target = target;

    // Throws if progressBar is missing or is not a ProgressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    UploadProgressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
