/*
 * ArrayAdapter that lists history entries for a party. Each row has a heading made of the date, an
 * optional entry type and an employee name, with a remark line below it. Rows alternate between
 * gray and white. getView inflates a new row on every call and builds the heading from the model
 * at the requested position.
 */
package com.jaltanor.kspl_employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.model.PartyDetailsModel;

import java.util.List;

public class PartyDestailsAdapter extends ArrayAdapter<PartyDetailsModel> {

    private Context mCtx;
    private List<PartyDetailsModel> partyDetailsModelList;

    PartyDetailsModel partyDetailsModel;
    int pos;

    String charText;

    public PartyDestailsAdapter(List<PartyDetailsModel> partyDetailsModelList, Context mCtx) {
        super(mCtx, R.layout.party_details_adapter, partyDetailsModelList);
        this.partyDetailsModelList = partyDetailsModelList;
        this.mCtx = mCtx;

    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View listViewItem = inflater.inflate(R.layout.party_details_adapter, null, true);


        TextView pdate = (TextView) listViewItem.findViewById(R.id.pdate);
        TextView remark = (TextView) listViewItem.findViewById(R.id.remark);

        pos = position;
        partyDetailsModel = partyDetailsModelList.get(position);
        // Each pass repeats the same work with the same model, so the row shows only the entry at
        // this position whatever the list size.
        for (int i = 0; i < partyDetailsModelList.size(); i++) {

            String stime = partyDetailsModel.getDate();

            // Expects the date to start with "yyyy-MM-dd" and rearranges it into "dd/MM/yyyy"; a
            // string shorter than 10 characters throws StringIndexOutOfBoundsException.
            String mydate = stime.substring(8, 10);
            String mymonth = stime.substring(5, 7);
            String myyear = stime.substring(0, 4);

            String date_time = mydate + "/" + mymonth + "/" + myyear;

            // Only the exact lowercase "yes" adds the type, giving "Call - dd/MM/yyyy  name" for
            // type "Call". Putting the literal first means a null flag falls through to the plain
            // form instead of throwing.
            if ("yes".equals(partyDetailsModel.getEtypeShow())) {
                pdate.setText(partyDetailsModel.getType() + " - " + date_time +"  "+ partyDetailsModel.getemployee());
            } else {
                pdate.setText(date_time+"  "+ partyDetailsModel.getemployee());
            }


            remark.setText(partyDetailsModel.getRemark());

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
