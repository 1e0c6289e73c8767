// Stand-in for the BSRGift library's BSRGiftLayout (com.yan.bsrgift), which no registry serves: the
// layer that plays big-gift animations. A plain FrameLayout; the app plays no BSR animation on it.
package com.yan.bsrgift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BSRGiftLayout extends FrameLayout {
    public BSRGiftLayout(Context context) {
        super(context);
    }

    public BSRGiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
