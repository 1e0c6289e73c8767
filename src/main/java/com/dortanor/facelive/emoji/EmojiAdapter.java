/*
 * Binds each emoji entry into the item_emoji layout for a list, drawing the entry with id 0 as a
 * delete icon and every other entry as the text from getUnicodeInt.
 */
package com.dortanor.facelive.emoji;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortanor.facelive.R;

import java.util.List;

public class EmojiAdapter extends BaseQuickAdapter<EmojiBean, BaseViewHolder> {
    public EmojiAdapter(List<EmojiBean> data, int itemWidth, int itemHeight) {
        super(R.layout.item_emoji, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, EmojiBean item) {
        // Item views are recycled, so each branch undoes what the other sets: the delete branch
        // clears the text, and the emoji branch clears the background with resource 0.
        if (item.getId() == 0) {
            helper.setText(R.id.et_emoji, "");
            helper.setBackgroundRes(R.id.et_emoji, R.mipmap.rc_icon_emoji_delete);
        } else {
            helper.setBackgroundRes(R.id.et_emoji, 0);
            helper.setText(R.id.et_emoji, item.getUnicodeInt());
        }
    }

}
