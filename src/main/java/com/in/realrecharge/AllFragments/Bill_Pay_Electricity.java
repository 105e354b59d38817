package com.in.realrecharge.AllFragments;

import com.in.realrecharge.R;

/**
 * Electricity bill screen: the DTH form with the electricity boards and a consumer number.
 */
public class Bill_Pay_Electricity extends Dth_User_recharge {

    public Bill_Pay_Electricity() {
        operetors = new int[]{0, 51, 52, 53, 54, 55};
        title = R.string.electricity_title;
        providers = R.array.electricity;
        numberHint = "Consumer Number";
    }
}
