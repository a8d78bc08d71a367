/*
 * Shows the employee's past service requests in a list. onCreate reads the extras sent by
 * ServiceRequestForParty and calls serviceRqst. That method POSTs a REPORT request for the
 * employee id, turns each entry of the returned data array into a ServiceRqstModel, and gives the
 * list to ServiceRqstAdapter for the list view. The back layout closes the screen.
 */
package com.jaltanor.kspl_employee.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.adapter.ServiceRqstAdapter;
import com.jaltanor.kspl_employee.model.ServiceRqstModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceRqstRpt extends AppCompatActivity {
    Bundle bundle;
    String msg, memtype, empid,user_name;
    ListView servcrqst_listView;
    List<ServiceRqstModel> serviceRqstModelList;
    ServiceRqstModel serviceRqstModel;
    ServiceRqstAdapter serviceRqstAdapter;
    LinearLayout back_lay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_rqst_rpt );
        servcrqst_listView = (ListView) findViewById(R.id.service_rqst_rpt);
        back_lay = (LinearLayout) findViewById(R.id.back_lay);
        // The launcher must supply extras; of the four values read, only empid is sent with the
        // request.
        bundle = getIntent().getExtras();
        msg = bundle.getString("msg");
        memtype = bundle.getString("memtype");
        empid = bundle.getString("empid");
        user_name = bundle.getString("membername");
        back_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        serviceRqst();
    }
    public void serviceRqst() {
        final String URL2 = "https://company-service.example/service/problem.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any ERROR value other than FALSE, such as TRUE, shows No Records
                            // found. A missing ERROR key throws and is caught below without a
                            // message.
                            if ("FALSE".equals(jsonObject.getString("ERROR"))) {
                                // A fresh list per response, so a repeated call replaces the rows
                                // instead of appending to them.
                                serviceRqstModelList = new ArrayList<>();
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // This catch drops only an entry that lacks one of the eleven
                                    // keys; the remaining entries still reach the adapter.
                                    try {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        String memid = object.getString("memid");
                                        String memname = object.getString("memname");
                                        String issue_date = object.getString("issue_date");
                                        String status = object.getString("status");
                                        String problem_id = object.getString("problem_id");
                                        String issue = object.getString("issue");
                                        String issue_remark = object.getString("issue_remark");
                                        String dvid = object.getString("dvid");
                                        String response_time = object.getString("response_time");
                                        // Named responsen because response already holds the whole
                                        // body as the listener's parameter.
                                        String responsen = object.getString("response");
                                        // The JSON key service_by is stored as srvc_given_by.
                                        String srvc_given_by = object.getString("service_by");
                                        // A new model per entry, so each list slot holds its own
                                        // object even though the field is reused.
                                        serviceRqstModel = new ServiceRqstModel();
                                        serviceRqstModel.setMemid(memid);
                                        serviceRqstModel.setMemname(memname);
                                        serviceRqstModel.setIssue(issue);
                                        serviceRqstModel.setIssue_date(issue_date);
                                        serviceRqstModel.setStatus(status);
                                        serviceRqstModel.setProblem_id(problem_id);
                                        serviceRqstModel.setIssue_remark(issue_remark);
                                        serviceRqstModel.setSrvc_given_by(srvc_given_by);
                                        serviceRqstModel.setDvid(dvid);
                                        serviceRqstModel.setResponse_time(response_time);
                                        serviceRqstModel.setResponse(responsen);
                                        serviceRqstModelList.add(serviceRqstModel);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                serviceRqstAdapter = new ServiceRqstAdapter(serviceRqstModelList, getApplicationContext());
                                servcrqst_listView.setAdapter(serviceRqstAdapter);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Records found.", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // Malformed JSON or a missing data array ends here; the list then
                            // stays empty and no toast is shown.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every Volley error, including timeouts and HTTP error statuses, gets
                        // this same message.
                        Toast.makeText(getApplicationContext(), "Network issues!", Toast.LENGTH_LONG).show();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parms = new HashMap<String, String>();
                parms.put("empid", empid);
                parms.put("frommobile", "Y");
                parms.put("request", "REPORT");
                return parms;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
        System.out.println(requestQueue);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
