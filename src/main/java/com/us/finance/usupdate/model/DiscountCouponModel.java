/*
 * Holds four display strings for one discount coupon entry, set through the constructor or the
 * setters and returned unchanged by the getters; nothing is parsed or checked, so null or empty
 * values pass straight through.
 */
package com.us.finance.usupdate.model;

public class DiscountCouponModel {

    String tvDiscount;
    String tvDiscountDetail;
    String tvTimeUsed;
    String tvSalesGenerated;

    /**
     * Arguments go in field order: discount, detail, times used, sales generated; all are kept as
     * text, so any number formatting has to happen before the call.
     */
    public DiscountCouponModel(String tvDiscount, String tvDiscountDetail, String tvTimeUsed, String tvSalesGenerated) {
        this.tvDiscount = tvDiscount;
        this.tvDiscountDetail = tvDiscountDetail;
        this.tvTimeUsed = tvTimeUsed;
        this.tvSalesGenerated = tvSalesGenerated;
    }

    public String getTvDiscount() {
        return tvDiscount;
    }

    public void setTvDiscount(String tvDiscount) {
        this.tvDiscount = tvDiscount;
    }

    public String getTvDiscountDetail() {
        return tvDiscountDetail;
    }

    public void setTvDiscountDetail(String tvDiscountDetail) {
        this.tvDiscountDetail = tvDiscountDetail;
    }

    public String getTvTimeUsed() {
        return tvTimeUsed;
    }

    public void setTvTimeUsed(String tvTimeUsed) {
        this.tvTimeUsed = tvTimeUsed;
    }

    public String getTvSalesGenerated() {
        return tvSalesGenerated;
    }

    public void setTvSalesGenerated(String tvSalesGenerated) {
        this.tvSalesGenerated = tvSalesGenerated;
    }
}
