/*
 * Checks that the purchase receipt prints on whichever printer the app picks from the device
 * model, and that the screen behaves when there is no paper. Each test sets a model name, opens
 * the receipt screen with one fixed purchase, and presses print. The stub's PrintRecord is static
 * and shared by all tests: the tests read its recorded lines and switch its paper flag to simulate
 * an empty or loaded printer.
 */
package com.bralavo.eprocurement.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.host.Jobs;
import com.bralavo.eprocurement.models.ReceivePurchaseData.ReceivePurchaseDataModel;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import devices.stub.PrintRecord;

/** The receipt printed on each device's printer, chosen by the model. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseReceiptTest {
    @Before
    public void setUp() {
        Jobs.start();
        Jobs.login("incharge1");
        // Clearing the shared record stops lines printed by an earlier test from satisfying the
        // wait in print at once.
        PrintRecord.clear();
        PrintRecord.paper = true;
    }

    @Test
    public void theEvolutePrintServicePrintsTheReceipt() {
        printReceipt("UniPOS A5");
    }

    @Test
    public void theTelpoPrinterPrintsTheReceipt() {
        printReceipt("TPS900");
    }

    @Test
    public void theCloudposPrinterPrintsTheReceiptThenANewPurchaseStarts() {
        // After printing, the new purchase button must start the farmer search; Jobs.next fails
        // unless the started screen has that class.
        PurchaseSucessActivity receipt = printReceipt("Q2");
        receipt.findViewById(R.id.newPurchase).performClick();
        Jobs.next(receipt, FarmerSearchActivity.class);
    }

    @Test
    public void theTelpoPrinterWithoutPaperShowsTheNoPaperNotice() {
        // With paper off, the print press must raise an alert instead of printing, and
        // alertMessage waits for it.
        PrintRecord.paper = false;
        receiptScreen("TPS900").findViewById(R.id.printBill).performClick();
        assertEquals("noPaperNotice", Jobs.alertMessage());
    }

    @Test
    public void theCloudposPrinterWithoutPaperPrintsOnceThePaperIsLoaded() {
        PrintRecord.paper = false;
        PurchaseSucessActivity receipt = receiptScreen("Q2");
        // This first press happens with no paper; print then loads nothing new but presses again,
        // so the receipt must print on the second press.
        receipt.findViewById(R.id.printBill).performClick();
        PrintRecord.paper = true;
        print(receipt);
    }

    /** The receipt screen as the purchase confirmation opens it, and its print button pressed. */
    private static PurchaseSucessActivity printReceipt(String model) {
        PurchaseSucessActivity receipt = receiptScreen(model);
        print(receipt);
        return receipt;
    }

    /** The receipt screen as the purchase confirmation opens it. */
    private static PurchaseSucessActivity receiptScreen(String model) {
        // The model is set before the screen is built, so the app can pick the printer from it.
        ShadowBuild.setModel(model);
        // Gson fills only the three fields named in the JSON, under their serialized names as
        // spelled; the setters add the rest. The payable amount matches quantity times price: 2.0
        // × 2425.0 = 4850.00.
        ReceivePurchaseDataModel paid = new Gson().fromJson(
                "{\"PurchaseID\":\"C10125040112000001\",\"PaybleAmount\":\"4850.00\",\"CenterName\":\"Rampur Purchase Centre\"}",
                ReceivePurchaseDataModel.class);
        paid.setFarmerName("Gopal Singh");
        paid.setQty(2.0);
        paid.setTypeOfFood("Wheat");
        paid.setPrice(2425.0);
        // The purchase travels as the intent extra under this key, and setup() takes the screen
        // through create, start and resume.
        return Robolectric.buildActivity(PurchaseSucessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PurchaseSucessActivity.class)
                        .putExtra("receivePurchaseDataModel1", paid)).setup().get();
    }

    /** Its print button pressed, and the receipt printed. */
    private static void print(PurchaseSucessActivity receipt) {
        receipt.findViewById(R.id.printBill).performClick();
        // Printing may finish on another thread, so waitFor idles the main looper every 20 ms and
        // fails after 20 s. Once the amount line appears, the purchase id line is checked once.
        Jobs.waitFor("the amount printed", () -> PrintRecord.lines().contains("Payable Amount (Rs) : 4850.00"));
        assertTrue(PrintRecord.lines().contains("Purchase ID : C10125040112000001"));
    }
}
