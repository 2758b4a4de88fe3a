/*
 * Name of the private preferences file where sign-in keeps the user token.
 */
package com.us.finance.Utils;

public class Helpers {

    public static final String SHARED_PREF = "com.us.finance.prefs";
}
