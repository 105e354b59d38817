/*
 * Pays through the main screen's mobile form and through the DTH, electricity, data-card and
 * telephone forms opened from the drawer, then checks either the receipt fragment or the refusal.
 * fill sets the operator spinner, the number and the amount; submit also presses the drawer form's
 * button, and payForm also opens the form first. assertReceipt waits for Recharge_Success and
 * compares its fields with what was entered. The validation tests change one field at a time and
 * read the error set by each check.
 */
package com.in.realrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.in.realrecharge.Activities.Main_Screen;
import com.in.realrecharge.AllFragments.Recharge_Success;
import com.in.realrecharge.AllFragments.User_Add_Money;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Mobile recharge on the main screen and the four drawer forms. Ravi (1000) pays, Meena (20) and
 * John (0) fall short.
 */
public class RechargeTest extends AppTest {

    /** Picks the operator at that place in the list, types the number and amount and submits. */
    private static void fill(View form, int spinnerId, int operator, String number, String amount) {
        ((Spinner) form.findViewById(spinnerId)).setSelection(operator);
        // Idling lets the spinner's selection listener run before the text fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.number)).setText(number);
        ((EditText) form.findViewById(R.id.amount)).setText(amount);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String error(View view, int id) {
        // String.valueOf turns a missing error into "null", so the comparison fails cleanly
        // instead of throwing.
        return String.valueOf(((EditText) view.findViewById(id)).getError());
    }

    /** Waits for the receipt and checks that it shows what was paid. */
    private static void assertReceipt(Main_Screen activity, String number, String amount) throws Exception {
        waitFor(() -> shownFragment(activity) instanceof Recharge_Success);
        View receipt = shownFragment(activity).getView();
        // Receipt references begin with "RR" and the rest varies per order, so only the prefix is
        // checked.
        assertTrue(text(receipt, R.id.textView8).startsWith("RR"));
        assertEquals(number, text(receipt, R.id.textView11));
        assertEquals(amount, text(receipt, R.id.textView12));
        // The amount appears twice on the receipt, and both must match what was paid.
        assertEquals(amount, text(receipt, R.id.textView16));
        assertEquals("Recharge of " + amount + " to " + number + " successful", text(receipt, R.id.textView19));
    }

    /** Fills a drawer form and presses its button. */
    private static void submit(View form, int provider, String number, String amount) {
        // The drawer forms use the same dthspinner and button2 ids; the DTH and electricity forms
        // reuse Pay_Telephone_bill's view.
        fill(form, R.id.dthspinner, provider, number, amount);
        form.findViewById(R.id.button2).performClick();
    }

    /** Opens a drawer form, fills it and presses its button. */
    private static View payForm(Main_Screen activity, int item, int provider, String number, String amount) {
        openDrawerItem(activity, item);
        View form = shownFragment(activity).getView();
        submit(form, provider, number, amount);
        return form;
    }

    @Test
    public void mobileRechargeShowsTheReceiptAndLowersTheBalance() throws Exception {
        Main_Screen activity = openMainScreen("2");
        double before = Double.parseDouble(balance(activity).replace("/-", ""));
        // The main screen's form lives in the activity's window, so the decor view is passed as
        // the form root.
        fill(activity.getWindow().getDecorView(), R.id.planets_spinner, 1, "9876543210", "50");
        activity.findViewById(R.id.recharge).performClick();

        assertReceipt(activity, "9876543210", "50");
        // The balance falls by the amount paid, so a balance of 1000.0 and a payment of 50 give
        // "950.0/-".
        waitFor(() -> balance(activity).equals((before - 50) + "/-"));
    }

    @Test
    public void rejectedRechargeToastsTheServersMessage() throws Exception {
        Main_Screen activity = openMainScreen("3");
        // This server-side recharge lowers user 3's balance after the screen has loaded it. The
        // form's own balance check therefore still passes on the old figure, and the refusal comes
        // from the server.
        server.recharge(Map.of("id", "3", "provider_id", "1", "number", "9000000003", "amount", "15"));
        fill(activity.getWindow().getDecorView(), R.id.planets_spinner, 2, "9876543210", "10");
        activity.findViewById(R.id.recharge).performClick();

        waitFor(() -> "Recharge failed: insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tooLittleBalanceOpensAddMoney() throws Exception {
        Main_Screen activity = openMainScreen("4");
        fill(activity.getWindow().getDecorView(), R.id.planets_spinner, 1, "9876543210", "10");
        activity.findViewById(R.id.recharge).performClick();
        // The refusal here happens in the app, so idling once is enough and no server wait is
        // needed.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("you Don't Have enough Money Add Now", ShadowToast.getTextOfLatestToast());
        assertTrue(shownFragment(activity) instanceof User_Add_Money);
    }

    @Test
    public void mobileRechargeChecksTheFormInOrder() throws Exception {
        Main_Screen activity = openMainScreen("2");
        View screen = activity.getWindow().getDecorView();
        fill(screen, R.id.planets_spinner, 1, "", "10");
        activity.findViewById(R.id.recharge).performClick();
        // Each step fixes the previous fault and brings in the next one, in the order the form
        // checks them: an empty number, a number that is not 10 digits long, operator position 0,
        // then an amount "." that is not a number.
        assertEquals("Enter Number", error(screen, R.id.number));

        fill(screen, R.id.planets_spinner, 1, "98765", "10");
        activity.findViewById(R.id.recharge).performClick();
        assertEquals("Enter valid Number 10 digit", error(screen, R.id.number));

        fill(screen, R.id.planets_spinner, 0, "9876543210", "10");
        activity.findViewById(R.id.recharge).performClick();
        // A missing operator is reported on the amount field, not on the spinner.
        assertEquals("Select Operater", error(screen, R.id.amount));

        fill(screen, R.id.planets_spinner, 1, "9876543210", ".");
        activity.findViewById(R.id.recharge).performClick();
        assertEquals("Enter valid Amount", error(screen, R.id.amount));
    }

    @Test
    public void dthRechargeReachesTheReceipt() throws Exception {
        Main_Screen activity = openMainScreen("2");
        payForm(activity, R.id.nav_camera, 2, "3001234567", "120");
        assertReceipt(activity, "3001234567", "120");
    }

    @Test
    public void electricityBillReachesTheReceipt() throws Exception {
        Main_Screen activity = openMainScreen("2");
        // The electricity form accepts a consumer number that is not 10 digits, unlike the
        // data-card form.
        payForm(activity, R.id.nav_gallery, 3, "CN4455", "230");
        assertReceipt(activity, "CN4455", "230");
    }

    @Test
    public void dataCardRechargeChecksTheNumberAndReachesTheReceipt() throws Exception {
        Main_Screen activity = openMainScreen("2");
        // The data-card form demands 10 digits, so "12345" is refused before any request is sent.
        View form = payForm(activity, R.id.nav_slideshow, 1, "12345", "99");
        assertEquals("Enter valid Number 10 digit", error(form, R.id.number));

        submit(form, 1, "8123456789", ".");
        assertEquals("Enter valid Amount", error(form, R.id.amount));

        submit(form, 1, "8123456789", "99");
        assertReceipt(activity, "8123456789", "99");
    }

    @Test
    public void telephoneBillReachesTheReceipt() throws Exception {
        Main_Screen activity = openMainScreen("2");
        // A 7-digit telephone number passes, so this form does not apply the 10-digit rule.
        payForm(activity, R.id.nav_manage, 4, "0112345", "310");
        assertReceipt(activity, "0112345", "310");
    }

    @Test
    public void formWithNoOperatorOrTooLittleBalanceIsRefused() throws Exception {
        Main_Screen activity = openMainScreen("4");
        View form = payForm(activity, R.id.nav_manage, 0, "0112345", "40");
        assertEquals("Select Operater", error(form, R.id.amount));

        submit(form, 1, "0112345", ".");
        assertEquals("Enter valid Amount", error(form, R.id.amount));

        // With user 4's zero balance, this drawer form still sends the request once it is valid.
        // The refusal arrives as the server's toast rather than as the main screen's redirect to
        // add money.
        submit(form, 1, "0112345", "40");
        waitFor(() -> "Recharge failed: insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
    }
}
