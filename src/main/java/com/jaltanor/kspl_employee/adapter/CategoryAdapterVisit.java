/*
 * Shows category rows with a name, a count and an employee name from the entry at each position,
 * striped gray and white by position. There is no filtering; the list is only read by index.
 */
package com.jaltanor.kspl_employee.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.model.CatModel;

import java.util.List;

public class CategoryAdapterVisit extends ArrayAdapter<CatModel> {
    String charText;
    int pos;
    View view;
    CatModel catModel;
    private List<CatModel> catModelList;
    private Context mCtx;

    public CategoryAdapterVisit(List<CatModel> catModelList, Context mCtx) {
        super(mCtx, R.layout.show_visit_cat_adapter, catModelList);
        this.catModelList = catModelList;
        this.mCtx = mCtx;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        @SuppressLint({"ViewHolder", "InflateParams"}) View listItemView = inflater.inflate(R.layout.show_visit_cat_adapter, null, true);

        TextView cat_name = (TextView) listItemView.findViewById(R.id.cat_name);
        TextView cat_count = (TextView) listItemView.findViewById(R.id.cat_count);
        TextView cat_emp_name = (TextView) listItemView.findViewById(R.id.cat_emp_name);

        // The loop sets the same three texts from the same catModel size times, so the row ends up
        // exactly as if they were set once; an empty list never reaches here because there would
        // be no position.
        pos = position;
        catModel = catModelList.get(pos);
        for (int i = 0; i < catModelList.size(); i++) {

            cat_name.setText(catModel.getCat_name());
            cat_count.setText(catModel.getCat_count());
            cat_emp_name.setText(catModel.getCat_emp());
        }
        // Even positions are gray and odd positions white.
        if (position % 2 == 0)
            listItemView.setBackgroundColor(mCtx.getResources().getColor(R.color.gray));
        else
            listItemView.setBackgroundColor(mCtx.getResources().getColor(R.color.white));

        return listItemView;

    }

}
