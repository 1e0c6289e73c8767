// Stand-in for the BSRGift library's BSRGiftView (com.yan.bsrgift), which no registry serves: the
// view a big-gift animation is drawn on. A plain View; the app draws no BSR animation on it.
package com.yan.bsrgift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BSRGiftView extends View {
    public BSRGiftView(Context context) {
        super(context);
    }

    public BSRGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
