/*
 * Shows the result of a recharge using the arguments given by the recharge forms: the payment id,
 * the number, the amount and the server's message. The toolbar's back arrow goes back to the form
 * beneath.
 */
package com.in.realrecharge.AllFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.InterstitialAd;
import com.in.realrecharge.R;

public class Recharge_Success extends Fragment {

    public View view;
    public Context context;
    private InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_recharge_complete,null);
        context=getContext();
        Toolbar toolbar =view.findViewById(R.id.toolbar2);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // The fragment must be created with an arguments Bundle, or getArguments returns null and
        // this throws. A missing key gives null, which leaves that field's text empty.
        String meaagess=getArguments().getString("message");
        String payid=getArguments().getString("payid");
        getArguments().getString("status");
        getArguments().getString("txn");
        String number=getArguments().getString("number");
        String amount=getArguments().getString("amount");
        TextView txPayid=view.findViewById(R.id.textView8);
        TextView txamount=view.findViewById(R.id.textView12);
        TextView txnumber=view.findViewById(R.id.textView11);
        TextView txtotal=view.findViewById(R.id.textView16);
        TextView txmeaagesss=view.findViewById(R.id.textView19);
        txPayid.setText(payid);
        txnumber.setText(number);
        txamount.setText(amount);
        // The total is set to the same entered amount, so the two fields always match here.
        txtotal.setText(amount);
        txmeaagesss.setText(meaagess);
        return view;
    }
}
