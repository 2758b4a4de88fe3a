/*
 * One comment's text and its author's name. Name stays null when the data has none.
 */
package com.us.finance.Models;

public class Timeline_Comment_model {

    private String comment;
    private String name;

    public String getComment() {
        return comment;
    }

    public String getName() {
        return name;
    }
}
