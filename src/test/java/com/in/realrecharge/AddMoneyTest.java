/*
 * Drives the add-money flow from the main screen: one helper opens the amount dialog through the
 * User_Add_Money fragment, and another types an amount and presses OK. The tests check the
 * empty-amount toast, and check that a checkout ending with a failure toast leaves the balance
 * unchanged while onPaymentSuccess raises it by the amount.
 */
package com.in.realrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.in.realrecharge.Activities.Main_Screen;
import com.in.realrecharge.AllFragments.User_Add_Money;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The add-money screen and its amount dialog, for Lata (300). */
public class AddMoneyTest extends AppTest {

    /** Opens the add-money screen from the main screen and presses its button. */
    private static AlertDialog openAmountDialog(Main_Screen activity) {
        activity.findViewById(R.id.add_money).performClick();
        // Runs pending main-looper work so the fragment transaction started by the click is
        // committed before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(activity) instanceof User_Add_Money);
        shownFragment(activity).getView().findViewById(R.id.button_add_money).performClick();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void enterAmount(AlertDialog dialog, String amount) {
        ((EditText) shadowOf(dialog).getView()).setText(amount);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the click, such as a toast, happen before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyAmountToastsEnterAmount() throws Exception {
        Main_Screen activity = openMainScreen("5");
        enterAmount(openAmountDialog(activity), "");
        assertEquals("Enter Amount", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkoutAnswersUnpaidAndOnlyAPaymentAddsMoney() throws Exception {
        Main_Screen activity = openMainScreen("5");
        // The label ends in "/-", so "300.0/-" becomes 300.0.
        double before = Double.parseDouble(balance(activity).replace("/-", ""));
        enterAmount(openAmountDialog(activity), "200");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Payment failed"));
        assertEquals(before + "/-", balance(activity));

        activity.onPaymentSuccess("pay_test");
        // The expected label is rebuilt from the double, so 300.0 plus 200 gives "500.0/-".
        // Waiting is needed because the new balance comes from a server round trip.
        waitFor(() -> balance(activity).equals((before + 200) + "/-"));
    }
}
