/*
 * Shows a live room as a full dialog holding a vertical pager whose pages are fragments taken from
 * a shared list. That list is filled with one LayerFragment built from the room ids and bean given
 * to the constructor. onViewCreated binds the pager, fills the list and then creates the adapter
 * over that same list, so the list must be filled before the adapter is set. While the pager
 * scrolls, a view passed in from outside is moved vertically in step, and pressing back closes the
 * host activity as well as the dialog.
 */
package com.dortanor.facelive.maincode.pub.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortanor.facelive.R;
import com.dortanor.facelive.maincode.pub.model.OnlineRoomModel;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.LinkedList;

public class LiveDialogFragment extends DialogFragment implements ViewPager.OnPageChangeListener {

    /**
     * Page selected when the pager is set up; afterwards it tracks the page last selected.
     */
    private int mCurrentItem = 1;
    @BindView(R.id.viewpager)
    VerticalViewPager viewPager;
    private BaseFragmentPagerAdapter fragmentPagerAdapter;
    /**
     * The same list object is handed to the adapter, so clearing or adding here changes what the
     * adapter serves.
     */
    private LinkedList<Fragment> pageFragmentCache = new LinkedList<>();
    private int live_id;
    private int account_id;
    OnlineRoomModel.LiveBean bean;
    /**
     * View outside this dialog that onPageScrolled moves; only the four-argument constructor
     * supplies it.
     */
    private FrameLayout behindView;

    /**
     * For the framework's restore after a recreation; WatchLiveActivity drops such a copy.
     */
    public LiveDialogFragment() {
    }

    public LiveDialogFragment(FrameLayout behindView, int live_id, int account_id, OnlineRoomModel.LiveBean bean) {
        this.behindView = behindView;
        this.live_id = live_id;
        this.account_id = account_id;
        this.bean = bean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because initViewPager reads the viewPager field.
        ButterKnife.bind(this, view);

        // Lets the dialog window shrink when the keyboard opens, so inputs inside the pages stay
        // visible.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        initViewPagerData();
        initViewPager();
    }

    private void initViewPager() {
        // Keeps up to three pages on each side alive instead of destroying them when they go off
        // screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(this);
        // The child fragment manager ties the page fragments to this dialog's lifecycle rather
        // than to the activity's.
        fragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), pageFragmentCache);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.setCurrentItem(mCurrentItem);
    }

    private void initViewPagerData() {
        // Cleared first so a repeated call does not stack a second LayerFragment.
        pageFragmentCache.clear();
        LayerFragment fragment = new LayerFragment(live_id, account_id, bean);
        pageFragmentCache.add(fragment);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back first dismisses the dialog through super, then finishes the hosting activity.
        return new Dialog(getActivity(), R.style.MainDialog) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                getActivity().finish();
            }
        };
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Moves the view behind the pager along with the vertical scroll
        if (position == 0) {
            // Example: with a 1000 px tall behindView and 300 px scrolled from page 0, Y is -(300
            // - 1000) = 700; Y reaches 0 when the offset reaches 1000, so the view rises from
            // below into place.
            behindView.setY(-(positionOffsetPixels - behindView.getHeight()));
        } else if (position == 1) {
            // From page 1 the view moves up by exactly the scrolled pixels; for example, 300 px
            // gives Y = -300.
            behindView.setY(-positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentItem = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

        private FragmentManager mFragmentManager;
        private LinkedList<Fragment> pageFragmentCache;

        public BaseFragmentPagerAdapter(FragmentManager fm, LinkedList<Fragment> pageFragmentCache) {
            super(fm);
            mFragmentManager = fm;
            this.pageFragmentCache = pageFragmentCache;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the cached instance itself; FragmentPagerAdapter calls this only when no
            // fragment is already attached for the position.
            return pageFragmentCache.get(position);
        }

        @Override
        public Object instantiateItem(View container, int position) {

            return super.instantiateItem(container, position);
        }

        // Forces pages to be recreated on notifyDataSetChanged
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return pageFragmentCache.size();
        }

        public void setPageFragmentCache(LinkedList<Fragment> pageFragmentCache) {
            if (this.pageFragmentCache != null) {
                // Old pages are removed and the removal is executed at once, so that when
                // notifyDataSetChanged rebuilds the pages the adapter finds no old fragment by tag
                // and asks getItem for the new ones.
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                for (Fragment fragment : this.pageFragmentCache) {
                    transaction.remove(fragment);
                }
                transaction.commit();
                mFragmentManager.executePendingTransactions();
            }
            this.pageFragmentCache = pageFragmentCache;
            notifyDataSetChanged();
        }
    }
}
