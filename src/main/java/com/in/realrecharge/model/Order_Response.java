/*
 * Holds one order-history row parsed by Jackson from public fields, with every value, amounts and
 * dates included, kept as a string.
 */
package com.in.realrecharge.model;

public class Order_Response {


    public String payid;
    public String uid;
    public String amt;
    public String opid;
    public String success;
    public String status_;
    public String o_number;
    public String date;
    public String For;
    public String orderid;

}
