/*
 * Checks the order list, reached from the main screen's report button and from the drawer, against
 * orders created directly on the server with server.recharge. Helpers count the list rows and read
 * fields from a row. The tests cover row content and colour, reloading through the menu, the
 * empty-list marker and the offline toast.
 */
package com.in.realrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.in.realrecharge.Activities.Main_Screen;
import com.in.realrecharge.AllFragments.UserRrancations;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Order history for Lata (300, orders made here), Kiran (100, an order after none) and John. */
public class HistoryTest extends AppTest {

    private static int rows(Main_Screen activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.order_list)).getAdapter();
        // Before the first response arrives the list may have no adapter yet, which counts as zero
        // rows.
        return adapter == null ? 0 : adapter.getCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsOneRowPerOrderAndReloads() throws Exception {
        Main_Screen activity = openMainScreen("5");
        // Orders are made on the server directly rather than through the forms, so the list has
        // known contents.
        server.recharge(Map.of("id", "5", "provider_id", "112", "number", "9811111111", "amount", "25"));
        server.recharge(Map.of("id", "5", "provider_id", "18", "number", "9822222222", "amount", "40"));
        activity.findViewById(R.id.view_report).performClick();
        waitFor(() -> rows(activity) == 2);

        ListView list = activity.findViewById(R.id.order_list);
        // Row 1 holds the second order created, so the list keeps the order in which they were
        // made. Passing null makes the adapter build a fresh row view.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("9822222222", text(row, R.id.textView60));
        assertEquals("success", text(row, R.id.textView64));
        // A "success" status is drawn on a solid background of #5FBA7D.
        assertEquals(Color.parseColor("#5FBA7D"), ((ColorDrawable) row.findViewById(R.id.textView64).getBackground()).getColor());
        assertEquals("40", text(row, R.id.textView63));
        assertTrue(text(row, R.id.textView56).matches("Order ID:\\d+"));

        server.recharge(Map.of("id", "5", "provider_id", "19", "number", "9833333333", "amount", "10"));
        // The reload menu item fetches the list again, and the count rises from 2 to 3 with the
        // third order.
        shadowOf(activity).clickMenuItem(R.id.reload);
        waitFor(() -> rows(activity) == 3);
    }

    @Test
    public void userWithNoOrdersSeesNoOrderUntilAReloadFindsOne() throws Exception {
        Main_Screen activity = openMainScreen("7");
        openDrawerItem(activity, R.id.nav_share);
        assertTrue(shownFragment(activity) instanceof UserRrancations);
        // The No_order view appears only after the empty answer arrives, which is why the test
        // waits.
        waitFor(() -> activity.findViewById(R.id.No_order).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(activity));

        server.recharge(Map.of("id", "7", "provider_id", "112", "number", "9844444444", "amount", "30"));
        shadowOf(activity).clickMenuItem(R.id.reload);
        waitFor(() -> rows(activity) == 1);
        // Once a reload finds an order, the empty marker is hidden with GONE, not just INVISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.No_order).getVisibility());
    }

    @Test
    public void offlineHistoryToastsNoInternet() throws Exception {
        Main_Screen activity = openMainScreen("4");
        // The network is cut before the history opens, so the toast comes from the screen's
        // connectivity check.
        goOffline(activity);
        openDrawerItem(activity, R.id.nav_share);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
