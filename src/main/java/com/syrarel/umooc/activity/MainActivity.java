/*
 * Creates both tab fragments once in onCreate and adds them to the same container. It then
 * switches by hiding one and showing the other, so each keeps its views while hidden. The tab bar
 * is filled in code with one data-bound item per entry of the titles and icons arrays, each item
 * calling showTab with its own index. mProgress maps Integer keys to Float values; other code sets
 * and reads it through setProgress and getProgress, and this class only holds it.
 */
package com.syrarel.umooc.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.milevex.rencai.R;
import com.mivatro.uilib.databinding.TabViewLayoutBinding;
import com.syrarel.core.modules.notification.PushUtil;
import com.syrarel.umooc.fragment.course.CourseFragment;
import com.syrarel.umooc.fragment.mine.MineFragment;

import java.util.HashMap;

/**
 * Main screen: the course tab and the mine tab, switched by the tab items at the bottom. It keeps
 * the course progress for the course list.
 */
public class MainActivity extends BaseActivity {

    private CourseFragment mCourseFragment;
    private MineFragment mMineFragment;
    /**
     * Two slots, matching the two titles, the two icons and the index test in showTab.
     */
    private TabViewLayoutBinding[] mTabs = new TabViewLayoutBinding[2];
    private HashMap<Integer, Float> mProgress = new HashMap<Integer, Float>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Chat notifications are posted from here on.
        PushUtil.getInstance();

        mCourseFragment = new CourseFragment();
        mMineFragment = new MineFragment();
        // The mine fragment is added hidden, so only the course fragment shows at first.
        getFragmentManager().beginTransaction()
                .add(R.id.main_content, mCourseFragment)
                .add(R.id.main_content, mMineFragment)
                .hide(mMineFragment)
                .commit();

        LinearLayout tabBar = (LinearLayout) findViewById(R.id.main_tab_bar);
        int[] titles = {R.string.tab_course, R.string.tab_mine};
        int[] icons = {R.drawable.tab_course_selector, R.drawable.tab_mine_selector};
        for (int i = 0; i < mTabs.length; i++) {
            // A final copy of i for the click listener, which cannot capture the changing loop
            // variable.
            final int index = i;
            mTabs[i] = TabViewLayoutBinding.inflate(getLayoutInflater(), tabBar, false);
            mTabs[i].setTitle(getString(titles[i]));
            // Applies the title binding now instead of on the next frame.
            mTabs[i].executePendingBindings();
            mTabs[i].resourceImg.setImageResource(icons[i]);
            mTabs[i].getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
            // Width 0 with weight 1 shares the bar's width equally among the tabs.
            tabBar.addView(mTabs[i].getRoot(), new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        showTab(0);
    }

    private void showTab(int index) {
        // Any index other than 0 picks the mine tab.
        Fragment show = index == 0 ? mCourseFragment : mMineFragment;
        Fragment hide = index == 0 ? mMineFragment : mCourseFragment;
        getFragmentManager().beginTransaction().hide(hide).show(show).commit();
        for (int i = 0; i < mTabs.length; i++) {
            // Only the chosen tab is marked selected; its title turns main_color and the rest
            // text_gray.
            mTabs[i].getRoot().setSelected(i == index);
            mTabs[i].recourceTv.setTextColor(getResources().getColor(i == index ? R.color.main_color : R.color.text_gray));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The mine tab starts its screens (the crop screen) from here, so it gets their results.
        mMineFragment.onActivityResult(requestCode, resultCode, data);
    }

    public void setProgress(HashMap<Integer, Float> progress) {
        // Keeps the given map itself, so later changes by the caller show through getProgress.
        mProgress = progress;
    }

    public HashMap<Integer, Float> getProgress() {
        return mProgress;
    }

    /**
     * The teacher's course selection changed: the course tab is brought to the front.
     */
    public void showCourseRemind() {
        showTab(0);
    }
}
