/*
 * Builds one row per service request showing the member name, issue date and a status label. The
 * issue, remark, response and given-by sections are shown or hidden depending on whether their
 * fields have content, and most of these checks treat both the empty string and the literal text
 * "null" as missing. Status codes "0", "1" and "2" map to Pending, In-Process and Solved, each
 * with its own text colour. getView inflates service_rqst_rpt_adapter itself, so the layout id
 * passed to the superclass is not used for these rows.
 */
package com.jaltanor.kspl_employee.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.model.ServiceRqstModel;

import java.util.ArrayList;
import java.util.List;

public class ServiceRqstAdapter extends ArrayAdapter<ServiceRqstModel> {

    private List<ServiceRqstModel> serviceRqstModelList;
    Context mCtx;
    ServiceRqstModel serviceRqstModel;
    ArrayList<ServiceRqstModel> arraylist;

    String charText;
    LinearLayout issue_lay, response_lay;

    public ServiceRqstAdapter(List<ServiceRqstModel> serviceRqstModelList, Context mCtx) {
        super(mCtx, R.layout.asign_demo_list_adapter, serviceRqstModelList);
        this.serviceRqstModelList = serviceRqstModelList;
        this.arraylist = new ArrayList<ServiceRqstModel>();
        // arraylist is a separate copy of the list taken at construction.
        this.arraylist.addAll(serviceRqstModelList);
        this.mCtx = mCtx;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        final View rowView = inflater.inflate(R.layout.service_rqst_rpt_adapter, null, true);

        final TextView partyName = rowView.findViewById(R.id.party_name_text);
        final TextView srv_give_give = rowView.findViewById(R.id.srv_given_by_text);
        final TextView rqst_date = rowView.findViewById(R.id.rqst_date_text);
        final LinearLayout given_by_lay = rowView.findViewById(R.id.given_by_lay);

        final TextView status_text = rowView.findViewById(R.id.sts_text);
        final TextView remark_text = rowView.findViewById(R.id.remark_text);

        final TextView issue = rowView.findViewById(R.id.problem_type);
        // issue_lay and response_lay are fields reassigned on each call, so after getView returns
        // they point at the last row drawn.
        response_lay = rowView.findViewById(R.id.response_lay);
        issue_lay = rowView.findViewById(R.id.issue_lay);
        final TextView response_time_text = rowView.findViewById(R.id.response_time_text);
        final TextView response_text = rowView.findViewById(R.id.response_text);


        serviceRqstModel = serviceRqstModelList.get(position);
        partyName.setText(serviceRqstModel.getMemname());
        rqst_date.setText(serviceRqstModel.getIssue_date());

        // The issue shows only when it is neither empty nor the text "null". A null value throws
        // NullPointerException on the first equals call instead of being hidden.
        if (!serviceRqstModel.getIssue().equals("") && !serviceRqstModel.getIssue().equals("null") && !serviceRqstModel.getIssue().isEmpty() && !serviceRqstModel.getIssue().equals(null)) {
            issue_lay.setVisibility(View.VISIBLE);
            issue.setText(serviceRqstModel.getIssue());
        } else {
            issue_lay.setVisibility(View.GONE);
        }

        // Only the empty string hides the remark, so the text "null" would be displayed as is.
        if (serviceRqstModel.getIssue_remark().equals("")) {
            remark_text.setVisibility(View.GONE);
        } else {
            remark_text.setVisibility(View.VISIBLE);
            remark_text.setText(serviceRqstModel.getIssue_remark());
        }

        // The response block appears if either the response time or the response text has content.
        // When only one of them does, the other is printed unchanged, so an empty time gives
        // "Response Time: " with nothing after it.
        if ((!serviceRqstModel.getResponse_time().equals("") && !serviceRqstModel.getResponse_time().equals("null") && !serviceRqstModel.getResponse_time().isEmpty()) || (!serviceRqstModel.getResponse().equals("") && !serviceRqstModel.getResponse().isEmpty() && !serviceRqstModel.getResponse().equals("null"))) {
            response_lay.setVisibility(View.VISIBLE);
            response_time_text.setText("Response Time: " + serviceRqstModel.getResponse_time());
            response_text.setText(serviceRqstModel.getResponse());
        } else {
            response_lay.setVisibility(View.GONE);
        }

        // Any status other than "0", "1" or "2" leaves the label's text and colour as the layout
        // defines them.
        if (serviceRqstModel.getStatus().equals("2")) {
            status_text.setText("Solved");
            status_text.setTextColor(Color.parseColor("#013220"));
        } else if (serviceRqstModel.getStatus().equals("0")) {
            status_text.setText("Pending");
            status_text.setTextColor(Color.parseColor("#C70039"));
        } else if (serviceRqstModel.getStatus().equals("1")) {
            status_text.setText("In-Process");
            status_text.setTextColor(Color.parseColor("#FF5733"));
        }

        // The given-by section shows only for a non-empty value other than "null". A null value
        // throws on the isEmpty call.
        if (!serviceRqstModel.getSrvc_given_by().isEmpty() && !serviceRqstModel.getSrvc_given_by().equals("") && !serviceRqstModel.getSrvc_given_by().equals("null")) {
            given_by_lay.setVisibility(View.VISIBLE);
            srv_give_give.setText(serviceRqstModel.getSrvc_given_by());
        } else {
            given_by_lay.setVisibility(View.GONE);
        }

        return rowView;

    }
}
