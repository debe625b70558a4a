package com.bralavo.eprocurement.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FarmerRejectionJobTest {
    @Before
    public void setUp() {
        Jobs.start();
    }

    @Test
    public void theChosenReasonsAreRecordedAndTheDashboardFollows() {
        Jobs.login("incharge1");
        FarmerSearchDataModel searched = new FarmerSearchDataModel();
        searched.setFarmerID("F3003");
        EnterFarmerDetailsActivity standard = Robolectric.buildActivity(EnterFarmerDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnterFarmerDetailsActivity.class)
                        .putExtra("farmerSearchDataModel", searched)).setup().get();
        ((Spinner) standard.findViewById(R.id.spinner)).setSelection(2); // standard not met
        shadowOf(Looper.getMainLooper()).idle();
        standard.findViewById(R.id.btnProceed).performClick();

        FarmerRejectionActivity rejection = Jobs.next(standard, FarmerRejectionActivity.class);
        RecyclerView reasons = rejection.findViewById(R.id.checkBoxesRCV);
        Jobs.waitFor("the reasons", () -> reasons.getChildCount() == 5);
        ((CheckBox) rejection.findViewById(R.id.checkAllListner)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 5; i++) {
            assertTrue(reason(reasons, i).isChecked());
        }
        reason(reasons, 4).setChecked(false);
        reason(reasons, 1).setChecked(false);
        rejection.findViewById(R.id.saveItems).performClick();

        assertEquals("Rejection of farmer F3003 recorded: Moisture above the limit, Damaged or discoloured grains, "
                + "Shrivelled and broken grains", Jobs.alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Jobs.next(rejection, DashBoardActivity.class);
    }

    private static CheckBox reason(RecyclerView reasons, int row) {
        return reasons.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.checkBoxItem);
    }
}
