/*
 * Shows a list of key/value pairs in a RecyclerView, with one SharePrefItemBinding row per
 * SharedPrefModel. onCreateViewHolder creates rows through view binding, and
 * MyViewHolder.onBindView fills them by writing the model's key and value into two text views. The
 * list is set only in the constructor.
 */
package com.bralavo.eprocurement.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavo.eprocurement.databinding.SharePrefItemBinding;
import com.bralavo.eprocurement.models.SharedPrefModel;

import java.util.List;

public class SharedPrefAdapter extends RecyclerView.Adapter<SharedPrefAdapter.MyViewHolder>{

    private List<SharedPrefModel> sharedPrefModelList;
    private Context context;

    public SharedPrefAdapter(Context context,List<SharedPrefModel> sharedPrefModelList) {
        this.sharedPrefModelList = sharedPrefModelList;
        this.context = context;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SharePrefItemBinding binding = SharePrefItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MyViewHolder(binding);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.onBindView(sharedPrefModelList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return sharedPrefModelList == null?0:sharedPrefModelList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private SharePrefItemBinding binding;
        /**
         * The holder keeps the binding, so each rebind reaches the key and value views without
         * looking them up again.
         */
        public MyViewHolder(@NonNull SharePrefItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void onBindView(SharedPrefModel sharedPref){
            binding.key.setText(sharedPref.getKey());
            binding.value.setText(sharedPref.getValue());
        }
    }
}
