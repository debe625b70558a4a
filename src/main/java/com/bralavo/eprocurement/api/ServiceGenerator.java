/*
 * Builds Retrofit service proxies on a fresh OkHttp client for each request, with Gson conversion,
 * RxJava2 call adapters, 30-second timeouts and redirects turned off. createService chains
 * provideOkHttpClient and buildRetrofit, and keeps the last builder and Retrofit instance in
 * static fields that the getters expose. Every client shares one logging interceptor and also gets
 * an interceptor that clears the stored access token when a response says it has expired.
 */
package com.bralavo.eprocurement.api;

import android.util.Log;

import com.bralavo.eprocurement.TokenManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {
    public static final String TAG = "ServiceGenerator";

    public static final String BRALAVO_BASE_URL = "https://procurement.example/";
    private static OkHttpClient.Builder okhttpClientBuilder;
    private static Retrofit retrofit;
    private static HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

    /**
     * Each call rebuilds the client and overwrites the static retrofit, so services created
     * earlier keep their own clients.
     */
    public static <S> S createService(Class<S> serviceClass, String BaseUrl) {
        retrofit = buildRetrofit(provideOkHttpClient().build(), BaseUrl);
        return retrofit.create(serviceClass);

    }

    private static Retrofit buildRetrofit(OkHttpClient okHttpClient, String base_url) {

        // Retrofit rejects a base URL whose path does not end in a slash, so callers must pass one
        // that does.
        return new Retrofit.Builder()
                .baseUrl(base_url)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static OkHttpClient.Builder provideOkHttpClient() {

        okhttpClientBuilder = new OkHttpClient.Builder();
        // Runs on every createService call, so a level set through getInterceptor lasts only until
        // the next service is created.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        okhttpClientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        okhttpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
        okhttpClientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        okhttpClientBuilder.followRedirects(false);
        okhttpClientBuilder.followSslRedirects(false);
        okhttpClientBuilder.addInterceptor(interceptor).addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                // The token check runs after the request completes, and the response is passed
                // back unchanged, so callers still see the server's reply.
                Response response = chain.proceed(chain.request());
                String token_invalid = response.headers().get("WWW-Authenticate");

                // Drop the stored access token once the server reports it as expired
                if (token_invalid != null && token_invalid.contains("invalid_token\", error_description=\"The token is expired")) {
                    TokenManager.getInstance().getToken().setAccessToken(null);
                    Log.d(TAG, ": Token null because of invlid token");
                }
                return response;

            }
        });
        return okhttpClientBuilder;
    }

    public static HttpLoggingInterceptor getInterceptor() {
        return interceptor;
    }

    /**
     * Returns null until createService has run once; after that it is the builder from the most
     * recent call.
     */
    public static OkHttpClient.Builder getOkhttpClientBuilder() {
        return okhttpClientBuilder;
    }
}
