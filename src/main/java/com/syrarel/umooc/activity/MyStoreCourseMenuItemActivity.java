/*
 * Menu overlay for one course, opened with courseId and img_url extras. Each public View-parameter
 * method handles a click: it opens one screen, passing the course ID or, for the score screen,
 * img_url, and then closes the menu. A touch release that no view handled also closes it, as does
 * the menu key.
 */
package com.syrarel.umooc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.milevex.rencai.R;
import com.syrarel.umooc.course.activity.CourseDetailActivity;
import com.syrarel.umooc.courseparse.StoreCourse;
import com.syrarel.umooc.util.UmengRecordUtil;

public class MyStoreCourseMenuItemActivity extends BaseActivity {
  private StoreCourse mStoreCourse;
  private String img_url;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mystorecoursedetail_menu_item_layout);
    String courseID = getIntent().getStringExtra("courseId");
    img_url = getIntent().getStringExtra("img_url");
    mStoreCourse = getCourse(courseID);
    
    // For course type 4 the glossary entry is hidden; the other entries stay.
    if(mStoreCourse.getCourseType() == 4){
    	findViewById(R.id.menu_glosarry).setVisibility(View.GONE);
    }

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Activity.onTouchEvent receives only touches no view handled, so lifting a finger outside the
    // buttons closes the menu.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      finish();
    }
    return super.onTouchEvent(event);
  }


  public void detail(View v){
	  UmengRecordUtil.getInstance().startRecord("COURSE_DETAIL");
	  startActivity(new Intent(getBaseContext(), CourseDetailActivity.class).putExtra("courseId", mStoreCourse.getId()));
	  MyStoreCourseMenuItemActivity.this.finish();
  }
  
  public void score(View v) {

    // The score screen gets only img_url, not the course ID.
    Intent i = new Intent(this, ScoreActivity.class);
    i.putExtra("img_url", img_url);
    startActivity(i);
    finish();
  }
  
  public void glosarry(View v){
    Intent i = new Intent(this, GlosarryActivity.class);
    i.putExtra("courseId", mStoreCourse.getId());
    startActivity(i);
    finish();
  }
  
  public void mark(View v){
    Intent i = new Intent(this, MarkActivity.class);
    i.putExtra("courseId", mStoreCourse.getId());
    startActivity(i);
    finish();
  }

  public void note(View v){
    Intent i = new Intent(this, NoteActivity.class);
    i.putExtra("courseId", mStoreCourse.getId());
    startActivity(i);
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
      // The menu key closes this menu. The event still goes on to the superclass.
      if (keyCode == KeyEvent.KEYCODE_MENU) {
          this.finish();
      }
      return super.onKeyDown(keyCode, event);

  }
}
