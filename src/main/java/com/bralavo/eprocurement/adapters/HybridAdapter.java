/*
 * Feeds hybrid entries into a spinner and labels each row with the item's getnAME() in the
 * custom_spinner layout. ArrayAdapter keeps the list and resolves positions through getItem. Both
 * getView and getDropDownView delegate to customView, so the selected value and the dropdown rows
 * share one look.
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
import com.bralavo.eprocurement.models.HybridMaster.HybridDataModel;

import java.util.List;

public class HybridAdapter extends ArrayAdapter<HybridDataModel> {
    private Context context;
    private List<HybridDataModel> hybridDataModels;

    public HybridAdapter(Context context, List<HybridDataModel> dataModels) {
        // ArrayAdapter never inflates the 0 resource id, because both view methods are overridden.
        super(context, 0, dataModels);
        this.context = context;
        this.hybridDataModels = dataModels;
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
        HybridDataModel hybridDataModel = getItem(position);
        TextView tvName = convertView.findViewById(R.id.spinText);
        // For a null item the view keeps whatever text it had when it was recycled.
        if (hybridDataModel != null) {
            tvName.setText(hybridDataModel.getnAME());
        }
        return convertView;
    }
}
