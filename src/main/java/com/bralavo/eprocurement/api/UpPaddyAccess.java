/*
 * Declares the Retrofit endpoints for login, attendance OTP and biometric checks, master data,
 * farmer lookup, purchase and rejection posting, device info, version and patch checks, and log
 * upload. Most purchase endpoints post a header model as a JSON body and expect a JSON array of
 * strings, which the Gson converter maps to String[]. Each method only returns a Call, so no
 * request goes out until the caller executes or enqueues it.
 */
package com.bralavo.eprocurement.api;

import com.bralavo.eprocurement.models.CommodityMaster.CommodityHeaderModel;
import com.bralavo.eprocurement.models.DeviceInfoPS;
import com.bralavo.eprocurement.models.FarmerBiometricData.FarmerBioHeaderModel;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchHeaderModel;
import com.bralavo.eprocurement.models.GunnyHeaderModel;
import com.bralavo.eprocurement.models.HybridMaster.HybridMasterHeaderModel;
import com.bralavo.eprocurement.models.LoginHeaderModel;
import com.bralavo.eprocurement.models.Logout.LogoutHeaderModel;
import com.bralavo.eprocurement.models.PriceMaster.PriceMasterHeaderModel;
import com.bralavo.eprocurement.models.ReceivePurchaseData.RecPurchaseHeaderModel;
import com.bralavo.eprocurement.models.RejectionDetails.RejectionDetailsHeaderModel;
import com.bralavo.eprocurement.models.RequestOtp.ReqOtpHeaderModel;
import com.bralavo.eprocurement.models.ShriveledBrokenMaster.ShreveledHeaderModel;
import com.bralavo.eprocurement.models.VerifyOtp.VerifyOtpHeaderModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UpPaddyAccess {

    @POST("api/purchase/Login")
    Call<String[]> Login(@Body LoginHeaderModel body);

    @POST("api/purchase/Logout")
    Call<String[]> logOutRequest(@Body LogoutHeaderModel body);

    @POST("api/purchase/RequestOTPAtten")
    Call<String[]> requestOTPAtten(@Body ReqOtpHeaderModel body);

    @POST("api/purchase/VerifyOTPAtten")
    Call<String[]> attendanceVerifyOTP(@Body VerifyOtpHeaderModel body);

    @POST("api/purchase/CommodityMaster")
    Call<String[]> getCommodityMaster(@Body CommodityHeaderModel body);

    /**
     * Takes the same body type as the commodity master request.
     */
    @POST("api/purchase/RejectionMaster")
    Call<String[]> rejectionMaster(@Body CommodityHeaderModel body);

    @POST("api/purchase/ShriveledBrokenMaster")
    Call<String[]> getShriveledBrokenMaster(@Body ShreveledHeaderModel body);

    @POST("api/purchase/PriceMaster")
    Call<String[]> getPriceMaster(@Body PriceMasterHeaderModel body);

    @POST("api/purchase/GunnyBagMaster")
    Call<String[]> getGunnyMaster(@Body GunnyHeaderModel body);

    @POST("api/purchase/HybridMaster")
    Call<String[]> getHybridMaster(@Body HybridMasterHeaderModel body);

    /**
     * FarmerDetails, FarmerSearchAtten and AttendanceStatus all take a FarmerSearchHeaderModel
     * body.
     */
    @POST("api/purchase/FarmerDetails")
    Call<String[]> getFarmerDetails(@Body FarmerSearchHeaderModel body);

    @POST("api/purchase/FarmerSearchAtten")
    Call<String[]> getFarmerSearchAtten(@Body FarmerSearchHeaderModel body);

    /**
     * FarmerBiometricData and FarmerBiometricAtten share the FarmerBioHeaderModel body and differ
     * only in endpoint.
     */
    @POST("api/purchase/FarmerBiometricData")
    Call<String[]> authenticateAadhaar(@Body FarmerBioHeaderModel body);

    @POST("api/purchase/FarmerBiometricAtten")
    Call<String[]> authenticateAadhaarFarmerAtten(@Body FarmerBioHeaderModel body);

    @POST("api/purchase/Purchase")
    Call<String[]> postReceivedPurchaseData(@Body RecPurchaseHeaderModel body);

    /**
     * Uses the same body type as requestOTPAtten, and verifyOTP likewise mirrors
     * attendanceVerifyOTP.
     */
    @POST("api/purchase/SendOTP")
    Call<String[]> getOTP(@Body ReqOtpHeaderModel body);

    @POST("api/purchase/AttendanceStatus")
    Call<String[]> getAttendanceStatus(@Body FarmerSearchHeaderModel body);

    @POST("api/purchase/RejectionDetails")
    Call<String[]> postRejectionDetails(@Body RejectionDetailsHeaderModel body);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL, unlike the relative api/purchase paths. The raw ResponseBody is left for the
     * caller to parse.
     */
    @POST("/api/DeviceInfoPs")
    Call<ResponseBody> postDeviceInfo(@Body DeviceInfoPS body);

    @GET("/api/GetVersionDetails")
    Call<ResponseBody> getVersionDetails(@Query("appType") String appType, @Query("buildNumber") String buildNumber);

    /**
     * Sends a multipart form with the log file part plus sessionKey and version as separate text
     * parts, posted relative to the base URL.
     */
    @Multipart
    @POST("UploadFiles")
    Call<ResponseBody> uploadLog(@Part MultipartBody.Part file, @Part("sessionKey") RequestBody sessionKey, @Part("version") RequestBody version);

    @POST("api/purchase/VerifyOTP")
    Call<String[]> verifyOTP(@Body VerifyOtpHeaderModel body);

    /**
     * The patch number argument is sent under the buildNumber query name.
     */
    @GET("/api/UpdatePatch")
    Call<ResponseBody> getPatchUpdate(@Query("deviceId") String deviceId, @Query("buildNumber") String patchNo);
}
