/*
 * Shows city names as list rows striped gray and white, and lets a search narrow the list. filter
 * keeps the raw query in charText and refills cityModelList from the constructor-time snapshot.
 * getView then colours the first occurrence of that stored query in the upper-cased city name red.
 */
package com.jaltanor.kspl_employee.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.model.CityModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CityAdapter extends ArrayAdapter<CityModel> {
    CityModel cityModel;
    String charText;
    Spannable spanText;
    int pos;
    /**
     * Snapshot taken in the constructor; filter restores every city from it when the query is
     * empty.
     */
    ArrayList<CityModel> arraylist;
    private List<CityModel> cityModelList;
    private Context mCtx;

    public CityAdapter(List<CityModel> cityModelList, Context mCtx) {
        super(mCtx, R.layout.city_adapter, cityModelList);
        this.cityModelList = cityModelList;
        this.mCtx = mCtx;
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(cityModelList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        @SuppressLint({"ViewHolder", "InflateParams"}) View listItemView = inflater.inflate(R.layout.city_adapter, null, true);
        TextView city_name = listItemView.findViewById(R.id.city_name);
        pos = position;
        cityModel = cityModelList.get(pos);
        // Sets the same name size times, with the same effect as setting it once.
        for (int i = 0; i < cityModelList.size(); i++) {
            city_name.setText(cityModel.getCityName());
        }
        // The highlight compares the upper-cased name with charText exactly as passed to filter.
        // "NEW DELHI" with "DEL" colours 4 to 7, and the label then shows the upper-cased name.
        String name = cityModel.getCityName().toUpperCase(Locale.getDefault());
        System.out.println(charText);
        if (charText != null) {
            if (name.contains(charText)) {
                int start = name.indexOf(charText);
                int end = start + charText.length();
                spanText = Spannable.Factory.getInstance().newSpannable(name);
                spanText.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                city_name.setText(spanText);

            }

        }
        if (position % 2 == 0)
            listItemView.setBackgroundColor(mCtx.getResources().getColor(R.color.gray));
        else
            listItemView.setBackgroundColor(mCtx.getResources().getColor(R.color.white));

        return listItemView;
    }

    /**
     * Unlike the other adapters, spaces are not removed from the query, while city names are
     * stripped to letters, digits, '_' and '-'. A query such as "NEW D" therefore finds no match
     * against "NEWDELHI".
     */
    public void filter(String charText) {
        this.charText = charText;
        charText = charText.toUpperCase(Locale.getDefault());
        cityModelList.clear();
        if (charText.length() == 0) {
            cityModelList.addAll(arraylist);
        } else {
            for (CityModel wv : arraylist) {
                if (wv.getCityName().toUpperCase(Locale.getDefault()).replaceAll("[^a-zA-Z0-9_-]", "").contains(charText)) {
                    cityModelList.add(wv);
                }
            }
        }
        notifyDataSetChanged();
    }
}
