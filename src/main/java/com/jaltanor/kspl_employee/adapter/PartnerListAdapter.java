/*
 * ArrayAdapter that lists partners, each with a name, an address line with city and state, an
 * assigned employee and up to two mobile numbers. Rows alternate between gray and white. getView
 * inflates a new row on every call, reads the model at the position, and decides from empty-string
 * checks which address to show and which views to hide or fill.
 */
package com.jaltanor.kspl_employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.model.PartnerModel;

import java.util.List;

public class PartnerListAdapter extends ArrayAdapter<PartnerModel> {

    private Context mCtx;
    private List<PartnerModel> partnerModelList;
    PartnerModel partnerModel;
    /**
     * Set to the most recently built position; no code in this class reads it.
     */
    int pos;

    public PartnerListAdapter(List<PartnerModel> partnerModelList, Context mCtx) {
        super(mCtx, R.layout.partnerlist_adapter, partnerModelList);
        this.partnerModelList = partnerModelList;
        this.mCtx = mCtx;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View listViewItem = inflater.inflate(R.layout.partnerlist_adapter, null, true);


        TextView partner_name = (TextView) listViewItem.findViewById(R.id.partner_name_text);

        TextView address = (TextView) listViewItem.findViewById(R.id.address);
        TextView mobile1 = (TextView) listViewItem.findViewById(R.id.mobile1);
        TextView mobile2 = (TextView) listViewItem.findViewById(R.id.mobile2);
        TextView emp_name = (TextView) listViewItem.findViewById(R.id.emp_name);



        pos = position;
        partnerModel = partnerModelList.get(position);
        partner_name.setText(partnerModel.getPartner_name());



        // Address1 is preferred and address2 is used only when address1 is empty. With address1
        // "", address2 "Main Rd", city "X" and state "Y", the line reads "Main Rd , X,Y". A null
        // address1 throws NullPointerException.
        if (!partnerModel.getAddress1().equals("")) {
            address.setText(partnerModel.getAddress1() + " , " + partnerModel.getCity_name() + "," + partnerModel.getState_name());
        } else {
            address.setText(partnerModel.getAddress2() + " , " + partnerModel.getCity_name() + "," + partnerModel.getState_name());
        }

        // An empty or single-space employee name hides the view entirely; GONE also frees its
        // space in the row.
        if (partnerModel.getEmp_name().equals("") || partnerModel.getEmp_name().equals(" ")){
            emp_name.setVisibility(View.GONE);
        }
        else
        {

            // Set to visible explicitly so the decision is made for every row, not only the hidden
            // case.
            emp_name.setVisibility(View.VISIBLE);
            emp_name.setText(partnerModel.getEmp_name());
        }

        // An empty number leaves the TextView with whatever its layout defines, because the row
        // was just inflated and has no earlier text.
        if (!partnerModel.getMobile1().equals("")) {
            mobile1.setText("Mobile1: " + partnerModel.getMobile1());
        }
        if (!partnerModel.getMobile2().equals("")) {
            mobile2.setText("Mobile2: " + partnerModel.getMobile2());
        }


        // Even positions are gray and odd positions white.
        if (position % 2 == 0) {
            listViewItem.setBackgroundColor(mCtx.getResources().getColor(R.color.gray));
        } else {
            listViewItem.setBackgroundColor(mCtx.getResources().getColor(R.color.white));
        }
        return listViewItem;
    }

}
