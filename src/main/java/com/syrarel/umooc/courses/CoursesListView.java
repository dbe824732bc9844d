/*
 * Pull-to-refresh list of the user's store courses, built entirely in code. fill() copies the
 * course manager's current courses into a local list and refreshes the adapter, which reads only
 * that copy. Each row shows the course name and a learnt percent taken from the hosting
 * MainActivity's progress map, which is keyed by the numeric course id. The CourseFragment, when
 * set, is told the course count after showAll() and after notifyChanged().
 */
package com.syrarel.umooc.courses;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milevex.rencai.R;
import com.syrarel.umooc.activity.MainActivity;
import com.syrarel.umooc.activity.MyStoreCourseMenuItemActivity;
import com.syrarel.umooc.courseparse.StoreCourse;
import com.syrarel.umooc.fragment.course.CourseFragment;
import com.syrarel.umooc.manager.ManagerFactory;
import com.syrarel.umooc.pulllistview.RTPullListView;
import com.syrarel.umooc.util.MetrisUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The course tab's list: one row per cached store course with its name and learnt percent. A row
 * click opens the course menu.
 */
public class CoursesListView extends RTPullListView {

    /**
     * A snapshot of the course manager's list. It changes only in fill(), followed by
     * notifyDataSetChanged().
     */
    private final ArrayList<StoreCourse> mCourses = new ArrayList<StoreCourse>();

    private final CoursesAdapter mAdapter = new CoursesAdapter();

    /**
     * This may be null, and every call on it is guarded.
     */
    private CourseFragment mCourseFragment;

    public CoursesListView(Context context) {
        super(context);
    }

    public CoursesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCourseFragment(CourseFragment courseFragment) {
        mCourseFragment = courseFragment;
    }

    /**
     * Shows the cached courses. An empty cache leaves the fragment's loading view until the
     * courses arrive (notifyChanged).
     */
    public void showAll() {
        setAdapter(mAdapter);
        fill();
        // Unlike notifyChanged(), this does not report a count of 0, so an empty cache leaves the
        // fragment as it is.
        if (!mCourses.isEmpty() && mCourseFragment != null) {
            mCourseFragment.setSelectedCourse(mCourses.size());
        }
    }

    /** Refills the rows from the cached courses and tells the fragment their count. */
    public void notifyChanged() {
        // The adapter is attached here in case the courses arrive before showAll() has run.
        if (getAdapter() == null) {
            setAdapter(mAdapter);
        }
        fill();
        if (mCourseFragment != null) {
            mCourseFragment.setSelectedCourse(mCourses.size());
        }
    }

    private void fill() {
        // The list is cleared first so that a refill replaces the rows instead of appending to
        // them.
        mCourses.clear();
        mCourses.addAll(ManagerFactory.managerFactory().courseManager().getMyStoreCourses());
        mAdapter.notifyDataSetChanged();
    }

    /** Learnt percent of a course, 0 when no progress is known. */
    private int progressPercent(StoreCourse course) {
        // Progress is only available when the list is hosted by MainActivity. Any other host shows
        // 0 for every course.
        if (!(getContext() instanceof MainActivity)) {
            return 0;
        }
        HashMap<Integer, Float> progress = ((MainActivity) getContext()).getProgress();
        Float value = null;
        try {
            // The course id is text. A non-numeric id makes Integer.valueOf throw, which leaves
            // value null and gives 0.
            value = progress.get(Integer.valueOf(course.getId()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Example: a stored progress of 0.375 becomes 37.5, which rounds to 38.
        return value == null ? 0 : Math.round(value * 100);
    }

    private void openCourse(StoreCourse course) {
        Intent intent = new Intent(getContext(), MyStoreCourseMenuItemActivity.class);
        // courseId is passed as a String, exactly as the course holds it.
        intent.putExtra("courseId", course.getId());
        intent.putExtra("img_url", course.getImgUrl());
        getContext().startActivity(intent);
    }

    private class CoursesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCourses.size();
        }

        @Override
        public Object getItem(int position) {
            return mCourses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position, because the courses carry no numeric key here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is always a row from createRow, so child 0 is the name and child 1
            // the percent. The two must stay in this order.
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = createRow(parent.getContext());
            }
            final StoreCourse course = mCourses.get(position);
            ((TextView) row.getChildAt(0)).setText(course.getName());
            ((TextView) row.getChildAt(1)).setText(getResources().getString(R.string.courses_list_progress_format, progressPercent(course)));
            // The listener is set again on every bind so that a recycled row opens the course it
            // now shows.
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCourse(course);
                }
            });
            return row;
        }

        private LinearLayout createRow(Context context) {
            // 16 dp is converted to pixels so the padding scales with screen density.
            int padding = MetrisUtil.dip2Pixel(context, 16);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);

            TextView name = new TextView(context);
            name.setTextColor(0xFF333333);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // A width of 0 with weight 1 lets the name take the remaining width and pushes the
            // percent to the right edge.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            TextView percent = new TextView(context);
            percent.setTextColor(0xFF888888);
            percent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.addView(percent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return row;
        }
    }
}
