/*
 * Draws one row per CtModel, showing its name, count and emp text on alternating gray and white
 * backgrounds.
 */
package com.jaltanor.kspl_employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.model.CtModel;

import java.util.List;

public class ShowVisityCityAdapter extends ArrayAdapter<CtModel> {
    private Context mCtx;
    private List<CtModel> ctModelList;
    /**
     * ctModel and pos are overwritten on each getView call and hold the row drawn last.
     */
    CtModel ctModel;
    View view;
    int pos;


    public ShowVisityCityAdapter(List<CtModel> ctModelList, Context mCtx) {
        super(mCtx, R.layout.show_visit_ct_adapter, ctModelList);
        this.ctModelList = ctModelList;
        this.mCtx = mCtx;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.show_visit_ct_adapter, null, true);

        TextView city_name = rootView.findViewById(R.id.city_name);
        TextView ct_count = rootView.findViewById(R.id.ct_count);
        TextView ct_emp_name = rootView.findViewById(R.id.ct_emp_name);

        pos = position;
        ctModel = ctModelList.get(pos);

        // Every pass writes the same three values from ctModel, so the row shows the item at
        // position. Section-header items are drawn like any other item.
        for (int i=0; i<ctModelList.size(); i++){

            city_name.setText(ctModel.getCt_name());
            // getCt_count returns a String, so setText shows it as text instead of reading it as a
            // resource id.
            ct_count.setText(ctModel.getCt_count());
            ct_emp_name.setText(ctModel.getCt_emp());
        }
        // Even positions get gray and odd positions get white, so row 4 is gray.
        if (position % 2 == 0){
            rootView.setBackgroundColor(mCtx.getResources().getColor(R.color.gray));
        }else {
            rootView.setBackgroundColor(mCtx.getResources().getColor(R.color.white));
        }
        return rootView;
    }





}
