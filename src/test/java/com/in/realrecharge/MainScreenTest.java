/*
 * Exercises Main_Screen against the test ApiServer: the wallet label and its pull-to-refresh,
 * logging out online and offline, the drawer entries and the fragment each one shows, the contact
 * dial intent, and the Custom Tab link. Each test starts from a logged-in session made by
 * openMainScreen or startAs.
 */
package com.in.realrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.in.realrecharge.Activities.LoginActivity;
import com.in.realrecharge.Activities.Main_Screen;
import com.in.realrecharge.AllFragments.Bill_Pay_Electricity;
import com.in.realrecharge.AllFragments.Dth_User_recharge;
import com.in.realrecharge.AllFragments.Pay_Telephone_bill;
import com.in.realrecharge.AllFragments.RechargeDatacard;
import com.in.realrecharge.Utility.SessionManagerUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Wallet, log out, the drawer's screens, contact and the link, for Arun (750) and Asha (500). */
public class MainScreenTest extends AppTest {

    @Test
    public void walletShowsTheBalanceAndPullToRefreshReloadsIt() throws Exception {
        Main_Screen activity = openMainScreen("6");
        assertEquals("750.0/-", balance(activity));

        // The 50 is spent on the server, outside the screen, so only a refresh can show the label
        // fall from 750 to 700.
        server.recharge(Map.of("id", "6", "provider_id", "112", "number", "9876543210", "amount", "50"));
        pullToRefresh(activity.findViewById(R.id.swipeToRefresh));
        waitFor(() -> balance(activity).equals("700.0/-"));
    }

    @Test
    public void logOutClearsTheSessionAndReturnsToLogin() throws Exception {
        Main_Screen activity = openMainScreen("1");
        // The action_settings menu item is the logout action.
        shadowOf(activity).clickMenuItem(R.id.action_settings);

        // The id is null rather than "1" because logout cleared the preferences and getUserDetails
        // maps absent keys to null.
        assertNull(new SessionManagerUser(activity).getUserDetails().get("id"));
        // The login intent is read from the application's shadow, not from the activity's.
        Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void logOutOfflineToastsAndKeepsTheSession() throws Exception {
        Main_Screen activity = openMainScreen("1");
        goOffline(activity);
        shadowOf(activity).clickMenuItem(R.id.action_settings);

        // When offline, logout stops at the connectivity check, so the session and its id "1"
        // remain.
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals("1", new SessionManagerUser(activity).getUserDetails().get("id"));
    }

    @Test
    public void drawerItemsOpenTheirForms() throws Exception {
        Main_Screen activity = openMainScreen("1");
        openDrawerItem(activity, R.id.nav_camera);
        // An exact class comparison is needed: Bill_Pay_Electricity extends Dth_User_recharge,
        // which extends Pay_Telephone_bill, so instanceof could not tell these forms apart.
        assertEquals(Dth_User_recharge.class, shownFragment(activity).getClass());
        openDrawerItem(activity, R.id.nav_gallery);
        assertEquals(Bill_Pay_Electricity.class, shownFragment(activity).getClass());
        openDrawerItem(activity, R.id.nav_slideshow);
        assertEquals(RechargeDatacard.class, shownFragment(activity).getClass());
        openDrawerItem(activity, R.id.nav_manage);
        assertEquals(Pay_Telephone_bill.class, shownFragment(activity).getClass());
    }

    @Test
    public void contactDialsTheNumber() throws Exception {
        Main_Screen activity = openMainScreen("1");
        openDrawerItem(activity, R.id.contect);

        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The contact entry opens the dialer with the number filled in rather than placing a call.
        assertEquals(Uri.parse("tel:0123456789"), dial.getData());
    }

    @Test
    public void openLinkStartsACustomTabWithTheWalletsLink() throws Exception {
        Main_Screen activity = openMainScreen("1");
        activity.findViewById(R.id.load_url).performClick();

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.url() + "/api_recharge/account.php?id=1", view.getDataString());
        // The session extra is what marks this view intent as a Custom Tab launch rather than a
        // plain browser one.
        assertTrue(view.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void openLinkDoesNothingWhileTheWalletHasNotLoaded() throws Exception {
        // User 99's wallet request fails, so there is no link to open.
        Main_Screen activity = startAs("99", Main_Screen.class);
        waitFor(() -> "Money Loading Fail".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.load_url).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
