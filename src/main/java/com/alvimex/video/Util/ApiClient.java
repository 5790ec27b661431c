/*
 * Builds one Retrofit instance on first use, with a lenient Gson converter and full-body HTTP
 * logging, and returns that same instance on every later call.
 */
package com.alvimex.video.Util;

import com.alvimex.video.Config;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static final String BASE_URL = Config.MAIN_URL;

    private static Retrofit retrofit = null;
    /**
     * The static builder and interceptor are touched only inside the null check, so the
     * interceptor is attached once.
     */
    private static OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private static HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

    public static Retrofit getClient() {

        if (retrofit == null) {
            // Lenient parsing lets Gson accept JSON that is not strictly well-formed.
            Gson gson = new GsonBuilder().setLenient().create();
            // BODY level logs headers plus the full request and response bodies.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(builder.build())
                    .build();
        }

        return retrofit;
    }

}
