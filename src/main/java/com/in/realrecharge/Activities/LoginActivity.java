/*
 * Checks the email and password fields, posts them as a multipart form through RestClient's Check
 * call, and then acts on the callback. A reply whose success is 1 saves the user id, name and
 * email with SessionManagerUser, opens Main_Screen and closes this screen. Any other reply, and
 * any failed request, only shows a toast and leaves the user on the login form.
 */
package com.in.realrecharge.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.in.realrecharge.R;
import com.in.realrecharge.RestApi.RestCallback;
import com.in.realrecharge.RestApi.RestClient;
import com.in.realrecharge.Utility.SessionManagerUser;
import com.in.realrecharge.model.UserLoginResponse;

import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedString;

/**
 * Launcher screen: sends email and password to the login API and stores the user on success.
 */
public class LoginActivity extends AppCompatActivity {
    public EditText email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
    }

    /**
     * Has the public void (View) shape that an android:onClick handler needs; the login test
     * reaches it by clicking R.id.login.
     */
    public void Login(View view) {
        String mail = email.getText().toString();
        String pass = password.getText().toString();
        // Clearing both errors first removes the old message from a field that has been fixed
        // since the last attempt.
        email.setError(null);
        password.setError(null);
        // Only the first empty field is flagged: with both empty, the email gets "Enter Email" and
        // the password gets no error.
        if (TextUtils.isEmpty(mail)) {
            email.setError("Enter Email");
        } else if (TextUtils.isEmpty(pass)) {
            password.setError("Enter Password");
        } else {
            MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
            multipartTypedOutput.addPart("email", new TypedString(mail));
            multipartTypedOutput.addPart("password", new TypedString(pass));
            // The request is asynchronous, so Login returns at once and the screen changes only
            // inside the callback.
            RestClient.getApi(this).Check(multipartTypedOutput, new RestCallback<UserLoginResponse>() {
                @Override
                public void failure(String errorMessage, boolean isNetworkError) {
                    // Network failures and server failures look the same here, because
                    // isNetworkError is not used.
                    Toast.makeText(LoginActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                }

                @Override
                public void success(UserLoginResponse userLoginResponse, Response response) {
                    if (userLoginResponse.success == 1) {
                        new SessionManagerUser(LoginActivity.this).createLoginSession(
                                userLoginResponse.user_id, userLoginResponse.name, userLoginResponse.email);
                        startActivity(new Intent(LoginActivity.this, Main_Screen.class));
                        // Finishing removes the login screen from the back stack, so Back from
                        // Main_Screen does not come back to it.
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this, userLoginResponse.message, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
