package com.syrarel.umooc.message.activity;

import android.app.Activity;

/**
 * Declared screen. The app opens it; it adds nothing to the platform Activity.
 */
public class MyMessageActivity extends Activity{
}
