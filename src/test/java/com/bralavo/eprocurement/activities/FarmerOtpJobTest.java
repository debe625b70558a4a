/*
 * Walks farmer F2007 from three refused captures to OTP verification. After the third capture the
 * mismatch alert appears, and its OK button opens the OTP screen. The test waits for the OTP
 * request's transaction id, reads the six-digit code from the server log, submits a wrong code and
 * then the right one, and expects the in-charge sign-off screen. submit types a code and presses
 * submit, and otpSentTo finds the code with a regex over Jobs.serverLog().
 */
package com.bralavo.eprocurement.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.host.Jobs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;


@RunWith(RobolectricTestRunner.class)
public class FarmerOtpJobTest {
    @Before
    public void setUp() {
        Jobs.start();
    }

    /** F2007 has no nominee registered: each capture "for the nominee" is refused, the third leads to the OTP. */
    @Test
    public void afterThreeRefusedCapturesTheFarmerIsVerifiedByOtp() {
        // Logs in as incharge1, whose next step after the farmer's verification is the in-charge
        // sign-off screen.
        FarmerBioVerficationActivity bio = Jobs.farmerBio(Jobs.login("incharge1"), "F2007", true);
        Jobs.consentAndCapture(bio);
        // The first capture comes from consentAndCapture, so only attempts 2 and 3 press the scan
        // button and answer the RD request again. After each attempt the counter must read, for
        // example, "Count : 2/3" before the loop goes on.
        for (int attempt = 1; attempt <= 3; attempt++) {
            if (attempt > 1) {
                bio.findViewById(R.id.biometricScanButton).performClick();
                Jobs.answerRd(bio);
            }
            String count = "Count : " + attempt + "/3";
            Jobs.waitFor(count, () -> count.equals(((TextView) bio.findViewById(R.id.captureAttempts)).getText().toString()));
        }
        // The mismatch alert is expected only after the third counted attempt.
        assertEquals("Biometric does not match the nominee of farmer F2007", Jobs.alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FarmerOptVerficationActivity otp = Jobs.next(bio, FarmerOptVerficationActivity.class);

        // The transaction id is filled in when the OTP request is answered, so the log is searched
        // only after it is set.
        Jobs.waitFor("the OTP sent", () -> otp.reqOtpDataModel.getTransid() != null);
        String sent = otpSentTo("F2007", otp.reqOtpDataModel.getTransid());
        // The wrong code always differs from the sent one: if 123456 was sent, 654321 is typed,
        // otherwise 123456.
        submit(otp, sent.equals("123456") ? "654321" : "123456");
        assertEquals("Incorrect OTP", Jobs.alertMessage());
        // The same screen accepts a second submission after the Incorrect OTP alert.
        submit(otp, sent);
        Intent next = Jobs.nextIntent(otp);
        assertEquals(InChargeBioAuthActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(FarmerBioVerficationActivity.farmerSessionCode);
    }

    private static void submit(FarmerOptVerficationActivity otp, String code) {
        ((EditText) otp.findViewById(R.id.otpEntered)).setText(code);
        otp.findViewById(R.id.submit).performClick();
    }

    /** The OTP in the server's SMS log line for this farmer and transaction. */
    private static String otpSentTo(String farmerId, String transid) {
        // The pattern pins both farmer and transaction, so an OTP logged for another request does
        // not match. For example, "SMS FarmerID=F2007 Transid=T9 OTP=482913 " gives 482913, and
        // the trailing space requires the line to continue after exactly six digits.
        Matcher sms = Pattern.compile("SMS FarmerID=" + farmerId + " Transid=" + transid + " OTP=(\\d{6}) ")
                .matcher(Jobs.serverLog());
        // Fails the test if no such line was logged; group(1) is read only after a successful
        // find().
        assertTrue(sms.find());
        return sms.group(1);
    }
}
