/*
 * Shows a static idle screen. onCreateView inflates the idle layout and binds it with ButterKnife,
 * keeping the returned Unbinder so onDestroyView can release those bindings; getInstance hands out
 * the one instance created when the class loads.
 */
package com.evlevo.chromecastapps.countdownonchromecast.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evlevo.chromecastapps.countdownonchromecast.R;

public class IdleFragment extends Fragment {

    private static IdleFragment ourInstance = new IdleFragment();

    private Unbinder unbinder;

    public static IdleFragment getInstance() {
        if(ourInstance == null) {
            ourInstance = new IdleFragment();
        }
        return ourInstance;
    }

    public IdleFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_idle, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onCreateView having run first; otherwise unbinder is still null.
        unbinder.unbind();
    }
}
