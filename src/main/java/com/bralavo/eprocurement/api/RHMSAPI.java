/*
 * Retrofit interface that fetches an application's status string for a given serial number.
 */
package com.bralavo.eprocurement.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RHMSAPI {

    @GET("api/ApplicationStatus")
    Call<String> getApplicationStatus(@Query("serialNo") String serialNo);
}
