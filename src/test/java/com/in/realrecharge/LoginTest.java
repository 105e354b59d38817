/*
 * Drives LoginActivity from start to finish against the test ApiServer, with a helper that fills
 * both fields and clicks the login button. A correct login must start Main_Screen and show the
 * balance. A wrong password must show the server's message and start nothing. An empty field must
 * be flagged on that field alone.
 */
package com.in.realrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.in.realrecharge.Activities.LoginActivity;
import com.in.realrecharge.Activities.Main_Screen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The start: log in as Asha (stubs/users.csv) and land on the main screen with her balance. */
public class LoginTest extends AppTest {

    private LoginActivity logIn(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    @Test
    public void goodLoginOpensMainScreenWithTheBalance() throws Exception {
        LoginActivity activity = logIn("asha@example.com", "asha123");
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity can
        // still take it on the next line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main_Screen.class.getName(), next.getComponent().getClassName());

        // Starting Main_Screen with the same intent shows that the session saved by the login is
        // enough for it to load the balance.
        Main_Screen main = Robolectric.buildActivity(Main_Screen.class, next).setup().get();
        waitFor(() -> balance(main).equals("500.0/-"));
    }

    @Test
    public void wrongPasswordToastsTheServersMessage() throws Exception {
        LoginActivity activity = logIn("asha@example.com", "nope");
        waitFor(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast()));
        // No queued activity means the rejected login stayed on this screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyFieldIsAnErrorOnThatField() {
        // No wait is needed, because the empty-field check runs before any request.
        LoginActivity activity = logIn("asha@example.com", "");
        assertEquals("Enter Password", ((EditText) activity.findViewById(R.id.password)).getError().toString());
        assertNull(((EditText) activity.findViewById(R.id.email)).getError());
    }
}
