/*
 * Reply of the recharge endpoint; Jackson fills every field by name, all as strings.
 */
package com.in.realrecharge.model;

public class RechargeResponse {

   public String status_id;
   public String report_id;
   public String operator_ref;
   public String message;
   public String utr;

}
