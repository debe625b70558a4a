/*
 * Lists shriveled/broken deduction entries in a spinner, and each row shows the item's
 * getDeductionType() text rather than a name. ArrayAdapter owns the list and the position lookup.
 * Both getView and getDropDownView call customView, which inflates custom_spinner only when no
 * recycled view is offered.
 */
package com.bralavo.eprocurement.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.models.ShriveledBrokenMaster.ShriveledDataModel;

import java.util.List;

public class ShreveledMasterAdapter extends ArrayAdapter<ShriveledDataModel> {
    private Context context;
    private List<ShriveledDataModel> shriveledDataModelList;

    public ShreveledMasterAdapter(Context context, List<ShriveledDataModel> dataModels) {
        // Resource id 0 is enough because rows are created in customView, not by ArrayAdapter.
        super(context, 0, dataModels);
        this.context = context;
        this.shriveledDataModelList = dataModels;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return customView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return customView(position, convertView, parent);
    }

    public View customView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.custom_spinner, parent, false);
        }
        ShriveledDataModel shriveledDataModel = getItem(position);
        TextView tvName = convertView.findViewById(R.id.spinText);
        // No text is set for a null item, so a reused view keeps showing its previous label.
        if (shriveledDataModel != null) {
            tvName.setText(shriveledDataModel.getDeductionType());
        }
        return convertView;
    }
}
