/*
 * Shows one page of emoji in a GridView and reports taps to the host through OnItemClickListener.
 * setData appends the EMOJI_DELETE marker to the page's list. A tap on that entry calls
 * onDeleteContent, and any other tap passes the tapped string to onItemClick. setData may run
 * before or after the view exists. Before, initAdapter picks up listData when the view is created.
 * After, the live adapter is given the list and refreshed.
 */
package com.dortanor.facelive.view.editorview.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dortanor.facelive.R;
import com.dortanor.facelive.view.editorview.adapter.EmojiAdapter;

import java.util.ArrayList;
import java.util.List;

public class EmojiFragment extends Fragment {
    //用于删除文字的标志
    public static final String EMOJI_DELETE = "emoji_delete";
    private GridView gridView;
    /**
     * The same list object the caller passed to setData, including the appended marker.
     */
    private List<String> listData;
    private EmojiAdapter emojiAdapter;
    private Context mContext;
    /**
     * Until this is set, taps are ignored.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        /**
         * content is the tapped emoji string.
         */
        void onItemClick(AdapterView<?> parent, View view, int position, long id,String content);
        void onDeleteContent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // If the fragment already has a view it is reused, and the code below detaches it from its
        // old parent so it can be attached again.
        View root = getView();
        if(root == null){
            root = inflater.inflate(R.layout.emoji_fragment, container, false);
            super.onCreateView(inflater, container, savedInstanceState);
        }
        ViewGroup parent = (ViewGroup) root .getParent();
        if(parent!=null){
            parent.removeView(root);
        }
        gridView = root.findViewById(R.id.emoji_grad);
        initAdapter();
        setListener();
        return root;
    }
    private void initAdapter(){
        emojiAdapter = new EmojiAdapter(mContext);
        // Without data an empty list is used, so the grid shows no cells, not even the delete
        // cell.
        if(listData == null || listData.size()<=0){
            listData = new ArrayList<>();
        }
        emojiAdapter.setEmojiList(listData);
        gridView.setAdapter(emojiAdapter);
    }
    /**
     * 设置要显示的数据
     */
    public void setData(List<String> data){
        this.listData = data;
        // Adds the marker to the caller's own list, so a page passed in with 27 emoji ends up with
        // 28 entries.
        listData.add(EMOJI_DELETE);
        if(emojiAdapter!=null){
            emojiAdapter.setEmojiList(data);
            emojiAdapter.notifyDataSetChanged();
        }
    }
    private void setListener(){
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (onItemClickListener == null) {
                    return;
                }
                String text = listData.get(i);
                // Compares by value against the marker. In a page built by setData the marker is
                // the last entry, which matches the delete icon EmojiAdapter draws at the last
                // position.
                if (text.equals(EMOJI_DELETE)) {
                    onItemClickListener.onDeleteContent();
                } else {
                    onItemClickListener.onItemClick(adapterView, view, i, l, text);
                }

            }
        });
    }

}
