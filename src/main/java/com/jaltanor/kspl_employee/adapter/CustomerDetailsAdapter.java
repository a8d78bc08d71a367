/*
 * RecyclerView adapter that shows customer detail records, one row each with date, entry type,
 * collector and remark. The rows alternate between a light gray and a white background.
 * onCreateViewHolder inflates the row layout, and MyViewHolder looks up its four TextViews once
 * per holder. onBindViewHolder fills those views from the list entry at the bound position. The
 * adapter keeps the caller's list object, not a copy, so after changing that list the caller must
 * notify the adapter.
 */
package com.jaltanor.kspl_employee.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.model.CustomerDetailsModel;

import java.util.List;

public class CustomerDetailsAdapter extends RecyclerView.Adapter<CustomerDetailsAdapter.MyViewHolder> {



    List<CustomerDetailsModel> customerDetailsModelList;
    Context mCtx;
    /**
     * Overwritten on every bind, so it only ever holds the model of the row bound last.
     */
    CustomerDetailsModel customerDetailsModel;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView date,remark,collected_by,etype;

        public MyViewHolder(View view) {
            super(view);

            date =   view.findViewById(R.id.pdate);
            remark = view.findViewById(R.id.remark);
            collected_by = view.findViewById(R.id.collected_by);
            etype = view.findViewById(R.id.etype);
        }
    }


    public CustomerDetailsAdapter(List<CustomerDetailsModel> customerDetailsModelList,Context mCtx) {
        this.customerDetailsModelList = customerDetailsModelList;
        this.mCtx = mCtx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customer_detailes_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        customerDetailsModel = customerDetailsModelList.get(position);
        holder.date.setText((customerDetailsModel.getPdate()));
        holder.etype.setText(customerDetailsModel.getEtype());

        String s = customerDetailsModel.getEmployee();

        // Removes every "by " in the employee text, so "by Admin" is shown as "Admin"; a null
        // employee value throws NullPointerException here.
        String new_coll_by = s.replace("by ", "");

        holder.collected_by.setText(new_coll_by);

        holder.remark.setText(customerDetailsModel.getRemark());


        // Both branches set a color because holders are recycled: a holder last used for a gray
        // row must be reset to white.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#ededed"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

    }

    @Override
    public int getItemCount() {
        return customerDetailsModelList.size();
    }

}
