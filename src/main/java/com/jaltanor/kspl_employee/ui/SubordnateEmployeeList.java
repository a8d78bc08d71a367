/*
 * Fills an AutoCompleteTextView with the employees returned by a caller-given URL for the given
 * empid. fill posts empid, turns each array entry's empid and empname into a
 * SubordnateEmployeeModel, and sets an ArrayAdapter over them; that adapter shows each item's
 * toString. The activity serves as the adapter's context, and its application context serves the
 * queue and the toasts.
 */
package com.jaltanor.kspl_employee.ui;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jaltanor.kspl_employee.model.SubordnateEmployeeModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Fills a report's Employee field with the employees under the signed-in one, as My Visits does. */
final class SubordnateEmployeeList {

    /**
     * Returns at once; the field gets its adapter only when the reply arrives, and keeps any
     * earlier adapter if the reply fails to parse.
     */
    static void fill(Activity screen, String url, String empid, AutoCompleteTextView spinner_employee) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
            // Built fresh for each reply, so each call replaces the suggestions rather than adding
            // to them.
            List<SubordnateEmployeeModel> subordnateEmployeeModelList = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    SubordnateEmployeeModel subordnateEmployeeModel = new SubordnateEmployeeModel();
                    subordnateEmployeeModel.setSub_emp_id(jsonObject.getString("empid"));
                    subordnateEmployeeModel.setSub_memberName(jsonObject.getString("empname"));
                    subordnateEmployeeModelList.add(subordnateEmployeeModel);
                }
                spinner_employee.setAdapter(new ArrayAdapter<>(screen, android.R.layout.simple_spinner_dropdown_item, subordnateEmployeeModelList));
                // Suggestions appear once a single character has been typed.
                spinner_employee.setThreshold(1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> Toast.makeText(screen.getApplicationContext(), "Network issues", Toast.LENGTH_LONG).show()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("empid", empid);
                return params;
            }
        };
        Volley.newRequestQueue(screen.getApplicationContext()).add(stringRequest);
    }
}
