package com.syrarel.umooc.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

/**
 * Base of the main screen's tabs: each builds its views, reads its variables and loads its data.
 */
public abstract class BaseFragment extends Fragment {

    protected FragmentManager mFragmentManager;

    public abstract void initViews(Bundle savedInstanceState);

    public abstract void initVariables();

    public abstract void loadData();
}
