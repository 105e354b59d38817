/*
 * Turns Retrofit's single failure callback into a message plus a network flag for subclasses,
 * which still implement success. A socket timeout, a refused connection or RestClient's
 * NetworkErrorException as the cause gives a fixed connectivity message with the flag set.
 * Otherwise the response body is parsed as JSON, and the first entry of its "errors" array becomes
 * the message. If the body is not such JSON, the message is "Unknown error occured!".
 */
package com.in.realrecharge.RestApi;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

public abstract class RestCallback<T> implements Callback<T> {

        @Override
        public void failure(RetrofitError error) {
            boolean isNetworkError = false;
            String errorMessage = null;
            if (error.getCause() instanceof SocketTimeoutException
                    || error.getCause() instanceof ConnectException || error.getCause() instanceof RestClient.NetworkErrorException) {
                isNetworkError = true;
                errorMessage = "It seems you are not connected to internet or your data connection is slow or our server is down. Please try again later.";
            } else {
                // The body bytes are decoded with the platform default charset, and a missing
                // response or body leaves the message null.
                String errorInJson = (error != null && error.getResponse() != null && error.getResponse().getBody() != null)
                        ? new String(((TypedByteArray) error.getResponse().getBody()).getBytes()) : null;
                if (errorInJson != null) {
                    try {
                        JSONObject jsonError = new JSONObject(errorInJson);
                        JSONArray errorArray = jsonError.getJSONArray("errors");
                        errorMessage = errorArray.getString(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        errorMessage = "Unknown error occured!";
                    }
                }
            }
            // When no message was produced, for example for an error with no body, the cause's
            // localized message is passed instead, and that may itself be null.
            failure((errorMessage == null && error != null && error.getCause() != null) ? error.getCause().getLocalizedMessage() : errorMessage, isNetworkError);
        }

        public abstract void  failure(String errorMessage, boolean isNetworkError);
    }
