/*
 * Retrofit endpoints of the backend. Both answer with a UserSchema: profile is a GET with the
 * token as a query parameter, and signin is a form-encoded POST.
 */
package com.us.finance.Network;

import com.us.finance.JSONSchemas.UserSchema;
import com.us.finance.common.Constants;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Api {

    /**
     * Retrofit rejects a base URL that lacks a trailing slash, and API_URL has none, so one is
     * appended here.
     */
    String BASE_URL = Constants.API_URL + "/";

    @GET("profile")
    Call<UserSchema> getUserProfileInfo(@Query("token") String token);

    @FormUrlEncoded
    @POST("signin")
    Call<UserSchema> signIn(@Field("email") String email, @Field("password") String password);
}
