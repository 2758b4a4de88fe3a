/*
 * One reward coupon, read by Gson from JSON keys matching the field names. Every value is kept as
 * a string, points and discount included. A key missing from the JSON leaves its getter returning
 * null.
 */
package com.us.finance.Models;

public class CreditModel {

    private String company_name;
    private String redeem_points;
    private String discount_amount;
    private String discount_type;
    private String coupon_name;
    private String code_url;

    public String getCompany_name() {
        return company_name;
    }

    public String getRedeem_points() {
        return redeem_points;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public String getCode_url() {
        return code_url;
    }
}
