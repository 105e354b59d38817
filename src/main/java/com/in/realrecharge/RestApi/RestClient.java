/*
 * Lazily builds one shared Retrofit AppApis proxy against the PROD endpoint, using Jackson
 * conversion and the OkHttp client from SessionManagerUser. Its error handler swaps timeout and
 * connect failures for NetworkErrorException so that RestCallback can flag them as network errors.
 * Static helpers read an error response body and pull a message from its "errors" or "error"
 * field.
 */
package com.in.realrecharge.RestApi;

import android.content.Context;

import com.in.realrecharge.RestApi.api.AppApis;
import com.in.realrecharge.Utility.SessionManagerUser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

public class RestClient {

    /**
     * PROD is read only when the proxy is first built, so changing it after the first getApi call
     * has no effect on requests.
     */
    public static String PROD = "https://api.example/";
    private static final String HEADER_AUTH_TOKEN = "X-AUTH-TOKEN";
    /**
     * Stays null until the first getApi call, and that instance is then handed to every caller.
     */
    private static AppApis mApi;

    /**
     * Reads the body line by line and joins the lines with the system line separator before
     * parsing. A missing body or a read failure yields "Unknown error occured!", while JSON that
     * fails to parse yields null.
     */
    public static String getErrorFromResponse(RetrofitError error) {
        String responseJsonString = null;
        if (error != null && error.getResponse() != null && error.getResponse().getBody() != null) {
            TypedInput body = error.getResponse().getBody();

            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        body.in()));
                StringBuilder out = new StringBuilder();
                String newLine = System.getProperty("line.separator");
                String line;
                while ((line = reader.readLine()) != null) {
                    out.append(line);
                    out.append(newLine);
                }
                responseJsonString = out.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return responseJsonString != null? parseErrorResponse(responseJsonString) : "Unknown error occured!";
    }

    /**
     * Tries the first element of an "errors" array, then a non-empty "errors" string, then
     * "error". For example {"error":"Bad pin"} returns "Bad pin", {} returns "", and malformed
     * JSON returns null.
     */
    public static String parseErrorResponse(String json) {
        try {
            JSONObject errorResponse = new JSONObject(json);
            JSONArray array = errorResponse.optJSONArray("errors");
            if (array != null) {
                return array.getString(0);
            } else {
                // optString yields "" when the key is missing, so fall back to "error" then
                String errors = errorResponse.optString("errors");
                if (errors != null && !errors.isEmpty()) {
                    return errors;
                }
                return errorResponse.optString("error");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private RestClient() {
    }

    public static AppApis getApi(Context context) {
        if (mApi == null) {
            setupRestClient(context);
        }

        return mApi;
    }

    private static void setupRestClient(Context context) {

        mApi = new RestAdapter.Builder()
                .setEndpoint(PROD).setConverter(new JacksonConverter()).setErrorHandler(new CustomErrorHandler())
                .setClient(SessionManagerUser.getOkClient())
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build().create(AppApis.class);

    }

    /**
     * Carries no message; RestCallback looks for it as the failure's cause to set its network
     * flag.
     */
    public static class NetworkErrorException extends RuntimeException {

    }

    public static class CustomErrorHandler implements ErrorHandler {

        @Override
        public Throwable handleError(RetrofitError cause) {
            // Only NETWORK-kind errors caused by a socket timeout or refused connection are
            // replaced, and Retrofit then delivers the replacement as the cause of the failure.
            // HTTP and conversion errors are returned unchanged.
            if (RetrofitError.Kind.NETWORK == cause.getKind()) {
                Throwable realisticError = cause.getCause();
                if (realisticError instanceof SocketTimeoutException) {
                    return new NetworkErrorException();
                } else if (realisticError instanceof ConnectException) {
                    return new NetworkErrorException();
                }
            }
            return cause;
        }
    }
}
