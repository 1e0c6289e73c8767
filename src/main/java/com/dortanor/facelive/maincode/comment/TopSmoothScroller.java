/*
 * Smooth scroller that keeps LinearSmoothScroller's default snapping on both axes; its
 * package-private constructor lets only classes in this package create it.
 */
package com.dortanor.facelive.maincode.comment;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {

    TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return super.getVerticalSnapPreference();
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return super.getHorizontalSnapPreference();
    }

}
