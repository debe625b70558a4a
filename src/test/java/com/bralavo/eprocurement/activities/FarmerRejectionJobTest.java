/*
 * Covers the rejection screen of a farmer whose grain standard is not met. Its reasons load into a
 * RecyclerView of check boxes, a check-all box ticks every row, and saving shows the server's
 * confirmation before the dashboard opens. The other two cases cover check-all with no network,
 * where the save button stays disabled, and a save answered after the screen is destroyed, which
 * must raise no new dialog. rejection builds an unstarted controller with the farmer as extra, and
 * reason reads one row's check box.
 */
package com.bralavo.eprocurement.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FarmerRejectionJobTest {
    @Before
    public void setUp() {
        Jobs.start();
    }

    @Test
    public void theChosenReasonsAreRecordedAndTheDashboardFollows() {
        // Login comes first, so the screens below run with incharge1's session.
        Jobs.login("incharge1");
        FarmerSearchDataModel searched = new FarmerSearchDataModel();
        searched.setFarmerID("F3003");
        EnterFarmerDetailsActivity standard = Robolectric.buildActivity(EnterFarmerDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnterFarmerDetailsActivity.class)
                        .putExtra("farmerSearchDataModel", searched)).setup().get();
        ((Spinner) standard.findViewById(R.id.spinner)).setSelection(2); // standard not met
        // The spinner's selection callback is posted to the main looper, so the looper is idled
        // before Proceed reads the choice.
        shadowOf(Looper.getMainLooper()).idle();
        standard.findViewById(R.id.btnProceed).performClick();

        FarmerRejectionActivity rejection = Jobs.next(standard, FarmerRejectionActivity.class);
        RecyclerView reasons = rejection.findViewById(R.id.checkBoxesRCV);
        // The reasons arrive from the server asynchronously, and this farmer is expected to have
        // five rows.
        Jobs.waitFor("the reasons", () -> reasons.getChildCount() == 5);
        ((CheckBox) rejection.findViewById(R.id.checkAllListner)).setChecked(true);
        // Idling lets the check-all listener's changes reach every row before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 5; i++) {
            assertTrue(reason(reasons, i).isChecked());
        }
        // Unticking rows 4 and 1 leaves rows 0, 2 and 3, the three reasons the alert names in list
        // order.
        reason(reasons, 4).setChecked(false);
        reason(reasons, 1).setChecked(false);
        rejection.findViewById(R.id.saveItems).performClick();

        assertEquals("Rejection of farmer F3003 recorded: Moisture above the limit, Damaged or discoloured grains, "
                + "Shrivelled and broken grains", Jobs.alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After OK, the dashboard must be the next started activity.
        Jobs.next(rejection, DashBoardActivity.class);
    }

    @Test
    public void checkAllWithoutTheReasonsLoadedChangesNothing() {
        Jobs.login("incharge1");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null); // no internet: the reasons are not fetched
        // The reasons are never fetched, so the list is empty and check-all has nothing to tick.
        FarmerRejectionActivity rejection = rejection("F1005").setup().get();
        ((CheckBox) rejection.findViewById(R.id.checkAllListner)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Save stays disabled because no reason is ticked.
        assertFalse(rejection.findViewById(R.id.saveItems).isEnabled());
    }

    /** The screen closed while its save is answered: the answer shows nothing on the closed screen. */
    @Test
    public void anAnswerAfterTheScreenClosedShowsNothing() throws InterruptedException {
        Jobs.login("incharge1");
        // The controller is kept so the test itself can destroy the screen while the save is
        // pending.
        ActivityController<FarmerRejectionActivity> controller = rejection("F1005").setup();
        RecyclerView reasons = controller.get().findViewById(R.id.checkBoxesRCV);
        Jobs.waitFor("the reasons", () -> reasons.getChildCount() == 5);
        reason(reasons, 0).setChecked(true);
        controller.get().findViewById(R.id.saveItems).performClick();
        // The alert that is latest right after the save click; it must still be the latest at the
        // end.
        Dialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Polls every 20 ms, for at most 20 seconds, until the server has logged the rejection for
        // F1005. The screen is then destroyed while the answer is still on its way.
        for (long end = System.currentTimeMillis() + 20_000; !Jobs.serverLog().contains("Rejection FarmerID=F1005 "); ) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        controller.pause().stop().destroy();
        // A fixed half-second pause for the answer, after which idling the main looper runs any
        // callback it posted.
        Thread.sleep(500); // the server's answer arrives
        shadowOf(Looper.getMainLooper()).idle();
        // The same instance means no new alert dialog was created for the destroyed screen.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Returns the controller unstarted, so each caller decides when setup() and later lifecycle
     * steps run.
     */
    private static ActivityController<FarmerRejectionActivity> rejection(String farmerId) {
        FarmerSearchDataModel farmer = new FarmerSearchDataModel();
        farmer.setFarmerID(farmerId);
        return Robolectric.buildActivity(FarmerRejectionActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FarmerRejectionActivity.class).putExtra("farmerSearchDataModel", farmer));
    }

    private static CheckBox reason(RecyclerView reasons, int row) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // wait for the rows before calling this.
        return reasons.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.checkBoxItem);
    }
}
