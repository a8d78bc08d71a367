/*
 * BaseAdapter for the dashboard grid, with one label and one drawable icon per cell taken from two
 * parallel arrays at the same index. getCount follows the label array, so the icon array must be
 * at least as long. getView builds each cell, fills its text and image, and returns it. getItem
 * returns null and getItemId returns 0, so a click handler has to work from the cell position.
 */
package com.jaltanor.kspl_employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltanor.kspl_employee.R;

public class DashBoardAdapter extends BaseAdapter {
    private int gridViewImageId[];
    private String[] gridViewString;
    private Context mContext;
    LayoutInflater inflater;
    /**
     * These fields are shared across getView calls and hold only the views of the cell built last.
     */
    TextView textViewAndroid;
    ImageView imageViewAndroid;

    public DashBoardAdapter(Context context, String[] gridViewString, int[] gridViewImageId){

       mContext = context;
       this.gridViewString = gridViewString;
       this.gridViewImageId = gridViewImageId;
        inflater = (LayoutInflater)  mContext
               .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount(){

        return gridViewString.length;
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Replaces the inflater stored by the constructor with a fresh lookup from the same
        // context on every call.
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView;

        // a fresh cell is inflated every time, the recycled view is not reused
        gridView = inflater.inflate(R.layout.dashboard_adapter, null);

        textViewAndroid = (TextView) gridView.findViewById(R.id.itemName);

        imageViewAndroid = (ImageView) gridView.findViewById(R.id.itemImage);
        textViewAndroid.setText(gridViewString[i]);
        imageViewAndroid.setImageResource(gridViewImageId[i]);

        return gridView;
    }
}
