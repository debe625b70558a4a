/*
 * Lets the user enter how many bags of each gunny bag type to use, and collects the valid entries
 * for a purchase. Each row shows its serial number, bag year, entered count and remaining count. A
 * TextWatcher attached in onBindViewHolder checks every edit, stores the result on the row's
 * GunneyBagDataModel and in the bagDetails map keyed by bag id, then calls
 * BagCountChangedListener. getBagDetails later turns that map into the list of bags with a
 * positive count, and showAlert reports entries above the remaining count.
 */
package com.bralavo.eprocurement.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavo.eprocurement.R;
import com.bralavo.eprocurement.interfaces.BagCountChangedListener;
import com.bralavo.eprocurement.models.GunnyBagMaster.GunneyBagDataModel;
import com.bralavo.eprocurement.models.ReceivePurchaseData.BagDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GunnyAdapter extends RecyclerView.Adapter<GunnyAdapter.ViewHolder> {

    List<GunneyBagDataModel> gunneyBagDataModels;
    BagCountChangedListener bagCountChangedListener;
    /**
     * Holds one BagDetail per bag id, so a later edit for the same bag replaces the earlier one;
     * an entry can hold a count of 0.
     */
    HashMap<Integer, BagDetail> bagDetails = new HashMap<>();
    Context context;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView gunnyid;
        TextView gunnytype;
        EditText enteredQty;
        TextView remNoOfBags;
        TextWatcher textWatcher;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            gunnyid = itemView.findViewById(R.id.gunnyid);
            gunnytype = itemView.findViewById(R.id.gunnyType);
            enteredQty = itemView.findViewById(R.id.enteredQty);
            remNoOfBags = itemView.findViewById(R.id.remNoOfBags);
        }
    }

    public GunnyAdapter(List<GunneyBagDataModel> gunneyBagDataModels, BagCountChangedListener bagCountChangedListener,Context context) {
        this.gunneyBagDataModels = gunneyBagDataModels;
        this.bagCountChangedListener = bagCountChangedListener;
        this.context = context;
    }

    public List<BagDetail> getBagDetails() {
        Log.d("", "Gunny Bags Size ::: " + bagDetails.size());
        List<BagDetail> bagDetailList = new ArrayList<>();
        Map<Integer, GunneyBagDataModel> hashMap = new HashMap<>();
        for (Map.Entry<Integer, BagDetail> entry : bagDetails.entrySet()) {
            BagDetail bagDetail = entry.getValue();
            // Zero counts are dropped here because the over-limit path in afterTextChanged stores
            // a BagDetail with count 0; without this check those bags would be returned.
            if (bagDetail.getBagCount() > 0) {
                bagDetailList.add(bagDetail);
            }
        }
        return bagDetailList;
    }

    public void setGunneyBagDataModels(List<GunneyBagDataModel> gunneyBagDataModels) {
        this.gunneyBagDataModels = gunneyBagDataModels;
        // Rows are rebound from the new list, but bagDetails is not cleared, so entries made
        // against the old list remain in it.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GunnyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wheat_purchase_item, parent, false);
        return new GunnyAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GunnyAdapter.ViewHolder holder, final int position) {
        GunneyBagDataModel bags = gunneyBagDataModels.get(position);

        // The serial shown is 1-based, so position 0 is labelled 1.
        holder.gunnyid.setText(String.valueOf(position + 1));
        holder.gunnytype.setText(String.valueOf(bags.getBagYear()));
        // The watcher of the row this view showed before is dropped, so it no longer writes there.
        holder.enteredQty.removeTextChangedListener(holder.textWatcher);
        // The text is set while no watcher is attached, so showing the stored count neither reruns
        // the checks nor notifies the listener.
        holder.enteredQty.setText("" + bags.getEnteredBagCount());
        holder.remNoOfBags.setText("" + bags.getBagCount());
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // The model is looked up by the position captured when this row was bound.
                    GunneyBagDataModel bags = gunneyBagDataModels.get(position);
                    Integer bagId = bags.getBagId();
                    if (!editable.toString().isEmpty()) {
                        // A value outside int range makes parseInt throw; the catch below then
                        // treats it as above the remaining bag count.
                        Integer entered = Integer.parseInt(editable.toString());
                        // For example, with 10 bags remaining, typing 5 stores BagDetail(bagId, 5,
                        // year) and sets the entered count to 5; typing 12 shows the alert and
                        // resets the field to 0.
                        if (entered > 0) {
                            // Entries above the remaining bag count are reset to zero
                            if (entered > bags.getBagCount()) {
                                entered = 0;
                                if (bagDetails.containsKey(bagId)) {
                                    bagDetails.remove(bagId);
                                }
                                showAlert("eProcurement", context.getString(R.string.gunny_exceeded));
                                // This setText fires this same watcher with "0", which removes the
                                // bag's entry and notifies the listener; the code below then
                                // stores a BagDetail with count 0.
                                holder.enteredQty.setText("0");
                            }
                            BagDetail bagDetail = new BagDetail(bagId, entered, bags.getBagYear());
                            bagDetails.put(bagId, bagDetail);
                        } else {
                            // Zero or a negative value removes the bag from bagDetails, and that
                            // value is still written to the model below.
                            bagDetails.remove(bagId);
                        }
                        bags.setEnteredBagCount(entered);
                    } else {
                        // A cleared field counts as zero for this bag.
                        if (bagDetails.containsKey(bagId)) {
                            bagDetails.remove(bagId);
                        }
                        bags.setEnteredBagCount(0);
                    }

                    // Writing the model back keeps the list in step, so a later rebind shows the
                    // entered count.
                    gunneyBagDataModels.set(position, bags);
                    bagCountChangedListener.onBagCountChanged();
                } catch (NumberFormatException e) {
                    // Resetting the field to 0 reruns this watcher, which clears the bag's entry.
                    showAlert("eProcurement", context.getString(R.string.gunny_exceeded));
                    holder.enteredQty.setText("0");
                } catch (Exception e) {

                }
            }
        };
        holder.enteredQty.addTextChangedListener(holder.textWatcher);
    }

    @Override
    public int getItemCount() {
        return gunneyBagDataModels == null ? 0 : gunneyBagDataModels.size();
    }

    public void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);
        builder.setMessage(message);
        // OK only dismisses the dialog, and nothing else depends on the choice.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
}
