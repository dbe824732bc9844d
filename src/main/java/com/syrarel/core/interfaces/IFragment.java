package com.syrarel.core.interfaces;

import android.os.Bundle;

/**
 * The steps of a fragment's life: variables, views, data, and cancelling what is loading.
 */
public interface IFragment {

    void initVariables(Bundle savedInstanceState);

    void initViews(Bundle savedInstanceState);

    void initVariables();

    void loadData();

    void cancelLoad();
}
