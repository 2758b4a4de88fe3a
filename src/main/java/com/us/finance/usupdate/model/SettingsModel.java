/*
 * Pairs a boxed integer with a settings label for one row; both are stored as given, and the
 * Integer may be null, so unboxing it needs a check first.
 */
package com.us.finance.usupdate.model;

public class SettingsModel {
    Integer iv_person;
    String tv_settings;

    public SettingsModel(Integer iv_person, String tv_settings) {
        this.iv_person = iv_person;
        this.tv_settings = tv_settings;
    }

    public Integer getIv_person() {
        return iv_person;
    }

    public void setIv_person(Integer iv_person) {
        this.iv_person = iv_person;
    }

    public String getTv_settings() {
        return tv_settings;
    }

    public void setTv_settings(String tv_settings) {
        this.tv_settings = tv_settings;
    }
}
