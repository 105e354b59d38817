/*
 * Inflates the add-money form and connects its toolbar's navigation icon to the host activity's
 * Back handling.
 */
package com.in.realrecharge.AllFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.in.realrecharge.R;

/**
 * Add-money screen. Its button calls the activity's AddM (android:onClick in the layout).
 */
public class User_Add_Money extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_money, null);
        Toolbar toolbar = view.findViewById(R.id.toolbar3);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling onBackPressed lets the activity decide what Back means, just as the
                // system Back key would.
                getActivity().onBackPressed();
            }
        });
        return view;
    }
}
