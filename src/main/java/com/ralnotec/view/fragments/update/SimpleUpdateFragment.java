package com.ralnotec.view.fragments.update;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnotec.navigation.NavigationManager;
import com.ralnotec.navigation.SimpleFlow;
import com.ralnotec.view.fragments.BaseFragment;

/**
 * The update gate of UpdateFragment for the simple flows (my trips), same screen and button.
 */
public class SimpleUpdateFragment extends BaseFragment<SimpleFlow> {

    @Override
    public NavigationManager.BackAction onBackAction() {
        return NavigationManager.BackAction.Nothing;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return UpdateFragment.createUpdateView(this, inflater, container);
    }
}
