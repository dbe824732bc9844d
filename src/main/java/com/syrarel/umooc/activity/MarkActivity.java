/*
 * Lists the bookmarks saved for one course and lets the user open or delete them. onCreate
 * resolves the course from the courseId extra and wires the list, and onResume reloads the
 * bookmarks from BookmarkDao, so the list is rebuilt each time the screen returns. The adapter's
 * getCount prunes bookmarks whose lesson, section or page no longer exists in the course; getView
 * and the click handler then look those up without null checks. A tap opens CourseLearnActivity at
 * the bookmarked page. The delete icon asks for confirmation in a dialog and then removes the
 * bookmark from the database and the list.
 */
package com.syrarel.umooc.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.milevex.rencai.R;
import com.lidroid.xutils.exception.DbException;
import com.syrarel.umooc.course.bookmark.dao.BookmarkDao;
import com.syrarel.umooc.course.bookmark.model.BookMarkModel;
import com.syrarel.umooc.courseparse.Lesson;
import com.syrarel.umooc.courseparse.LessonSection;
import com.syrarel.umooc.courseparse.StoreCourse;
import com.syrarel.umooc.manager.ManagerFactory;
import com.syrarel.umooc.message.utils.CommonUtils;
import com.syrarel.umooc.util.DateUtil;
import com.syrarel.umooc.util.StringUtil;
import com.syrarel.umooc.view.GenericHeaderView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarkActivity extends BaseActivity {

    private GenericHeaderView mHeaderView;
    private StoreCourse       mStoreCourse;
    private ListView          mBookmarksListView;
    /**
     * Null until the first onResume, and left as it was if a reload fails. The adapter reads and
     * prunes this list in place.
     */
    private List<BookMarkModel>     mBookmarks;

    private BookmarksListViewAdapter    mBookmarksListViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_header_listview_layout);

        mHeaderView = (GenericHeaderView) findViewById(R.id.generic_header_view);
        mHeaderView.setTitle(R.string.course_menu_bookmarks_title);
        mHeaderView.showBackButton();

        TextView emptyTextView = (TextView) findViewById(R.id.textView1);
        emptyTextView.setText(R.string.course_menu_bookmarks_empty_message);

        // mStoreCourse must be set here because onResume, which runs after onCreate, needs its ID.
        String courseID = getIntent().getStringExtra("courseId");
        mStoreCourse = getCourse(courseID);
        mBookmarksListView = (ListView) findViewById(R.id.listView1);
        mBookmarksListViewAdapter = new BookmarksListViewAdapter();
        mBookmarksListView.setAdapter(mBookmarksListViewAdapter);
        mBookmarksListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bookmark stores IDs. Each is resolved to its lesson, section and page object
                // and replaced by that object's getIndex(), so CourseLearnActivity receives
                // positions rather than IDs. position matches mBookmarks because getCount pruned
                // the list before the row was shown.
                BookMarkModel intentBookmark = mBookmarks.get(position);
                int lessonPositionInt = intentBookmark.getLessonId();
                int lessonSectionPositionInt = intentBookmark.getSectionId();
                int lessonSectionPagePositionInt = intentBookmark.getPageId();
                Lesson lesson = mStoreCourse.getCourse().getLesson(lessonPositionInt);
                lessonPositionInt = lesson.getIndex();
                LessonSection section = lesson.getSection(lessonSectionPositionInt);
                lessonSectionPositionInt = section.getIndex();
                LessonSection page = section.getPage(lessonSectionPagePositionInt);
                lessonSectionPagePositionInt = page.getIndex();

                Intent intent = new Intent(MarkActivity.this, CourseLearnActivity.class);
                intent.putExtra("GenericActivityCourseLessonPositionInt", lessonPositionInt);
                intent.putExtra("GenericActivityCourseLessonSectionPositionInt", lessonSectionPositionInt);
                intent.putExtra("GENERIC_ACTIVITY_COURSE_LESSON_SECTION_PAGE_POSITION_INT",
                        lessonSectionPagePositionInt);
                intent.putExtra("courseId", mStoreCourse.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The course ID is parsed as an integer for the query. A non-numeric ID or a database
        // error is only logged, leaving mBookmarks unchanged.
        try {
			mBookmarks = BookmarkDao.getInstance(getBaseContext()).findByCourseId(Integer.valueOf(mStoreCourse.getId()));//从数据库中获取缓存的书签列表
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (DbException e) {
			e.printStackTrace();
		}

        // Triggers getCount, which hides or shows the list and prunes stale bookmarks.
        mBookmarksListViewAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter reads mBookmarks directly and keeps no copy, so calling notifyDataSetChanged
     * after any change to that list is enough to refresh the rows.
     */
    private class BookmarksListViewAdapter extends BaseAdapter {

        public BookmarksListViewAdapter() {
        }

        @Override
        public int getCount() {
            int count = 0;
            if (mBookmarks == null || mBookmarks.size() == 0) {
                mBookmarksListView.setVisibility(View.GONE);
            } else {
                if (mBookmarksListView.getVisibility() == View.GONE) {
                    mBookmarksListView.setVisibility(View.VISIBLE);
                }
                // Drop bookmarks whose lesson, section or page no longer exists
                for (int i = mBookmarks.size() - 1; i >= 0; i--) {
                    BookMarkModel temp = mBookmarks.get(i);
                    Lesson lesson = mStoreCourse.getCourse().getLesson(temp.getLessonId());
                    if (lesson == null) {
                        mBookmarks.remove(temp);
                    } else {
                        LessonSection section = lesson.getSection(temp.getSectionId());
                        if (section == null) {
                            mBookmarks.remove(temp);
                        } else {
                            LessonSection pSection = section.getPage(temp.getPageId());
                            if (pSection == null) {
                                mBookmarks.remove(temp);
                            }
                        }
                    }

                }
                count = mBookmarks.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the bookmark; row code reads mBookmarks directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is built on every call; convertView is not reused.
            BookmarksListViewItem item = new BookmarksListViewItem(MarkActivity.this);
            BookMarkModel bookmark = mBookmarks.get(position);
            String date = DateUtil.toDateString(bookmark.getDate());
            // No null checks here, because getCount has already removed bookmarks whose lesson,
            // section or page is missing.
            LessonSection section = mStoreCourse.getCourse().getLesson(bookmark.getLessonId())
                    .getSection(bookmark.getSectionId());
            LessonSection page = section.getPage(bookmark.getPageId());
            String title = page.getTitle();
            int pageNumber = page.getIndex();

            // The inner format puts the date in front of the page-number string resource, which
            // must hold one placeholder that takes the number. The page index is shown 1-based, so
            // index 0 appears as page 1, and the row reads as title, date and page label.
            item.setTitle(String.format("%s %s", title,
                    String.format("%s " + getResources().getString(R.string.course_menu_bookmarks_page_number), date, pageNumber + 1)));
            item.setPosition(position);
            item.setOnDeleteListener(new OnDeleteListener() {
                @Override
                public void onDelete(View view, int position) {
                    // The position is kept in a field because the confirm button runs later. Each
                    // delete tap on a row overwrites it.
                    mDialogPosition = position;
                    // A two-button dialog from CommonUtils; its message, cancel and confirm views
                    // are found by ID and filled in here.
                    final Dialog noupdateDialog = CommonUtils.getDialog(MarkActivity.this);
                    TextView forward_name = (TextView) noupdateDialog.findViewById(R.id.forward_name);
                    forward_name.setText(R.string.course_menu_bookmarks_delete_dialog_message);

                    noupdateDialog.findViewById(R.id.forward_cancel).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            noupdateDialog.dismiss();
                        }
                    });

                    TextView forward_confirm = (TextView) noupdateDialog.findViewById(R.id.forward_confirm);

                    forward_confirm.setText(R.string.comfirm);
                    forward_confirm.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                // deleteMark receives mDialogPosition, the same field it indexes
                                // again below, so both reads refer to one bookmark. A
                                // JSONException is only logged, and the dialog closes either way.
                                deleteMark(mDialogPosition);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            noupdateDialog.dismiss();
                        }
                    });
                }
            });
            return item;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    /**
     * Lets a row report which list position the user asked to delete.
     */
    private interface OnDeleteListener {
        void onDelete(View view, int position);
    }

    /**
     * One bookmark row: a title and a delete icon. The row holds its list position and passes it
     * to the listener when the icon is clicked; without a listener, the click does nothing.
     */
    private class BookmarksListViewItem extends LinearLayout {

        private TextView         mTitleTextView;
        private ImageView        mDeleteImageView;
        private OnDeleteListener mOnDeleteListener;
        private int              mPosition;

        public BookmarksListViewItem(Context context) {
            super(context);
            initView(context);
        }

        public BookmarksListViewItem(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView(context);
        }

        private void initView(Context context) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with this row as the root attaches the layout's views directly inside it.
            View view = inflater.inflate(R.layout.coursemenuactivity_bookmarklistview_item, BookmarksListViewItem.this);

            mTitleTextView = (TextView) view.findViewById(R.id.more_card);
            mDeleteImageView = (ImageView) view.findViewById(R.id.listview_setting_hotline);
            mDeleteImageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mOnDeleteListener != null) {
                        mOnDeleteListener.onDelete(BookmarksListViewItem.this, mPosition);
                    }
                }
            });
        }

        public void setTitle(String title) {
            mTitleTextView.setText(title);
        }

        public void setPosition(int position) {
            mPosition = position;
        }

        public void setOnDeleteListener(OnDeleteListener listener) {
            mOnDeleteListener = listener;
        }
    }

    private int mDialogPosition;

    /**
     * Deletion happens only when the user ID, turned into a string, passes StringUtil.valid;
     * otherwise the database and the list stay unchanged.
     */
    private void deleteMark(int position) throws JSONException {

        BookMarkModel b = mBookmarks.get(position);
        int lessonPositionInt = b.getLessonId();
        int lessonSectionPositionInt = b.getSectionId();
        int lessonSectionPagePositionInt = b.getPageId();
        // A non-numeric course ID throws NumberFormatException from here. The only caller catches
        // just JSONException.
        int id = Integer.valueOf(mStoreCourse.getId());
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        object.put("courseID", id);
        String userid = ManagerFactory.managerFactory().accountManager().getUserId() + "";
        if (StringUtil.valid(userid)) {
            // The user ID string is parsed back to an integer for the record.
            object.put("userID", Integer.valueOf(userid));
            object.put("lessonID", lessonPositionInt);
            object.put("sectionID", lessonSectionPositionInt);
            object.put("pageID", lessonSectionPagePositionInt);
            array.put(object);
            
            // The database row is deleted before the list entry. The list entry is then removed by
            // index, since the argument is an int, and the refresh reruns the pruning in getCount.
            BookmarkDao.getInstance(getBaseContext()).deleteBookmark(mBookmarks.get(mDialogPosition));
            mBookmarks.remove(mDialogPosition);
            mBookmarksListViewAdapter.notifyDataSetChanged();
        }
    }
}
