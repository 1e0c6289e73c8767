/*
 * Fills item_emoji cells from EmojiBean items, showing a delete icon for the id-0 entry and the
 * emoji text for every other one.
 */
package com.dortanor.facelive.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortanor.facelive.R;
import com.dortanor.facelive.emoji.EmojiBean;

import java.util.List;

public class EmojiAdapter extends BaseQuickAdapter<EmojiBean, BaseViewHolder> {


    public EmojiAdapter(List<EmojiBean> data, int width, int height) {
        super(R.layout.item_emoji, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, EmojiBean item) {

        // id 0 marks the delete key
        if (item.getId() == 0) {
            // Clears any emoji text left from a recycled cell so only the icon shows.
            helper.setText(R.id.et_emoji, "");
            helper.setBackgroundRes(R.id.et_emoji, R.mipmap.rc_icon_emoji_delete);
        } else {
            // Resetting the background to 0 stops a recycled cell from keeping the delete icon.
            helper.setBackgroundRes(R.id.et_emoji, 0);
            helper.setText(R.id.et_emoji, item.getUnicodeInt());
        }

    }

}
