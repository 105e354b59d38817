/*
 * Stores the logged-in user's id, name and email in a private shared-preferences file and reads
 * them back as a map. On logout it clears them and restarts the login screen in a fresh task.
 * getOkClient builds a new OkHttp-backed Retrofit client on each call.
 */
package com.in.realrecharge.Utility;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.in.realrecharge.Activities.LoginActivity;
import com.squareup.okhttp.OkHttpClient;

import java.util.HashMap;

import retrofit.client.OkClient;

/**
 * Keeps the logged-in user in shared preferences. Every request reads the user id from here.
 */
public class SessionManagerUser {
    private static final String PREF_NAME = "UserSession";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_EMAIL = "email";

    private final Context context;
    private final SharedPreferences pref;

    public SessionManagerUser(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String id, String name, String email) {
        // apply updates the in-memory preferences at once and writes to disk later, so a
        // getUserDetails call made right after sees the new values.
        pref.edit().putString(KEY_ID, id).putString(KEY_NAME, name).putString(KEY_EMAIL, email).apply();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        // Keys that were never stored, as before any login or after logout, come back as null
        // values in the map rather than as missing entries.
        user.put(KEY_ID, pref.getString(KEY_ID, null));
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        return user;
    }

    /**
     * Clears the session and goes back to the login screen, closing every other screen.
     */
    public void logoutUser() {
        pref.edit().clear().apply();
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a context that is not an activity start the screen. Together with
        // CLEAR_TASK it drops every activity in the task, so Back cannot reach a logged-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static OkClient getOkClient() {
        return new OkClient(new OkHttpClient());
    }
}
