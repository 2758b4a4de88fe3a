package com.us.finance.common;

public class Constants {

    // the backend's root, no trailing slash; the system property "api.url" points it elsewhere
    public static final String API_URL = System.getProperty("api.url", "http://localhost:8080");

    public static final String POSTS_COMMENTS = "Posts_Comments";

    // the signed-in user's Firebase key: the e-mail with '.' turned to '_'
    public static String USER_MAIL;
}
