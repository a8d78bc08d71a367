/*
 * ArrayAdapter that lists daily visit records, each with a formatted visit date and time, an
 * employee name and an address. Rows alternate between gray and white. getView inflates a new row
 * on every call and reads the model at the requested position. It rearranges that model's date
 * string by character position before showing it.
 */
package com.jaltanor.kspl_employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.model.DailyVisitReportModel;

import java.util.List;

public class DailyVisitReportAdapter extends ArrayAdapter<DailyVisitReportModel> {

    private Context mCtx;
    private List<DailyVisitReportModel> dailyVisitReportModelList;

    DailyVisitReportModel dailyVisitReportModel;
    /**
     * Set to the most recently built position; no code in this class reads it.
     */
    int pos;

    public DailyVisitReportAdapter(List<DailyVisitReportModel> dailyVisitReportModelList, Context mCtx) {
        super(mCtx, R.layout.daily_visit_report_adapter, dailyVisitReportModelList);
        this.dailyVisitReportModelList = dailyVisitReportModelList;
        this.mCtx = mCtx;

    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater tempAdapter = LayoutInflater.from(getContext());
        LayoutInflater inflater = tempAdapter;
        View listViewItem = inflater.inflate(R.layout.daily_visit_report_adapter, null, true);

        TextView date = listViewItem.findViewById(R.id.visit_date);
        TextView empname = listViewItem.findViewById(R.id.empname);
        TextView address = listViewItem.findViewById(R.id.address);

        pos = position;
        dailyVisitReportModel = dailyVisitReportModelList.get(position);

            String stime = dailyVisitReportModel.getDate();

            // Expects the date as "yyyy-MM-dd HH:mm:ss": characters 0-3 are the year, 5-6 the
            // month, 8-9 the day and 11-18 the time, giving "dd-MM-yyyy HH:mm:ss". A string
            // shorter than 19 characters throws StringIndexOutOfBoundsException.
            String mydate = stime.substring(8, 10);
            String mymonth = stime.substring(5, 7);
            String myyear = stime.substring(0, 4);

            String time = stime.substring(11, 19);

            String date_time = mydate + "-" + mymonth + "-" + myyear +" "+time;



        // Every pass writes the same three values taken from the model at this position, so the
        // row shows only that one entry whatever the list size.
        for (int i = 0; i < dailyVisitReportModelList.size(); i++) {

                 date.setText(date_time);
                 address.setText(dailyVisitReportModel.getAddress());
                 empname.setText(dailyVisitReportModel.getEmpname());


        }

        // Even positions are gray and odd positions white, counted from the top of the list.
        if (position % 2 == 0) {
            listViewItem.setBackgroundColor(mCtx.getResources().getColor(R.color.gray));
        } else {
            listViewItem.setBackgroundColor(mCtx.getResources().getColor(R.color.white));
        }

        return listViewItem;
    }

}
