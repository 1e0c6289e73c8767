// Stand-in for the Aliyun live push SDK (com.alivc.live), which no registry serves: the camera preview view. A plain dark View (no camera here).
package com.alivc.live;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AliLiveRenderView extends View {
    public AliLiveRenderView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#202020"));
    }
}
