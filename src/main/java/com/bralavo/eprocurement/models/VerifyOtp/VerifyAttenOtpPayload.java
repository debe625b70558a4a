package com.bralavo.eprocurement.models.VerifyOtp;

/**
 * VerifyOTPAtten payload: the typed Otp and the Transid that RequestOTPAtten returned, in the same
 * shape as the VerifyOTP payload.
 */
public class VerifyAttenOtpPayload extends VerifyOtpPayloadModel {
}
