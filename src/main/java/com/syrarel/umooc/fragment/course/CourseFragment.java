package com.syrarel.umooc.fragment.course;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milevex.rencai.R;
import com.syrarel.cordova.WebActivity;
import com.syrarel.umooc.activity.MainActivity;
import com.syrarel.umooc.course.activity.CourseSelectActivity;
import com.syrarel.umooc.courseparse.StoreCourse;
import com.syrarel.umooc.courses.CoursesListView;
import com.syrarel.umooc.fragment.BaseFragment;
import com.syrarel.umooc.manager.CourseManager;
import com.syrarel.umooc.manager.ManagerFactory;
import com.syrarel.umooc.model.Account;
import com.syrarel.umooc.pulllistview.RTPullListView;
import com.syrarel.umooc.util.ApplicationSettings;
import com.syrarel.umooc.util.SharedPreferencesUtils;
import com.syrarel.umooc.util.WebURLConstans;
import com.syrarel.umooc.view.RemindView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Course tab: lists the account's store courses, refreshes them by pull-to-refresh and, for
 * non-students, offers a way to select teaching courses.
 */
public class CourseFragment extends BaseFragment implements RTPullListView.OnRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener {
    private CoursesListView courseList;
    private RemindView remind_view;
    private MainActivity mMainActivity;
    private View view;
    private Account mAccount;
    private String selectedCourse;
    private RelativeLayout select_course_rela;
    private RelativeLayout gif_rela;
    private TextView my_course;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view must be assigned before initViews, which looks up every child through it.
        view = inflater.inflate(R.layout.fragment_course, container, false);
        initViews(savedInstanceState);
        // Runs after initViews because it reads remind_view; the button listeners built in
        // initViews read mMainActivity only when clicked, by which time it is set.
        initVariables();
        loadData();
        return view;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void initViews(Bundle savedInstanceState) {
        // The account is read here rather than in initVariables because the isStu branches below
        // need it.
        mAccount = ManagerFactory.managerFactory().accountManager().getAccount();
        remind_view = (RemindView) view.findViewById(R.id.remind_view);
        gif_rela = (RelativeLayout) view.findViewById(R.id.gif_rela);
        remind_view.setRemindImage(R.drawable.app_h6);
        if (mAccount.isStu()) {
            remind_view.showRemindButton(R.string.activate_course);
            remind_view.setOnButtonClickListener(new View.OnClickListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.M)
                public void onClick(View v) {
                    Intent intent = new Intent(mMainActivity, WebActivity.class);
                    intent.putExtra("weburl", WebURLConstans.ACTIVITY + mAccount.getToken());
                    mMainActivity.startActivity(intent);

                }
            });

        } else {
            remind_view.setRemindText(R.string.hint_course_empty);
            remind_view.showRemindButton(R.string.hint_choose_teach_course);
            remind_view.setOnButtonClickListener(new View.OnClickListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.M)
                public void onClick(View v) {
                    Intent intent = new Intent(mMainActivity, CourseSelectActivity.class);
                    mMainActivity.startActivity(intent);

                }
            });
        }
        select_course_rela = (RelativeLayout) view.findViewById(R.id.select_course_rela);
        my_course = (TextView) view.findViewById(R.id.my_course);
        select_course_rela.setOnClickListener(this);
        if (mAccount.isStu()) {
            // Students never see the course-select bar.
            select_course_rela.setVisibility(View.GONE);
        }
        courseList = (CoursesListView) view.findViewById(R.id.courses_list_view);
        courseList.setCourseFragment(this);
        courseList.showAll();
        courseList.setOnRefreshListener(this);
        courseList.setOnItemClickListener(this);

    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void initVariables() {
        mMainActivity = (MainActivity) getActivity();
        mFragmentManager = getActivity().getFragmentManager();
        // The key is per user ("selectedCourse" plus the user id), so one account's selection is
        // not read for another; a missing key yields "".
        selectedCourse = SharedPreferencesUtils.getMsg(mMainActivity, "selectedCourse" + mMainActivity.mAccount.getUserID(), "");
        // A teacher with no saved selection sees the reminder at once; students get it only
        // through showRemind.
        if ((selectedCourse == null || selectedCourse.equals("")) && !mAccount.isStu()) {
            remind_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData() {
        loadCourses();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onRefresh() {
        SharedPreferences userPreferences = mMainActivity.getSharedPreferences(ApplicationSettings.SHARED_USER_PREFERNECE_NAME, Context.MODE_PRIVATE);
        // The stored timestamp is overwritten with "" rather than removed before the courses are
        // reloaded.
        userPreferences.edit().putString("BankAppSharedPreferenceKeyMyStoreTimestamp", "").commit();
        loadCourses();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The default is null here, unlike "" in initVariables, so a missing key skips the block
        // below.
        String select = SharedPreferencesUtils.getMsg(mMainActivity, "selectedCourse" + mMainActivity.mAccount.getUserID(), null);
        // Reacts only when the stored selection differs from the one read at creation;
        // selectedCourse is not updated here, so every later resume with a different stored value
        // repeats this.
        if (selectedCourse != null && select != null) {
            if (!select.equals(selectedCourse)) {
                if (!mAccount.isStu()) {
                    if (courseList != null) {
                        courseList.onRefreshComplete();
                        courseList.notifyChanged();
                        // The Handler binds to the looper of the thread running onResume, so the
                        // reminder shows on the UI thread 500 ms later.
                        new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                mMainActivity.showCourseRemind();
                                return false;
                            }
                        }).sendEmptyMessageDelayed(0, 500);
                    }
                }
            }
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public void loadCourses() {
        ManagerFactory.managerFactory().courseManager().requestMyStoreCourses(new CourseManager.CourseManagerCallback() {
            @Override
            public void onCoursesRequestSucceed(ArrayList<StoreCourse> courses) {
                // Progress is requested only after the course list succeeds; completing the
                // refresh and hiding the loading view happen in its callbacks.
                courseProgress();
            }

            @Override
            public void onCoursesRequestFail(String error) {
                // On failure the pull header and loading view are still reset so the list does not
                // stay in the refreshing state.
                courseList.onRefreshComplete();
                gif_rela.setVisibility(View.GONE);
            }
        });
    }

    public void courseProgress() {
        ManagerFactory.managerFactory().courseManager().requestCoursesProgress(new CourseManager.CourseProgressCallback() {


            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onCourseProgressRequestSucceed(HashMap<Integer, Float> CourseProgress) {
                // A null map leaves the list untouched; the refresh header is still reset and the
                // loading view hidden.
                if (CourseProgress != null) {
                    mMainActivity.setProgress(CourseProgress);
                    courseList.notifyChanged();
                }
                courseList.onRefreshComplete();
                gif_rela.setVisibility(View.GONE);
            }

            @Override
            public void onCourseProgressRequestFail(String error) {
                courseList.onRefreshComplete();
                gif_rela.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mMainActivity, CourseSelectActivity.class);
        mMainActivity.startActivity(intent);
    }

    /**
     * couse is a course count: 3 fills the format string with 3 and hides the reminder, 0 shows
     * it.
     */
    public void setSelectedCourse(int couse) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            my_course.setText(String.format(getString(R.string.text_you_have_some_course_format), couse));
        }
        showRemind(couse == 0);
    }


    public void showRemind(boolean isShow) {
        if (remind_view != null) {
            remind_view.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        // gif_rela is used without a null check, so this must not run before initViews.
        gif_rela.setVisibility(View.GONE);
    }

    public CoursesListView  getCourseList(){
        return courseList;
    }
}
