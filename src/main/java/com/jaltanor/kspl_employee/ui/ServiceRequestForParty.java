/*
 * Lets an employee raise a service request for one party: it loads problem types from the service
 * endpoint, lets the user pick one, and posts the choice with a remark. onCreate reads the party
 * and employee identifiers from the launching intent, calls problemList, and wires the buttons.
 * The picked problem's id and name live in fields shared by the dropdown listeners and chkentry,
 * which decides whether problemsolve may send the insert. A separate layout opens ServiceRqstRpt
 * to list this employee's past requests.
 */
package com.jaltanor.kspl_employee.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;
import com.jaltanor.kspl_employee.R;
import com.jaltanor.kspl_employee.model.SubordnateEmployeeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceRequestForParty extends AppCompatActivity {
    AutoCompleteTextView spinner_problem ;
    List<SubordnateEmployeeModel> problemModelList;
    SubordnateEmployeeModel problemModel;
    /**
     * In this declaration only problemidsel gets an initial value. "0" means no problem has been
     * chosen, and the other strings stay null until they are set.
     */
    String ledname, problmnm, remark, user_name, message, memid,
            empid, memtype, problemidsel = "0";
    AppCompatButton btn_save;
    Intent intent;
    Bundle bundle;
    TextView party_name_text;
    TextInputEditText remark_edittext;
    LinearLayout srvc_rqst_rpt_lay,back_lay
;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.party_service_request_activity);
        spinner_problem = findViewById(R.id.spinner_problem);
        btn_save = (AppCompatButton) findViewById(R.id.btn_save);
        party_name_text = (TextView) findViewById(R.id.party_name);
        remark_edittext = (TextInputEditText) findViewById(R.id.remark_edittext);
        srvc_rqst_rpt_lay = (LinearLayout) findViewById(R.id.srvc_rqst_rpt_lay);
        back_lay = (LinearLayout) findViewById(R.id.back_lay);
        // The activity expects extras from its launcher; without them bundle is null and the next
        // line throws.
        bundle = getIntent().getExtras();
        // The party code arrives under the key ledcode and is sent later as memid.
        memid = bundle.getString("ledcode");
        empid = bundle.getString("empid");
        memtype = bundle.getString("memtype");
        message = bundle.getString("msg");
        user_name = bundle.getString("user_name");
        ledname = bundle.getString("ledname");
        party_name_text.setText(ledname);
        problemList();
        // Records the picked problem's id and name; problemList installs its own listener once the
        // list has loaded.
        spinner_problem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SubordnateEmployeeModel subordnateEmployeeModel = (SubordnateEmployeeModel) parent.getItemAtPosition(position);
                problemidsel = subordnateEmployeeModel.getSub_emp_id();
                problmnm = subordnateEmployeeModel.getSub_memberName();

            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chkentry();
            }
        });
        back_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                
            }
        });
        srvc_rqst_rpt_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These keys must match what ServiceRqstRpt reads; user_name travels under
                // membername.
                intent = new Intent(ServiceRequestForParty.this, ServiceRqstRpt.class);
                intent.putExtra("empid", empid);
                intent.putExtra("membername", user_name);
                intent.putExtra("memtype", memtype);
                intent.putExtra("msg", "servc_rpt");
                startActivity(intent);
            }
        });
    }

    /**
     * POSTs request=LIST with the employee id and fills the dropdown from the problem array. Each
     * entry's descr becomes the display name, and its id is the value sent later. An ERROR of TRUE
     * shows a toast and leaves the dropdown empty. A JSONException, such as a missing key, is only
     * printed.
     */
    private void problemList() {
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://company-service.example/service/problem.php",
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        String error = jsonObject.getString("ERROR");
                        if (error.equals("TRUE")) {
                            Toast.makeText(getApplicationContext(), "No problem list found", Toast.LENGTH_LONG).show();

                        } else {
                            problemModelList = new ArrayList<>();

                            JSONArray jsonArray = jsonObject.getJSONArray("problem");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String descr = object.getString("descr");
                                String id = object.getString("id");
                                SubordnateEmployeeModel problem = new SubordnateEmployeeModel();
                                problem.setSub_memberName(descr);
                                problem.setSub_emp_id(id);
                                problemModelList.add(problem);
                            }

                            // Inside this lambda, this still refers to the activity, since lambdas
                            // do not rebind it. ArrayAdapter renders each model through its
                            // toString.
                            ArrayAdapter<SubordnateEmployeeModel> adapter = new ArrayAdapter<SubordnateEmployeeModel>(this, android.R.layout.simple_dropdown_item_1line, problemModelList);
                            spinner_problem.setAdapter(adapter);
                            spinner_problem.setOnItemClickListener((parent, view, position, id) -> {
                                SubordnateEmployeeModel selectedProblem = (SubordnateEmployeeModel) parent.getItemAtPosition(position);
                                // This listener replaces the one set in onCreate, so it must keep the selection too
                                problemidsel = selectedProblem.getSub_emp_id();
                                problmnm = selectedProblem.getSub_memberName();
                                Toast.makeText(getApplicationContext(), "Selected: " + selectedProblem.getSub_memberName(), Toast.LENGTH_SHORT).show();
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_LONG).show()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parms = new HashMap<String, String>();
                parms.put("frommobile", "Y");
                parms.put("request", "LIST");
                parms.put("empid", empid);
                return parms;
            }
        };
        // Each call builds a new Volley queue. Volley delivers the response on the main thread, so
        // the listener can touch views directly.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    private void displayProblem(SubordnateEmployeeModel model) {
        String problem_id = model.getSub_emp_id();
        String problem = model.getSub_memberName();
    }

    // Selection listener for the problem spinner
    public class OnSpinnerItemClickedBank implements AdapterView.OnItemSelectedListener {

        /**
         * Looks the entry up by position in problemModelList, so that list must already be loaded;
         * it writes the same selection fields as the click listeners.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Get the selected item
            problemModel = problemModelList.get(position);
            problemidsel = problemModel.getSub_emp_id();
            problmnm = problemModel.getSub_memberName();

            SubordnateEmployeeModel selectedItem = (SubordnateEmployeeModel) parent.getSelectedItem();
            displayProblem(selectedItem);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * A remark is required only when no problem is chosen. With problemidsel "0" and an empty
     * remark the field is flagged; a picked problem is sent even with an empty remark.
     */
    private void chkentry() {

        remark = remark_edittext.getText().toString();
        if (problemidsel.equals("0")) {

            if (!remark.equals("")) {
                problemsolve();
            } else {
                remark_edittext.setError("Field can't be empty.");
            }

        } else {
            problemsolve();
        }

    }

    /**
     * POSTs request=INSERT with the party, employee, remark and problem id taken from fields. Only
     * a plain-text body of exactly TRUE counts as success, which shows a toast and closes the
     * screen. Any other body leaves the screen as it is, with no message.
     */
    private void problemsolve() {
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://company-service.example/service/problem.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.equals("TRUE")) {
                    Toast.makeText(getApplicationContext(), "Service request accepted", Toast.LENGTH_LONG).show();
                    onBackPressed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parms = new HashMap<String, String>();
                parms.put("request", "INSERT");
                parms.put("memid", memid);
                parms.put("empid", empid);
                parms.put("remark", remark);
                parms.put("problem_id", problemidsel);
                parms.put("frommobile", "Y");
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
