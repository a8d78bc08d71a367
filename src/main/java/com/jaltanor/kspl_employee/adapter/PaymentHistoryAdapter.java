/*
 * Renders each payment-history entry as a row showing its pay date and pay amount, with a gray
 * background on even positions and white on odd ones. The constructor gives the same list to
 * ArrayAdapter, which takes the row count from it, and getView reads the entry at the requested
 * position from the list reference held here.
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

import java.util.ArrayList;
import java.util.List;

public class PaymentHistoryAdapter extends ArrayAdapter<PartyDetailsModel> {

    private List<PartyDetailsModel> payHistoryList;
    private Context mCtx;
    int pos;
    PartyDetailsModel payHistoryModel;

    ArrayList<PartyDetailsModel> arraylist;
    String charText;

    public PaymentHistoryAdapter(List<PartyDetailsModel> payHistoryList, Context mCtx) {
        super(mCtx, R.layout.payment_history_adapter, payHistoryList);
        this.payHistoryList = payHistoryList;
        this.mCtx = mCtx;

    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // A new row view is inflated on every call; the passed-in view is not reused.
        final View rowView = inflater.inflate(R.layout.payment_history_adapter, null, true);
        final TextView payDate = (TextView) rowView.findViewById(R.id.pay_date);
        final TextView payAmount = (TextView) rowView.findViewById(R.id.pay_amount);


        // pos and payHistoryModel are fields that each getView call overwrites, so afterwards they
        // hold the most recently drawn row.
        pos = position;
        payHistoryModel = payHistoryList.get(position);
        // Each pass sets the same two texts from this position's entry, so the row ends up showing
        // that entry.
        for (int i = 0; i < payHistoryList.size(); i++) {
            payDate.setText(payHistoryModel.getPay_date());
            payAmount.setText(payHistoryModel.getPay_amount());
        }


        // alternate row colours
        if (position % 2 == 0)
            rowView.setBackgroundColor(mCtx.getResources().getColor(R.color.gray));
        else
            rowView.setBackgroundColor(mCtx.getResources().getColor(R.color.white));

        return rowView;
    }
}
