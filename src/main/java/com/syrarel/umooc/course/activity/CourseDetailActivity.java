package com.syrarel.umooc.course.activity;

import android.app.Activity;

/**
 * Declared screen. The app opens it; it adds nothing to the platform Activity.
 */
public class CourseDetailActivity extends Activity{
}
