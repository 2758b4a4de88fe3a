/*
 * One post's data. Description, points, cut price, location and code are all plain strings. The
 * images are a map from key to string, so a post can carry any number of them.
 */
package com.us.finance.Models;

import java.util.Map;

public class Posts_model_firebase {

    private String description;
    private String points;
    private String cut_price;
    private Map<String, String> images;
    private String location;
    private String code;

    public String getDescription() {
        return description;
    }

    public String getPoints() {
        return points;
    }

    public String getCut_price() {
        return cut_price;
    }

    public Map<String, String> getImages() {
        return images;
    }

    public String getLocation() {
        return location;
    }

    public String getCode() {
        return code;
    }
}
