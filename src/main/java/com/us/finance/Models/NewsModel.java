/*
 * One news item parsed from the news endpoint's JSON. The field names, spelling included, must
 * match the JSON keys, or that value stays null.
 */
package com.us.finance.Models;

public class NewsModel {

    private String title;
    private String source;
    private String thubnail_image;
    private String news_link;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getThubnail_image() {
        return thubnail_image;
    }

    public String getNews_link() {
        return news_link;
    }
}
