/*
 * Body of the sign-in and profile answers. Gson fills the private fields from JSON keys of the
 * same names, and callers can only read them.
 */
package com.us.finance.JSONSchemas;

public class UserSchema {

    private String status;
    private String email;
    private String firstName;
    private String token;

    public String getStatus() {
        return status;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getToken() {
        return token;
    }
}
