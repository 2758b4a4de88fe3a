/*
 * Holds one boxed integer for an explore item; as an Integer rather than an int it may be null, so
 * unboxing it needs a check.
 */
package com.us.finance.usupdate.model;

public class ExploreModel {
    Integer iv_banner;

    public ExploreModel(Integer iv_banner) {
        this.iv_banner = iv_banner;
    }

    public Integer getIv_banner() {
        return iv_banner;
    }

    public void setIv_banner(Integer iv_banner) {
        this.iv_banner = iv_banner;
    }

}
