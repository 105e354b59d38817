package com.in.realrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.in.realrecharge.Activities.MainActivity;
import com.in.realrecharge.Utility.SessionManagerUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    @Test
    public void showsTheBalanceChoosesAnOperatorAndOpensTheLink() throws Exception {
        new SessionManagerUser(RuntimeEnvironment.getApplication()).createLoginSession("1", "", "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView balance = activity.findViewById(R.id.textView6);
        waitFor(() -> balance.getText().toString().equals("500.0/-"));

        activity.spinner.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.selectedOperator);

        activity.findViewById(R.id.load_in_browser).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.url() + "/api_recharge/account.php?id=1", view.getDataString());
    }

    @Test
    public void linkDoesNothingWhileTheWalletHasNotLoaded() throws Exception {
        new SessionManagerUser(RuntimeEnvironment.getApplication()).createLoginSession("99", "", "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "Money Loading Fail".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.load_in_browser).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
