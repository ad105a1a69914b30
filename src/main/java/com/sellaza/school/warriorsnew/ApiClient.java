/*
 * Supplies a Retrofit instance for the fixed base URL with Gson conversion.
 */
package com.sellaza.school.warriorsnew;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static final String BaseUrl = "https://app-host.example/json_new_icse/dp/";
    private static Retrofit retrofit;
    public static Retrofit getApiClient(){

        // Each call builds a new instance and stores it in retrofit.
        retrofit = new Retrofit.Builder().baseUrl(BaseUrl).addConverterFactory(GsonConverterFactory.create()).build();
        return retrofit;
    }
}
