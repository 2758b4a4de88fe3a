/*
 * Hands out one Retrofit instance for the backend root. It is built on first use with Gson
 * conversion and reused afterwards.
 */
package com.us.finance.retro;

import com.us.finance.Network.Api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        // Once built, the same instance is returned every time, so the base URL is fixed at first
        // use.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Api.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
