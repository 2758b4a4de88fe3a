/*
 * Retrofit GET endpoints that return the news and research lists. Each reply is a JSON array
 * parsed into model objects.
 */
package com.us.finance.retro;

import com.us.finance.Models.NewsModel;
import com.us.finance.Models.ResearchModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIInterface {

    @GET("news")
    Call<List<NewsModel>> news();

    @GET("research")
    Call<List<ResearchModel>> research();
}
