/*
 * Tests RestClient's error handling without a network. Failures are built in the test as
 * RetrofitError values and passed straight to a RestCallback, whose failure(String, boolean)
 * records the message and network flag in fields. The other tests call parseErrorResponse,
 * getErrorFromResponse and CustomErrorHandler directly, covering JSON error bodies, unreadable
 * bodies and each kind of network exception.
 */
package com.in.realrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.in.realrecharge.RestApi.RestCallback;
import com.in.realrecharge.RestApi.RestClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Collections;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedByteArray;

/** How a failed request becomes the message and network flag that the screens get. */
@RunWith(RobolectricTestRunner.class)
public class RestErrorTest {
    /**
     * The URL is only a label inside the built errors; nothing connects to it.
     */
    private static final String URL = "http://127.0.0.1:9/api_recharge/wallet.php";

    private String message;
    /**
     * A Boolean rather than a boolean, so it stays null until a failure is recorded.
     */
    private Boolean networkError;

    private final RestCallback<Object> callback = new RestCallback<Object>() {
        @Override
        public void failure(String errorMessage, boolean isNetworkError) {
            message = errorMessage;
            networkError = isNetworkError;
        }

        @Override
        public void success(Object o, Response response) {
        }
    };

    private static RetrofitError httpError(String body) {
        Response response = new Response(URL, 400, "Bad Request", Collections.emptyList(),
                body == null ? null : new TypedByteArray("application/json", body.getBytes()));
        // Wraps the 400 response in an HTTP error with a Jackson converter, as Retrofit would for
        // a 400 reply.
        return RetrofitError.httpError(URL, response, new JacksonConverter(), Object.class);
    }

    @Test
    public void callbackFlagsNetworkFailuresAndReadsTheFirstError() {
        // Only a NetworkErrorException cause sets the network flag and the not-connected message.
        callback.failure(RetrofitError.unexpectedError(URL, new RestClient.NetworkErrorException()));
        assertTrue(networkError);
        assertTrue(message.startsWith("It seems you are not connected to internet"));

        // With an errors array, the first entry becomes the message and "Second" is ignored.
        callback.failure(httpError("{\"errors\":[\"Amount too low\",\"Second\"]}"));
        assertFalse(networkError);
        assertEquals("Amount too low", message);

        // A body that is not JSON falls back to "Unknown error occured!".
        callback.failure(httpError("<html>"));
        assertEquals("Unknown error occured!", message);

        // A plain IOException is not converted, so the flag stays false and the exception's own
        // message is shown.
        callback.failure(RetrofitError.networkError(URL, new IOException("Connection reset")));
        assertFalse(networkError);
        assertEquals("Connection reset", message);
    }

    @Test
    public void parseErrorResponseTakesErrorsThenError() {
        // errors wins over error: an array gives its first element, and a string is returned as it
        // is.
        assertEquals("first", RestClient.parseErrorResponse("{\"errors\":[\"first\",\"second\"]}"));
        assertEquals("plain", RestClient.parseErrorResponse("{\"errors\":\"plain\",\"error\":\"other\"}"));
        assertEquals("other", RestClient.parseErrorResponse("{\"error\":\"other\"}"));
        // An object with neither key gives an empty string, while text that is not JSON gives
        // null.
        assertEquals("", RestClient.parseErrorResponse("{}"));
        assertNull(RestClient.parseErrorResponse("not json"));
    }

    @Test
    public void getErrorFromResponseReadsTheBody() {
        assertEquals("Amount too low", RestClient.getErrorFromResponse(httpError("{\"errors\":[\"Amount too low\"]}")));
        assertEquals("Unknown error occured!", RestClient.getErrorFromResponse(httpError(null)));
    }

    @Test
    public void errorHandlerReplacesOnlyTimeoutsAndRefusedConnections() {
        RestClient.CustomErrorHandler handler = new RestClient.CustomErrorHandler();
        // SocketTimeoutException and ConnectException causes become NetworkErrorException, the
        // type that makes the callback flag a network error.
        assertTrue(handler.handleError(RetrofitError.networkError(URL, new SocketTimeoutException()))
                instanceof RestClient.NetworkErrorException);
        assertTrue(handler.handleError(RetrofitError.networkError(URL, new ConnectException()))
                instanceof RestClient.NetworkErrorException);
        RetrofitError reset = RetrofitError.networkError(URL, new IOException("reset"));
        // Any other failure, network or HTTP, is returned as the same instance, unchanged.
        assertSame(reset, handler.handleError(reset));
        RetrofitError http = httpError("{}");
        assertSame(http, handler.handleError(http));
    }
}
