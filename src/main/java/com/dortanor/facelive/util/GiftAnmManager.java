/*
 * Stores the BSRGiftLayout and Context handed to its constructor in private fields; nothing else
 * is set up at construction.
 */
package com.dortanor.facelive.util;

import android.content.Context;

import com.yan.bsrgift.BSRGiftLayout;

/**
 * 大礼物动画: 在 BSRGiftLayout 上播放
 */
public class GiftAnmManager {
    private BSRGiftLayout giftLayout;
    private Context context;

    public GiftAnmManager(BSRGiftLayout giftLayout, Context context) {
        this.giftLayout = giftLayout;
        this.context = context;
    }
}
