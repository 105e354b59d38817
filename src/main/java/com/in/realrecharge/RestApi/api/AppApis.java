/*
 * Declares five POST endpoints, each sending a multipart body to a path under RestClient's
 * endpoint. Each reports asynchronously through a RestCallback typed to the parsed reply, because
 * a void method with a callback argument makes Retrofit run the call off the calling thread.
 * Wallet and AddMoney share the same reply type.
 */
package com.in.realrecharge.RestApi.api;

import com.in.realrecharge.RestApi.RestCallback;
import com.in.realrecharge.model.Order_Response;
import com.in.realrecharge.model.RechargeResponse;
import com.in.realrecharge.model.UserLoginResponse;
import com.in.realrecharge.model.User_WalletResponse;

import java.util.ArrayList;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.mime.MultipartTypedOutput;

public interface AppApis {

    @POST("/api_recharge/login.php")
    void Check(@Body MultipartTypedOutput body,
               RestCallback<UserLoginResponse> callback);

    @POST("/api_recharge/wallet.php")
    void Wallet(@Body MultipartTypedOutput body,
                RestCallback<User_WalletResponse> callback);

    @POST("/api_recharge/recharge.php")
    void Recharge(@Body MultipartTypedOutput body,
           RestCallback<RechargeResponse> callback);

    @POST("/api_recharge/addmoney.php")
    void AddMoney(@Body MultipartTypedOutput body,
                  RestCallback<User_WalletResponse> callback);

    /**
     * The history reply must be a top-level JSON array, and each element becomes one
     * Order_Response.
     */
    @POST("/api_recharge/history.php")
    void Order(@Body MultipartTypedOutput body,
             RestCallback<ArrayList<Order_Response>> callback);

}
