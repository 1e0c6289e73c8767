/*
 * Feeds one emoji page to a grid, one cell per list entry. The last position is always drawn as
 * the delete icon with its text hidden, whatever that entry's value is. EmojiFragment supplies the
 * list with its delete marker already appended, so that last cell lines up with the marker.
 */
package com.dortanor.facelive.view.editorview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.facelive.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiAdapter extends BaseAdapter {


    /**
     * Starts as an empty list, so getCount returns 0 until setEmojiList is called.
     */
    private List<String> emojiList = new ArrayList<>();
    private Context context;

    public EmojiAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it appear after
     * notifyDataSetChanged.
     */
    public void setEmojiList(List<String> emojiList){
        this.emojiList = emojiList;
    }

    @Override
    public int getCount() {
        return emojiList.size();
    }

    @Override
    public Object getItem(int i) {
        return emojiList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        //将自定义样式转换为View
        View root = LayoutInflater.from(context).inflate(R.layout.emoji_text, null);
        TextView textView = root.findViewById(R.id.emoji_item_text);
        ImageView deleteView = root.findViewById(R.id.emoji_delete);
        // The last index shows the delete icon and hides the text. Every other position hides the
        // icon and shows its emoji string. A page of 27 emoji plus the marker has text at
        // positions 0 to 26 and the icon at 27.
        if (i == emojiList.size() - 1) {
            if (deleteView.getVisibility() == View.GONE) {
                deleteView.setVisibility(View.VISIBLE);
            }
            if (textView.getVisibility() == View.VISIBLE) {
                textView.setVisibility(View.GONE);
            }
        } else {
            if (deleteView.getVisibility() == View.VISIBLE) {
                deleteView.setVisibility(View.GONE);
            }
            if (textView.getVisibility() == View.GONE) {
                textView.setVisibility(View.VISIBLE);
            }
            textView.setText(emojiList.get(i));
        }
        return root;
    }
}
