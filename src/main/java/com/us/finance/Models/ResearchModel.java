/*
 * One research entry from the research endpoint: an id, a title and its details text, all kept as
 * strings.
 */
package com.us.finance.Models;

public class ResearchModel {

    private String id;
    private String title;
    private String research_details;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getResearch_details() {
        return research_details;
    }
}
