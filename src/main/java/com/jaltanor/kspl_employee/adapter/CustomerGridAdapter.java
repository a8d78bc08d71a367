/*
 * BaseAdapter for a grid of labelled icons built from two parallel arrays, where index i gives the
 * label and the drawable resource id of cell i. getCount follows the label array, so the image
 * array must be at least as long or getView throws ArrayIndexOutOfBoundsException. getView reuses
 * a recycled cell when one is passed in, otherwise it inflates a new one, and then sets the text
 * and image. getItem returns null and getItemId returns 0, so callers must identify a cell by its
 * position.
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

public class CustomerGridAdapter extends BaseAdapter {
    private int gridViewImageId[];
    private String[] gridViewString;
    private Context mContext;
    LayoutInflater inflater;

    public CustomerGridAdapter(Context context, String[] gridViewString, int[] gridViewImageId) {

        mContext = context;
        this.gridViewString = gridViewString;
        this.gridViewImageId = gridViewImageId;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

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

        View gridViewAndroid;
        TextView txtViewAndroid;
        ImageView imgViewAndroid;

        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating only when no recycled cell is offered keeps scrolling from building a new view
        // for every cell.
        if (view == null) {
            gridViewAndroid = new View(mContext);
            // Inflating with a null parent means layout parameters from the layout's root element
            // are not applied to the cell.
            gridViewAndroid = inflater.inflate(R.layout.customer_grd_adapter, null);
        } else {
            gridViewAndroid = view;
        }
        // Runs on reused cells too, because a recycled cell still shows the label and image of its
        // previous position.
        txtViewAndroid = (TextView) gridViewAndroid.findViewById(R.id.itemName);
        imgViewAndroid = (ImageView) gridViewAndroid.findViewById(R.id.itemImage);
        txtViewAndroid.setText(gridViewString[i]);
        imgViewAndroid.setImageResource(gridViewImageId[i]);
        return gridViewAndroid;
    }


    }
