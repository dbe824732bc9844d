package com.syrarel.umooc.activity;

import android.app.Activity;

/**
 * Declared screen. The app opens it; it adds nothing to the platform Activity.
 */
public class GlosarryActivity extends Activity{
}
