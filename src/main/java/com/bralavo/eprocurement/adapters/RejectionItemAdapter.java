/*
 * Presents rejection reasons as a checkable list and reports each tick or untick, with the
 * reason's id, to an ItemCheckChangeListner. The checked state lives in each RejectionDataModel.
 * onBindViewHolder first restores the checkbox from isChecked() through MyViewHolder.onBindView,
 * then attaches a listener that writes changes back to the model at that position and forwards
 * them. Because the state sits in the models, ticks survive rows being scrolled off and rebound.
 * setRejectionDataModelList replaces the list and redraws every row.
 */
package com.bralavo.eprocurement.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavo.eprocurement.databinding.SelectReasonItemBinding;
import com.bralavo.eprocurement.interfaces.ItemCheckChangeListner;
import com.bralavo.eprocurement.models.RejectionMaster.RejectionMasterResponseModel;

import java.util.List;

public class RejectionItemAdapter extends RecyclerView.Adapter<RejectionItemAdapter.MyViewHolder> {

    private List<RejectionMasterResponseModel.RejectionDataModel> rejectionDataModelList;
    private Context context;
    private ItemCheckChangeListner itemCheckChangeListner;


    public RejectionItemAdapter(List<RejectionMasterResponseModel.RejectionDataModel> rejectionDataModelList,
                               Context context,ItemCheckChangeListner itemCheckChangeListner) {
        this.rejectionDataModelList = rejectionDataModelList;
        this.context = context;
        this.itemCheckChangeListner = itemCheckChangeListner;
        // The list's size is read here, so the constructor needs a non-null list even though
        // getItemCount accepts null.
        Log.d("VVV",""+rejectionDataModelList.size());
    }

    public void setRejectionDataModelList(List<RejectionMasterResponseModel.RejectionDataModel> rejectionDataModelList) {
        this.rejectionDataModelList = rejectionDataModelList;
        // Every row is rebound from the new list, and each checkbox is restored from its model.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SelectReasonItemBinding binding = SelectReasonItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MyViewHolder(binding);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Detach the listener of a recycled row before its checked state is reset
        holder.binding.checkBoxItem.setOnCheckedChangeListener(null);
        holder.onBindView(rejectionDataModelList.get(position));
        holder.binding.checkBoxItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Both branches do the same work with opposite flags: they update the model at the
                // bound position, then pass its id and the new state to the listener.
                if (compoundButton.isChecked() == true) {
                    RejectionMasterResponseModel.RejectionDataModel rejectionDataModel = rejectionDataModelList.get(position);
                    // A null entry at this position is skipped, and no callback is sent.
                    if (rejectionDataModel != null) {
                        rejectionDataModelList.get(position).setChecked(true);
                       itemCheckChangeListner.onCheckChange(rejectionDataModel.getiD(),true);
                    }

                } else {
                    RejectionMasterResponseModel.RejectionDataModel rejectionDataModel = rejectionDataModelList.get(position);
                    if (rejectionDataModel != null) {
                        rejectionDataModelList.get(position).setChecked(false);
                        itemCheckChangeListner.onCheckChange(rejectionDataModel.getiD(),false);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return rejectionDataModelList == null ? 0 : rejectionDataModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private SelectReasonItemBinding binding;

        public MyViewHolder(@NonNull SelectReasonItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }

        public void onBindView(RejectionMasterResponseModel.RejectionDataModel rejectionDataModel) {
            binding.checkBoxItem.setText(rejectionDataModel.getnAME());
            // This runs while no listener is attached, so restoring a row's checked state sends no
            // callback.
            binding.checkBoxItem.setChecked(rejectionDataModel.isChecked());

        }
    }
}
