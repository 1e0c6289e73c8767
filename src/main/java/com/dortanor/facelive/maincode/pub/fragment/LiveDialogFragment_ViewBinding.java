/*
 * Stores the dialog's VerticalViewPager, found under the given root, in its viewPager field, and
 * clears it on the single unbind call allowed.
 */
package com.dortanor.facelive.maincode.pub.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortanor.facelive.R;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class LiveDialogFragment_ViewBinding implements Unbinder {
    private LiveDialogFragment target;

    public LiveDialogFragment_ViewBinding(LiveDialogFragment target, View source) {
        this.target = target;

        // Throws if viewpager is missing or is not a VerticalViewPager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", VerticalViewPager.class);
    }

    @Override
    public void unbind() {
        LiveDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw.
        this.target = null;

        target.viewPager = null;
    }
}
