package com.syrarel.umooc.classes.activity;

import android.app.Activity;

/**
 * Declared screen. The app opens it; it adds nothing to the platform Activity.
 */
public class ClassesActivity extends Activity{
}
