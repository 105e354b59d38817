/*
 * Login reply: success is parsed as a number, while the identity fields and message stay strings.
 */
package com.in.realrecharge.model;

public class UserLoginResponse {


    public String email, name, message,user_id;
    public int success;
}
