/*
 * Wallet reply shared by the balance and add-money calls, with money parsed as a double.
 */
package com.in.realrecharge.model;

public class User_WalletResponse {


    public double  money;
    public String link;
    public int  success;
}
