/*
 * Base for fragments that inflate the layout from getLayoutId, then call initView and
 * initDataCreate in that order once the view exists, and initDataResume on every resume. Because
 * onViewCreated runs before onResume, initDataCreate always comes before the first initDataResume.
 */
package com.dalrerio.travel.base.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false leaves attaching to the fragment manager, while the container still supplies the
        // layout params.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        initDataCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        initDataResume();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initDataCreate();

    protected abstract void initDataResume();

    /**
     * Back key from the host activity; true when the page used it.
     */
    public abstract boolean onKeyDown(KeyEvent event);
}
