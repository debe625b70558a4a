/*
 * Drives purchase entry end to end. entryForm logs in as incharge1, sets the device model and
 * location, declares the standard met and simulates a GPS fix. It then answers each RD request for
 * the farmer and the in-charge with RdServiceActivity, and waits for the entry form's masters. The
 * tests fill spinners, bag rows and fields through select, bags and type. They then check the
 * confirm screen's values, submit with the declaration ticked, and read the server's answer.
 * Together they cover a recorded purchase with its receipt, a missing hybrid type with a cleared
 * bag row, and a quantity above the farmer's balance.
 */
package com.bralavo.eprocurement.activities;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.host.Jobs;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import devices.stub.RdServiceActivity;

@RunWith(RobolectricTestRunner.class)
public class PurchaseJobTest {
    @Before
    public void setUp() {
        Jobs.start();
    }

    @Test
    public void aPurchaseIsRecordedAndItsReceiptNumberAndAmountShown() {
        PurchaseEntryFormActivity entry = entryForm("F3001");
        select(entry, R.id.commoditySpinner, 2); // Paddy (Common), 2300 a quintal
        select(entry, R.id.shreveledSpinner, 2);
        // The price loads asynchronously, so the totals are checked only once priceDetails has key
        // 2.
        Jobs.waitFor("the price", () -> entry.priceDetails.containsKey(2));
        bags(entry, 0, "20");
        TextView total = entry.findViewById(R.id.totalAmount);
        // 20 bags of 50 kg make 1000 kg, which is 10 quintal; at 2300 a quintal that is 23000.00.
        assertEquals("23000.00", total.getText().toString()); // 20 bags of 50 kg
        bags(entry, 1, "4");
        // Four more bags add 4600.00, which is 2 quintal at 2300, giving 27600.00.
        assertEquals("27600.00", total.getText().toString());
        type(entry, R.id.totalQty, "12");
        type(entry, R.id.moisture, "12.5");
        type(entry, R.id.lutcharLoss, "1.5");
        entry.findViewById(R.id.wevilRadioYes).performClick();
        entry.findViewById(R.id.submit).performClick();

        PurchaseConfirmActivity confirm = Jobs.next(entry, PurchaseConfirmActivity.class);
        assertEquals("12.5", text(confirm, R.id.moistureLoss));
        assertEquals("1.5", text(confirm, R.id.lutcharLoss));
        assertEquals("Yes", text(confirm, R.id.wivil));
        assertEquals("No", text(confirm, R.id.wevilSeed));
        // 24 is the sum of the two bag rows, 20 and 4.
        assertEquals("24", text(confirm, R.id.selectedBagCount));
        assertEquals("6% to 8%", text(confirm, R.id.shrinkBrokenItm));
        submit(confirm);
        // The answer alert is read and dismissed before the receipt screen is expected.
        assertTrue(answer().startsWith("Purchase recorded, receipt C101"));
        PurchaseSucessActivity receipt = Jobs.next(confirm, PurchaseSucessActivity.class);
        assertTrue(text(receipt, R.id.purchaseId).startsWith("C101"));
        // The receipt shows the same payable amount as the entry form's total.
        assertEquals("27600.00", text(receipt, R.id.payableAmount));
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("PurchaseConfirmActivity")) {
            // neither the plain payload nor the decrypted answer reaches the device log
            assertFalse(log.msg, log.msg.contains("F3001") || log.msg.contains("PaybleAmount"));
        }
    }

    @Test
    public void aHybridTypeMustBeChosenAndClearedBagsAreLeftOut() {
        PurchaseEntryFormActivity entry = entryForm("F3001");
        select(entry, R.id.commoditySpinner, 1); // Wheat, which has no lustre loss
        select(entry, R.id.commoditySpinner, 4); // Maize (Hybrid)
        // After the switch from Wheat to Maize, the lustre loss field must be enabled again.
        assertTrue(entry.findViewById(R.id.lutcharLoss).isEnabled());
        Spinner hybrids = entry.findViewById(R.id.hybridSpinner);
        // The hybrid types are loaded for the chosen commodity, so the test waits for the
        // spinner's adapter.
        Jobs.waitFor("the hybrid types", () -> hybrids.getAdapter() != null);
        bags(entry, 0, "10");
        bags(entry, 1, "4");
        // Row 0 set back to 0 is left out of the purchase, so only row 1's 4 bags count, as the
        // confirm screen shows.
        bags(entry, 0, "0");
        type(entry, R.id.totalQty, "2");
        entry.findViewById(R.id.submit).performClick();
        assertEquals("Please select a hybrid type.", answer());
        // The missing hybrid type stops the form before any screen is started.
        assertNull(shadowOf(entry).getNextStartedActivity());
        // Position 1 is a real hybrid type, and the second submit goes on to the confirm screen.
        select(entry, R.id.hybridSpinner, 1);
        entry.findViewById(R.id.submit).performClick();
        PurchaseConfirmActivity confirm = Jobs.next(entry, PurchaseConfirmActivity.class);
        assertEquals("4", text(confirm, R.id.selectedBagCount));
    }

    @Test
    public void aQuantityAboveTheFarmersIsRefusedWithTheServersMessage() {
        PurchaseEntryFormActivity entry = entryForm("F3002"); // 10 quintal left
        select(entry, R.id.commoditySpinner, 1);
        bags(entry, 0, "30");
        type(entry, R.id.totalQty, "15");
        entry.findViewById(R.id.submit).performClick();
        PurchaseConfirmActivity confirm = Jobs.next(entry, PurchaseConfirmActivity.class);
        submit(confirm);
        // The request for 15 quintal reaches the server, which refuses it against the 10 quintal
        // left.
        assertEquals("Quantity 15.0 exceeds the available quantity 10.0 quintal", answer());
        // No receipt screen starts after a refused purchase.
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    /** The farmer found (GPS fix on a "UniPOS A5"), verified by fingerprint, and the in-charge's sign-off. */
    private static PurchaseEntryFormActivity entryForm(String farmerId) {
        Jobs.login("incharge1");
        ShadowBuild.setModel("UniPOS A5");
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions are granted and GPS is enabled before the declaration screen asks
        // for a fix.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(GPS_PROVIDER, true);
        FarmerSearchDataModel searched = new FarmerSearchDataModel();
        searched.setFarmerID(farmerId);
        EnterFarmerDetailsActivity enter = Robolectric.buildActivity(EnterFarmerDetailsActivity.class,
                new Intent(app, EnterFarmerDetailsActivity.class).putExtra("farmerSearchDataModel", searched)).setup().get();
        // Position 1 goes on to the farmer details screen, while position 2 leads to rejection in
        // the rejection tests.
        select(enter, R.id.spinner, 1);
        enter.findViewById(R.id.btnProceed).performClick();
        // The fix is simulated after Proceed, so it answers a request already made. Its wall-clock
        // time and elapsed realtime are set to now, and its accuracy is 10 m.
        Location fix = new Location(GPS_PROVIDER);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);

        FarmerDetailsActivity details = Jobs.next(enter, FarmerDetailsActivity.class);
        details.findViewById(R.id.next).performClick();
        FarmerBioVerficationActivity farmer = Jobs.next(details, FarmerBioVerficationActivity.class);
        // The farmer screen's first RD request is answered before its scan button is used.
        rdService(farmer);
        farmer.findViewById(R.id.biometricScanButton).performClick();
        // The consent dialog's positive button starts the capture request, which the next call
        // answers.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rdService(farmer);
        InChargeBioAuthActivity inCharge = Jobs.next(farmer, InChargeBioAuthActivity.class);
        // The in-charge screen follows the same order: its first request, then the scan, then the
        // capture.
        rdService(inCharge);
        inCharge.findViewById(R.id.biometricScanButton).performClick();
        rdService(inCharge);
        PurchaseEntryFormActivity entry = Jobs.next(inCharge, PurchaseEntryFormActivity.class);
        // The commodity, gunny and shrivelled masters load asynchronously, and callers rely on all
        // three being set.
        Jobs.waitFor("the masters", () -> entry.commodityDataModels != null && entry.gunnyAdapter != null
                && entry.shriveledDataModels != null);
        return entry;
    }

    /** The RD service app answers the screen's latest request. */
    private static void rdService(Activity activity) {
        // Idling lets the screen start its pending request before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // RdServiceActivity is created with a copy of the request, and its result intent is
        // delivered back to the screen.
        Activity rd = Robolectric.buildActivity(RdServiceActivity.class, new Intent(request.intent)).create().get();
        // Robolectric records a request for a result in the plain started-activity queue too.
        // Removing it there lets Jobs.next see the following screen, not this request.
        shadowOf(activity).getNextStartedActivity(); // the same request
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(rd).getResultIntent());
    }

    /** Declaration ticked and submitted, a second after the screen opened, as a user would. */
    private static void submit(PurchaseConfirmActivity confirm) {
        ((CheckBox) confirm.findViewById(R.id.declaration)).setChecked(true);
        // idleFor moves the paused main looper's clock on one second and runs every task due by
        // then, before submit is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        confirm.findViewById(R.id.submit).performClick();
    }

    /** The message of the server's answer, and OK pressed. */
    private static String answer() {
        String message = Jobs.alertMessage();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after OK lets the screen act on the dismissal before the caller looks for the
        // next activity.
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    private static void select(Activity activity, int spinner, int position) {
        Spinner view = activity.findViewById(spinner);
        // Waits until the adapter has more than position entries, so the selection is in range.
        Jobs.waitFor("choices", () -> view.getAdapter() != null && view.getAdapter().getCount() > position);
        view.setSelection(position);
        // Runs the posted selection callback, so screens that react to the choice are updated
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void bags(PurchaseEntryFormActivity entry, int row, String count) {
        RecyclerView rows = entry.findViewById(R.id.recyclerView);
        // A row exists only once the gunny master has loaded and the list has laid it out.
        Jobs.waitFor("gunny rows", () -> rows.findViewHolderForAdapterPosition(row) != null);
        ((EditText) rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.enteredQty)).setText(count);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
