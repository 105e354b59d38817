package com.in.realrecharge.AllFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.in.realrecharge.R;

/**
 * DTH recharge screen. It is the telephone bill form with the DTH providers and a subscriber id
 * in place of the number; the request and the receipt are the same.
 */
public class Dth_User_recharge extends Pay_Telephone_bill {
    public int title = R.string.dth_title;
    public int providers = R.array.dth;
    public String numberHint = "Subscriber ID";

    public Dth_User_recharge() {
        operetors = new int[]{0, 31, 32, 33, 34, 35};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View form = super.onCreateView(inflater, container, savedInstanceState);
        ((Toolbar) form.findViewById(R.id.toolbar4)).setTitle(title);
        ((EditText) form.findViewById(R.id.number)).setHint(numberHint);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                providers, R.layout.spinner_desigen);
        adapter.setDropDownViewResource(R.layout.spinner_desigen);
        spinner.setAdapter(adapter);
        return form;
    }
}
