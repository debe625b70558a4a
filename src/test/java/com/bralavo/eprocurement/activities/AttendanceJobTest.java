/*
 * Robolectric tests that walk the farmer attendance screens with the Jobs helpers: dashboard,
 * search by farmer id, a GPS fix, farmer details, the self or nominee choice, then the biometric
 * screen whose RD service requests Jobs.answerRd answers. An accepted capture returns to the
 * dashboard; three refused ones lead to the OTP screen, where the code is read from the SMS line
 * in the server log. The helpers at the end each build on the one before.
 */
package com.bralavo.eprocurement.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.host.Jobs;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchAttenDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;


/** Farmer attendance from the dashboard on a UniPOS A5: search, details, self or nominee, biometric, OTP fallback. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobTest {
    /**
     * Runs before each test: Jobs.start() and then Jobs.uniPos(), so every test begins from the
     * same setup.
     */
    @Before
    public void setUp() {
        Jobs.start();
        Jobs.uniPos();
    }

    @Test
    public void anAcceptedFingerprintMarksAttendanceAndReturnsToTheDashboard() throws Exception {
        FarmerAttenSelfNomineeActivity choice = selfOrNominee("F4001");
        assertEquals("F4001", ((TextView) choice.findViewById(R.id.tvFarmerId)).getText().toString());
        choice.findViewById(R.id.selfRadio).performClick();
        FarmerAttenBioVerificationActivity bio = proceed(choice);
        capture(bio);
        // The first capture of F4001 as self is accepted, and dismissing this alert sends the
        // biometric screen on to the dashboard.
        assertEquals("Farmer Authentication Successful", Jobs.alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Jobs.next(bio, DashBoardActivity.class);
        // The trailing space confines the match to F4001, so a line for an id such as F40012 would
        // not satisfy it.
        assertTrue(Jobs.serverLog().contains("Attendance FarmerID=F4001 "));

        // The choice screen is still live after the flow, so its logout can be tapped; it must
        // open the login screen.
        choice.findViewById(R.id.logout).performClick();
        assertEquals(InChargeActivity.class.getName(), Jobs.nextIntent(choice).getComponent().getClassName());
    }

    @Test
    public void threeRefusedCapturesLeadToTheOtpWhereOnlyTheSentOneMarksAttendance() throws Exception {
        FarmerAttenSelfNomineeActivity choice = selfOrNominee("F4002");
        choice.findViewById(R.id.nomineeRadio).performClick();
        FarmerAttenBioVerificationActivity bio = proceed(choice);
        capture(bio);
        // The first capture goes through capture(), consent dialog included; the alert names the
        // farmer whose nominee was refused.
        assertEquals("Biometric does not match the nominee of farmer F4002", Jobs.alertMessage());
        // Attempts two and three tap the scan button and answer the RD service without a consent
        // dialog, and each must raise the counter to Count : 2/3, then Count : 3/3, before the
        // next alert is dismissed.
        for (int attempt = 2; attempt <= 3; attempt++) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            bio.findViewById(R.id.biometricScanButton).performClick();
            Jobs.answerRd(bio);
            final String count = "Count : " + attempt + "/3";
            Jobs.waitFor(count, () -> ((TextView) bio.findViewById(R.id.captureAttempts)).getText().toString().equals(count));
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissing the third refusal's alert moves from the biometric screen to the OTP screen.
        FarmerAttenOptVerficationActivity otpScreen = Jobs.next(bio, FarmerAttenOptVerficationActivity.class);
        Pattern sms = Pattern.compile("SMS FarmerID=F4002 .* OTP=(\\d{6}) .*For=ATTENDANCE");
        // A one-slot array lets the lambda hand out the matcher that found the SMS line, since a
        // lambda cannot assign a local variable; group(1) is then its six digits.
        Matcher[] sent = new Matcher[1];
        Jobs.waitFor("the OTP SMS", () -> (sent[0] = sms.matcher(Jobs.serverLog())).find());
        String otp = sent[0].group(1);

        // A wrong code differing only in its first digit: 9 becomes 0 and any other digit becomes
        // 9, so 482913 is sent as 982913 and 912345 as 012345.
        typeOtp(otpScreen, (otp.charAt(0) == '9' ? "0" : "9") + otp.substring(1));
        assertEquals("Incorrect OTP", Jobs.alertMessage());
        // A refused OTP must start no screen and record no attendance.
        assertNull(shadowOf(otpScreen).getNextStartedActivity());
        assertFalse(Jobs.serverLog().contains("Attendance FarmerID=F4002 "));

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        typeOtp(otpScreen, otp);
        // The success shows as a dialog with a moveForward view, which must be tapped before the
        // dashboard opens.
        Jobs.waitFor("the OTP success dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.moveForward) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.moveForward).performClick();
        Jobs.next(otpScreen, DashBoardActivity.class);
        assertTrue(Jobs.serverLog().contains("Attendance FarmerID=F4002 "));

        choice.findViewById(R.id.btnGoBack).performClick();
        assertTrue(choice.isFinishing());
    }

    @Test
    public void aSuccessWithNoFarmerDataShowsTheServersMessageAndOpensNoDetails() throws Exception {
        FarmerSearchAttendanceActivity search = search("F4001");
        // A reply with code 001 and an empty Data list: the search must show the server's
        // respMessage as it stands.
        HttpServer server = Jobs.serverAnswering("{\"respCode\":\"001\",\"respMessage\":\"No farmer found\",\"Data\":[]}");
        // The fix comes after the server is answering, since the search waits for a fix before
        // going on.
        Jobs.gpsFix();
        assertEquals("No farmer found", Jobs.alertMessage());
        assertNull(shadowOf(search).getNextStartedActivity());
        server.stop(0);
    }

    /** The OTP request refused (no purchase transaction sent): an OTP typed anyway is refused too, not a crash. */
    @Test
    public void anOtpTypedAfterItsRequestFailedIsRefused() {
        Jobs.login("incharge1");
        // Only the farmer id is set, so the screen has no purchase transaction for F4002 and
        // refuses as soon as it starts.
        FarmerSearchAttenDataModel farmer = new FarmerSearchAttenDataModel();
        farmer.setFarmerID("F4002");
        FarmerAttenOptVerficationActivity otpScreen = Robolectric.buildActivity(FarmerAttenOptVerficationActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), FarmerAttenOptVerficationActivity.class).putExtra("farmerSearchAttenDataModel", farmer)).setup().get();
        assertEquals("PurchaseTransactionId does not match farmer F4002", Jobs.alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Submitting a code anyway must bring back the same alert.
        typeOtp(otpScreen, "123456");
        assertEquals("PurchaseTransactionId does not match farmer F4002", Jobs.alertMessage());
    }

    /** Dashboard -> attendance search, the id typed and submitted: the screen waits for a GPS fix. */
    private static FarmerSearchAttendanceActivity search(String farmerId) {
        DashBoardActivity dashBoard = Jobs.login("incharge1");
        dashBoard.findViewById(R.id.clFarmerAttendance).performClick();
        FarmerSearchAttendanceActivity search = Jobs.next(dashBoard, FarmerSearchAttendanceActivity.class);
        ((EditText) search.findViewById(R.id.farmerIdInput)).setText(farmerId);
        search.findViewById(R.id.submitButton).performClick();
        return search;
    }

    /** Dashboard -> attendance search (id typed, a GPS fix) -> farmer details -> next. */
    private static FarmerAttenSelfNomineeActivity selfOrNominee(String farmerId) {
        FarmerSearchAttendanceActivity search = search(farmerId);
        // The fix lets the search go on to the details of the typed id.
        Jobs.gpsFix();
        FarmerDetailsAttenActivity details = Jobs.next(search, FarmerDetailsAttenActivity.class);
        assertEquals(farmerId, ((TextView) details.findViewById(R.id.farmerId)).getText().toString());
        details.findViewById(R.id.next).performClick();
        return Jobs.next(details, FarmerAttenSelfNomineeActivity.class);
    }

    /** Proceed to the biometric screen, its RD service INFO request answered. */
    private static FarmerAttenBioVerificationActivity proceed(FarmerAttenSelfNomineeActivity choice) {
        choice.findViewById(R.id.btnProceed).performClick();
        FarmerAttenBioVerificationActivity bio = Jobs.next(choice, FarmerAttenBioVerificationActivity.class);
        Jobs.answerRd(bio);
        return bio;
    }

    /** The first finger scan: the consent dialog's next, then the RD service's capture. */
    private static void capture(FarmerAttenBioVerificationActivity bio) {
        bio.findViewById(R.id.biometricScanButton).performClick();
        Dialog consent = ShadowDialog.getLatestDialog();
        // The consent dialog shows on this first scan; the later scans in the nominee test go
        // straight to the RD service.
        consent.findViewById(R.id.next).performClick();
        Jobs.answerRd(bio);
    }

    /**
     * Types the code into otpEntered and submits; the OTP tests use it for wrong and right codes
     * alike.
     */
    private static void typeOtp(FarmerAttenOptVerficationActivity screen, String otp) {
        ((EditText) screen.findViewById(R.id.otpEntered)).setText(otp);
        screen.findViewById(R.id.submit).performClick();
    }
}
