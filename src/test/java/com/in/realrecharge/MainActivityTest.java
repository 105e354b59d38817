/*
 * Checks MainActivity's balance label, operator spinner and browser link against the test
 * ApiServer. It uses a user with a wallet and also user 99, whose wallet load fails.
 */
package com.in.realrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.in.realrecharge.Activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    @Test
    public void showsTheBalanceChoosesAnOperatorAndOpensTheLink() throws Exception {
        MainActivity activity = startAs("1", MainActivity.class);
        TextView balance = activity.findViewById(R.id.textView6);
        waitFor(() -> balance.getText().toString().equals("500.0/-"));

        activity.spinner.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        // Spinner position 4 yields selectedOperator 2, so the field holds a mapped operator
        // rather than the list position.
        assertEquals(2, activity.selectedOperator);

        activity.findViewById(R.id.load_in_browser).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link is built from the server URL and the logged-in user's id.
        assertEquals(server.url() + "/api_recharge/account.php?id=1", view.getDataString());
    }

    @Test
    public void linkDoesNothingWhileTheWalletHasNotLoaded() throws Exception {
        MainActivity activity = startAs("99", MainActivity.class);
        waitFor(() -> "Money Loading Fail".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.load_in_browser).performClick();
        // With no wallet loaded, the button starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
