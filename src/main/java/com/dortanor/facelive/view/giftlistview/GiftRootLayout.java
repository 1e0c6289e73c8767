/*
 * Shows incoming gifts in its GiftItemLayout children. loadGift first broadcasts the gift as JSON,
 * then either adds the count to a child already showing the same sender and gift or queues the
 * gift. next hands queued gifts to free children, and each child calls next again when its display
 * times out, so the queue drains in arrival order.
 */
package com.dortanor.facelive.view.giftlistview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dortanor.facelive.maincode.pub.model.GiftBean;
import com.dortanor.facelive.util.GsonUtil;

import java.util.LinkedList;

/**
 * 礼物列表: 里面的两个 GiftItemLayout 轮流显示收到的礼物, 都在显示时排队.
 * 每收到一个礼物广播 "name.gift.num" (data = GiftBean 的 JSON), 直播间据此加一条礼物弹幕
 */
public class GiftRootLayout extends LinearLayout {
    private final LinkedList<GiftBean> queue = new LinkedList<>();

    public GiftRootLayout(Context context) {
        super(context);
    }

    public GiftRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadGift(GiftBean bean) {
        Intent intent = new Intent("name.gift.num");
        intent.putExtra("data", GsonUtil.GsonString(bean));
        getContext().sendBroadcast(intent);

        // A repeat gift joins the running combo and restarts that child's hide timer instead of
        // taking another slot.
        for (GiftItemLayout item : items()) {
            if (item.isShowing(bean)) {
                item.addNum(bean.getGroup());
                return;
            }
        }
        queue.add(bean);
        next();
    }

    private void next() {
        // Children are checked in layout order, so the first free one gets the oldest queued gift;
        // with no free child the gift waits.
        for (GiftItemLayout item : items()) {
            if (queue.isEmpty()) {
                return;
            }
            if (item.isFree()) {
                item.setOnFinish(this::next);
                item.show(queue.poll());
            }
        }
    }

    private java.util.List<GiftItemLayout> items() {
        java.util.List<GiftItemLayout> list = new java.util.ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof GiftItemLayout) {
                list.add((GiftItemLayout) child);
            }
        }
        return list;
    }
}
