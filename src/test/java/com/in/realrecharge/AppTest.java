package com.in.realrecharge;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.in.realrecharge.Activities.Main_Screen;
import com.in.realrecharge.RestApi.RestClient;
import com.in.realrecharge.Utility.SessionManagerUser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Starts the stand-in API server once and points the app at it. Each test class works with users
 * of its own from stubs/users.csv, so the server's state may carry over between classes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ApiServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new ApiServer(0, Paths.get("stubs/users.csv"));
            RestClient.PROD = server.url();
        }
    }

    /** Runs the main looper, where Retrofit answers, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("The screen never reached the expected state");
    }

    /** Logs the user in and starts the activity, as the login screen would. */
    protected static <T extends Activity> T startAs(String userId, Class<T> type) {
        new SessionManagerUser(RuntimeEnvironment.getApplication()).createLoginSession(userId, "", "");
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static Main_Screen openMainScreen(String userId) throws InterruptedException {
        Main_Screen activity = startAs(userId, Main_Screen.class);
        waitFor(() -> balance(activity).endsWith("/-"));
        return activity;
    }

    protected static String balance(Main_Screen activity) {
        return ((TextView) activity.findViewById(R.id.textView6)).getText().toString();
    }

    protected static void openDrawerItem(Main_Screen activity, int itemId) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What a pull on the list does: SwipeRefreshLayout keeps its listener to itself. */
    protected static void pullToRefresh(SwipeRefreshLayout layout) {
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(layout, "mListener");
        listener.onRefresh();
    }

    protected static void goOffline(Context context) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected static Fragment shownFragment(Main_Screen activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame_search);
    }
}
