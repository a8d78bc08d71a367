/*
 * Turns each service visit into a row showing its date in day-month-year order, its remark and its
 * member name, with an edit icon shown only when the entry's edit code is "Y". Tapping the icon
 * reads the row index stored in the icon's tag, fetches that entry from the list and starts
 * EditServiceActivity with the visit's fields. The user name and member id in that request come
 * from static fields of ShowServiceActivity. Rows alternate gray and white by position.
 */
package com.jaltanor.kspl_employee.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.model.ServiceModel;
import com.jaltanor.kspl_employee.ui.EditServiceActivity;
import com.jaltanor.kspl_employee.ui.ShowServiceActivity;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter extends ArrayAdapter<ServiceModel> {

    private List<ServiceModel> serviceModelList;
    private Context mCtx;
    int pos;
    ServiceModel serviceModel;
    ArrayList<ServiceModel> arraylist;
    ImageView edit_img;
    String charText;

    Spannable spanText;

    public ServiceAdapter(List<ServiceModel> serviceModelList, Context mCtx) {
        super(mCtx, R.layout.show_service_adapter, serviceModelList);
        this.serviceModelList = serviceModelList;
        this.mCtx = mCtx;
        // arraylist is a separate copy taken at construction, so later changes to serviceModelList
        // do not appear in it.
        this.arraylist = new ArrayList<ServiceModel>();
        this.arraylist.addAll(serviceModelList);

    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        final View rowView = inflater.inflate(R.layout.show_service_adapter, null, true);
        final TextView vdate = (TextView) rowView.findViewById(R.id.vdate);
        final TextView empname = (TextView) rowView.findViewById(R.id.empname);
        final TextView remark = (TextView) rowView.findViewById(R.id.remark);
        final TextView membername = (TextView) rowView.findViewById(R.id.membername);
        edit_img = (ImageView) rowView.findViewById(R.id.edit_img);
        // The tag carries this row's position to the click handler.
        edit_img.setTag(position);


        // The employee name view is hidden, although its text is still set below.
        empname.setVisibility(View.GONE);


        edit_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index comes from the tag, not the pos field, because pos and serviceModel
                // are rewritten by every later getView call.
                pos = (Integer) v.getTag();

                serviceModel = serviceModelList.get(pos);

                String vdate = serviceModel.getVdate();
                String remark = serviceModel.getRemark();
                String membername = serviceModel.getMembername();
                String dvid = serviceModel.getDvid();
                String empid = ShowServiceActivity.empmemid;

                Intent i = new Intent(getContext(), EditServiceActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                // activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                i.putExtra("vdate", vdate);
                i.putExtra("remark", remark);
                i.putExtra("user_name", ShowServiceActivity.user_name);
                i.putExtra("party_name", membername);
                i.putExtra("dvid", dvid);
                i.putExtra("empid", empid);
                mCtx.startActivity(i);
            }
        });


        pos = position;
        serviceModel = serviceModelList.get(position);

        // reformat yyyy-MM-dd to dd-MM-yyyy
        String dateStr = serviceModel.getVdate();
        // Characters 8–9 become the day, 5–6 the month and 0–3 the year, so a value shaped
        // YYYY-MM-DD comes out as DD-MM-YYYY. A string shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        String cut = dateStr.substring(8, 10) + "-" + dateStr.substring(5, 7) + "-" + dateStr.substring(0, 4);
        for (int i = 0; i < serviceModelList.size(); i++) {
            vdate.setText(cut);
            remark.setText((serviceModel.getRemark()));
            membername.setText(serviceModel.getMembername());
            empname.setText(serviceModel.getEmpName());

            // The constant is compared first, so a null edit code hides the icon instead of
            // throwing.
            if ("Y".equals(serviceModel.getEdit_code())) {
                edit_img.setVisibility(View.VISIBLE);
            } else {
                edit_img.setVisibility(View.GONE);
            }
        }

        // alternate row colours
        if (position % 2 == 0)
            rowView.setBackgroundColor(mCtx.getResources().getColor(R.color.gray));
        else
            rowView.setBackgroundColor(mCtx.getResources().getColor(R.color.white));

        return rowView;
    }

}
