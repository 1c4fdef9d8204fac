/*
 * Fixes how the fragment creates its view: inflate the getRes() layout, run init and then setData
 * on that view, and return it.
 */
package com.seltavan.legalaffairs.handrelease.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the tabs: inflates getRes(), then init and setData with the inflated view.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getRes(), container, false);
        init(view);
        setData(view);
        return view;
    }

    protected abstract int getRes();

    protected abstract void init(View view);

    protected abstract void setData(View view);
}
