/*
 * Starts screens directly by intent with their extras. A food-grain standard of yes opens purchase
 * entry and no opens rejection, each carrying the same farmer extra, and no choice shows the
 * selectFoodgr alert. A printer screen gets a receipt extra. Each of its test buttons is pressed
 * in turn, and the test waits on the screen's log list or on PrintRecord for each result. logLines
 * reads the log list below its header rows, and foodGrainStandard builds and starts one standard
 * screen.
 */
package com.bralavo.eprocurement.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.host.Jobs;
import com.bralavo.eprocurement.models.FarmerSearchPost.FarmerSearchDataModel;
import com.bralavo.eprocurement.models.ReceivePurchaseData.ReceivePurchaseDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import devices.stub.PrintRecord;

/** The screens that nothing in the app starts, started by intent as the manifest lets them be. */
@RunWith(RobolectricTestRunner.class)
public class IntentStartedScreensJobTest {
    @Before
    public void setUp() {
        Jobs.start();
    }

    @Test
    public void foodGrainStandardYesLeadsToPurchaseNoToRejectionNothingToTheAlert() {
        FarmerSearchDataModel farmer = new FarmerSearchDataModel();
        farmer.setFarmerID("F1002");

        // Yes must be the default choice, since only submit is pressed here.
        FoodGrainStandardActivity yes = foodGrainStandard(farmer);
        yes.findViewById(R.id.submit).performClick();
        Intent purchase = Jobs.nextIntent(yes);
        assertEquals(PurchaseEntryFormActivity.class.getName(), purchase.getComponent().getClassName());
        // The farmer object is passed on unchanged as the farmerSearchDataModel extra of the
        // started intent.
        assertEquals("F1002", ((FarmerSearchDataModel) purchase.getSerializableExtra("farmerSearchDataModel")).getFarmerID());

        FoodGrainStandardActivity no = foodGrainStandard(farmer);
        no.findViewById(R.id.foodGrainradioNo).performClick();
        no.findViewById(R.id.submit).performClick();
        Intent rejection = Jobs.nextIntent(no);
        assertEquals(FarmerRejectionActivity.class.getName(), rejection.getComponent().getClassName());
        assertEquals("F1002", ((FarmerSearchDataModel) rejection.getSerializableExtra("farmerSearchDataModel")).getFarmerID());

        FoodGrainStandardActivity none = foodGrainStandard(farmer);
        ((RadioGroup) none.findViewById(R.id.foodGrainradioGroup)).clearCheck();
        none.findViewById(R.id.submit).performClick();
        // The alert text is the string resource selectFoodgr, looked up through the screen itself.
        assertEquals(none.getString(R.string.selectFoodgr), Jobs.alertMessage());
    }

    @Test
    public void printerTestButtonsDriveTheEvolutePrinter() {
        // PrintRecord holds what the print service printed; clearing it first makes the line
        // indexes below count from this test only.
        PrintRecord.clear();
        ReceivePurchaseDataModel receipt = new ReceivePurchaseDataModel();
        receipt.setPurchaseID("P-SET-01");
        receipt.setCenterName("Centre C101");
        receipt.setFarmerName("Printer Test");
        receipt.setQty(2.5);
        receipt.setPaybleAmount("5812.50");
        PrinterActivity printer = Robolectric.buildActivity(PrinterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrinterActivity.class)
                        .putExtra("receivePurchaseDataModel1", receipt)).setup().get();
        ListView log = printer.findViewById(R.id.log);
        // Binding the print service is asynchronous, and the log list gets "service binded" once
        // it completes.
        Jobs.waitFor("the bound print service", () -> logLines(log).contains("service binded"));

        printer.findViewById(R.id.getversion).performClick();
        Jobs.waitFor("the version", () -> logLines(log).contains("PrintService stand-in 1.0"));
        printer.findViewById(R.id.checkpaper).performClick();
        Jobs.waitFor("the paper check", () -> logLines(log).contains("have paper"));
        printer.findViewById(R.id.printText).performClick();
        Jobs.waitFor("the text", () -> PrintRecord.lines().contains("This is a test."));
        printer.findViewById(R.id.printImage).performClick();
        // The text button printed one line, so the image is the second entry at index 1, which
        // must start with "[bitmap ".
        Jobs.waitFor("the image", () -> PrintRecord.lines().size() == 2);
        assertTrue(PrintRecord.lines().get(1), PrintRecord.lines().get(1).startsWith("[bitmap "));

        printer.findViewById(R.id.printLine).performClick();
        Jobs.waitFor("the paper feed", () -> PrintRecord.lines().contains("[feed 1]"));
        printer.findViewById(R.id.printRAW).performClick();
        // Waits until an empty raw print entry is the eleventh line, index 10, of the record
        // cleared at the start.
        Jobs.waitFor("the raw data", () -> PrintRecord.lines().lastIndexOf("[raw 0 bytes]") == 10);
        printer.findViewById(R.id.printOrder).performClick();
        Jobs.waitFor("the sample order", () -> PrintRecord.lines().contains("      Welcome to come again     "));

        printer.findViewById(R.id.printUnicode).performClick();
        // The unicode button opens a dialog instead of printing, and the test waits for it to be
        // showing.
        Jobs.waitFor("the unicode dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog unicode = ShadowDialog.getLatestDialog();
        // a device's window manager adds only a window that has the screen's token
        assertEquals(printer.getWindow().getAttributes().token, unicode.getWindow().getAttributes().token);
        unicode.findViewById(R.id.btn_unicodeprintttt).performClick();
        // The expected receipt line is the p_purchaseId label followed by " : P-SET-01", the
        // purchase id set on the extra.
        String purchaseId = printer.getString(R.string.p_purchaseId) + " : P-SET-01";
        Jobs.waitFor("the unicode receipt", () -> PrintRecord.lines().contains(purchaseId));
        // The department line from print_dept must also be on the receipt; on failure the whole
        // record is printed in the message.
        assertTrue(PrintRecord.lines().toString(), PrintRecord.lines().contains(printer.getString(R.string.print_dept)));

        // The line count before rebinding is also the index of the first new line, which must be
        // the bind message again.
        int bound = logLines(log).size();
        printer.findViewById(R.id.Bind).performClick();
        Jobs.waitFor("the print service bound again", () -> logLines(log).size() > bound);
        assertEquals("service binded", logLines(log).get(bound));
    }

    /**
     * Each call builds a fresh screen, so each choice starts from the screen's defaults.
     */
    private static FoodGrainStandardActivity foodGrainStandard(FarmerSearchDataModel farmer) {
        return Robolectric.buildActivity(FoodGrainStandardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FoodGrainStandardActivity.class)
                        .putExtra("farmerSearchDataModel", farmer)).setup().get();
    }

    /** The lines of the printer screen's log list, below its header. */
    private static List<String> logLines(ListView log) {
        ListAdapter adapter = log.getAdapter();
        List<String> lines = new ArrayList<>();
        // Starts at getHeaderViewsCount() because the adapter's positions include header rows;
        // with no header it starts at 0.
        for (int i = log.getHeaderViewsCount(); i < adapter.getCount(); i++) lines.add(String.valueOf(adapter.getItem(i)));
        return lines;
    }
}
