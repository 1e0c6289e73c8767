/*
 * Pager adapter that serves fragments from a list by position; setData replaces the list and
 * notifies the pager so count and pages follow it.
 */
package com.dortanor.facelive.view.editorview.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情分页, 每页一个 EmojiFragment
 */
public class EmojiViewPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public EmojiViewPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<Fragment> fragments) {
        // The caller's list is kept as given, not copied.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
