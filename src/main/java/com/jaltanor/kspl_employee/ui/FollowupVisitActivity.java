/*
 * Shows a follow-up form for one visit identified by dvid, fills it from a server lookup, and
 * posts the edited entry back. onCreate reads the intent extras, sets the follow-up date to today
 * and wires the spinners, the date picker and the buttons. It then calls followupData, whose POST
 * response fills and locks the firm, address, mobile and phone fields that came back non-empty.
 * Shared string fields carry values between these steps: respons is set both by the lookup and by
 * the response spinner, and check_mob and check_phone keep the fetched numbers so followupSave can
 * tell whether they were edited. Saving passes a connectivity check, then local validation, then a
 * second POST, and a reply of "1" opens the dashboard and closes this form.
 */
package com.jaltanor.kspl_employee.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jaltanor.kspl_employee.R;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowupVisitActivity extends AppCompatActivity {
    MaterialSpinner demo_spinner;
    Calendar calendar;
    int day, month, year;
    /**
     * Today's date as dd-MM-yyyy, assigned by updateLabel.
     */
    public static  String date;
    EditText remark_edit,firmname_edit,mobile_edit,phone_edit
                ,address_edit,response_edit;
    String dvid,empid,firmname,msg,vdate,remark,user_name,
            spinner_selected_haveDemo,respons,mobno,phoneno,check_mob,check_phone,address;
    /**
     * Visit date sent with the save; static so the nested picker fragment, which holds no
     * reference to this activity, can overwrite it. Starts as today.
     */
    public static String followup_date;
    LinearLayout   followup_date_lay;
    AppCompatButton btn_save_followup;
    /**
     * Static for the same reason as followup_date: the picker fragment writes the chosen date into
     * this label.
     */
    public static TextView followup_date_text;
    /**
     * Display labels whose server code is the index plus one, so Average is "1" and Hot Lead is
     * "4".
     */
    String[] response_array = {"Average", "Good", "Excellent", "Hot Lead"};
    Spinner response_spinner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.followup_activity);
        TextView name_id = (TextView) findViewById(R.id.name_id);
        ImageView back = (ImageView) findViewById(R.id.back);
        demo_spinner = (MaterialSpinner) findViewById(R.id.spinner_demo);
        followup_date_lay = (LinearLayout) findViewById(R.id.date_picker_lay);
        btn_save_followup = (AppCompatButton) findViewById(R.id.Save);
        followup_date_text = (TextView) findViewById(R.id.date);
        response_spinner = (Spinner)findViewById(R.id.response_spinner);
        remark_edit = (EditText)findViewById(R.id.remark_edit);
        firmname_edit = (EditText)findViewById(R.id.firmname_edit);
        mobile_edit = (EditText)findViewById(R.id.mob_num_edit);
        phone_edit = (EditText)findViewById(R.id.phonenum_edit);
        address_edit = (EditText)findViewById(R.id.address_edit);

        Bundle b = getIntent().getExtras();
        msg = b.getString("msg");
        // Visit id, employee id, user name and firm name are read only when the extra msg equals
        // the literal "msg"; otherwise dvid and empid stay null.
        if ("msg".equals(msg)) {
            dvid = b.getString("dvid");
            empid = b.getString("empid");
            user_name = b.getString("user_name");
            firmname = b.getString("firmname");
            msg = b.getString("msg");

        }
        name_id.setText("Followup Entry");
        // The device's current date; updateLabel formats it as the default follow-up date.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        updateLabel();

        // Tapping the date row opens the picker fragment, which limits the choice to yesterday or
        // today.
        followup_date_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                DialogFragment newFragment = new DatePickerFragmenFollowupDate();
                newFragment.show(getSupportFragmentManager(), "Date Picker");

            }

        });
        // Picking an entry keeps only its upper-cased first letter, so Yes becomes "Y" and No
        // becomes "N", the value later sent as demo_given.
        List<String> categories = new ArrayList<String>();
        categories.add("Yes");
        categories.add("No");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        demo_spinner.setAdapter(dataAdapter);
        demo_spinner.setOnItemSelectedListener(new OnSpinnerItemClickedDemo());
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, response_array);

        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        response_spinner.setAdapter(dataAdapter1);
        // Turns the zero-based position into a one-based code string, e.g. position 2 (Excellent)
        // gives respons "3".
        response_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                int pos_index = pos + 1;
                respons = pos_index + "";
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // The save path starts with the connectivity check rather than calling followupSave
        // directly.
        btn_save_followup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNetworkAvailableKeysave();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Runs after both spinners have adapters, so the lookup response can set the response
        // spinner's selection.
        followupData();
    }
    /**
     * Posts dvid to the lookup endpoint and expects a JSON array of visit records. Each record
     * overwrites the shared fields, so with several records the last one wins. Non-empty firm
     * name, address, mobile and phone are shown with their fields disabled, while empty ones stay
     * editable. A failure inside one record is printed and the loop goes on to the next; if the
     * body is not a JSON array, parsing stops and nothing is filled. Network errors appear as a
     * toast.
     */
    private void followupData() {
        {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/webservice/kspl_employee/followup_visit.php", new Response.Listener<String>() {



                @Override
                public void onResponse(String response) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                vdate = jsonObject.getString("vdate");
                                remark = jsonObject.getString("remark");
                                respons = jsonObject.getString("response");
                                firmname = jsonObject.getString("firmname");
                                address = jsonObject.getString("address");
                                mobno = jsonObject.getString("mobno");
                                phoneno = jsonObject.getString("phoneno");
                                // Baseline copies of the fetched numbers; followupSave sends a
                                // number only when it differs from these.
                                check_mob =  mobno;
                                check_phone =  phoneno;
                                if(!"".equals(mobno)) {
                                    mobile_edit.setEnabled(false);
                                    mobile_edit.setText(mobno);
                                }
                                if(!"".equals(phoneno)) {
                                    phone_edit.setEnabled(false);
                                    phone_edit.setText(phoneno);
                                }
                                if(!"".equals(firmname)) {
                                    firmname_edit.setEnabled(false);
                                    firmname_edit.setText(firmname);
                                }
                                if(!"".equals(address)) {
                                    address_edit.setEnabled(false);
                                    address_edit.setText(address);
                                }
                                remark_edit.setText(remark);
                                // The stored code is mapped back to a spinner index, e.g. "4"
                                // selects position 3; a non-numeric code throws here and is caught
                                // below, leaving the spinner unchanged for that record.
                                int respn = Integer.parseInt(respons);
                                response_spinner.setSelection(respn-1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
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
                    Map<String, String> map = new HashMap<>();
                    map.put("dvid",dvid);

                    return map;
                }
            };
            // A new request queue is created on each call.
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            queue.add(stringRequest);
            System.out.println(queue);
        }
    }
    /**
     * Date picker dialog whose chosen date replaces the activity's static followup_date and its
     * on-screen label.
     */
    public static class DatePickerFragmenFollowupDate extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {
        String setdate;
        DatePickerDialog dpd;
        int month;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            dpd =  new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);

            // The upper bound is now and the lower bound is the same moment one day earlier, so
            // only yesterday and today can be picked.
            dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
            c.add(Calendar.DATE, -1);
            dpd.getDatePicker().setMinDate(c.getTimeInMillis());
            // Create a new instance of DatePickerDialog and return it
            return dpd;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar cal = Calendar.getInstance();
            // Clearing the calendar to the epoch before set zeroes the time fields, so the
            // formatted text depends only on year, month and day; month is zero-based, so month 0
            // prints as 01.
            cal.setTimeInMillis(0);
            cal.set(year, month, day);
            Date chosenDate = cal.getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            // Using DateFormat format method we can create a string
            // representation of a date with the defined format.
            followup_date = df.format(chosenDate);
            followup_date_text.setText(followup_date);
        }
    }

    /**
     * Formats the activity's calendar as dd-MM-yyyy and makes it both the displayed date and the
     * default submitted follow-up date.
     */
    private void updateLabel() {
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        // Get the date today using Calendar object.
        // Using DateFormat format method we can create a string
        // representation of a date with the defined format.
        date = df.format(calendar.getTime());
        followup_date=date;
        followup_date_text.setText(date);
    }
    /**
     * Reads the edited fields, requires a demo choice and a trimmed remark of at least ten
     * characters, then posts the follow-up. Every check runs before the request is built, so a
     * blank or short remark sends nothing.
     */
    private void followupSave() {
        remark = remark_edit.getText().toString().trim();
        mobno = mobile_edit.getText().toString().trim();
        phoneno = phone_edit.getText().toString().trim();
        address = address_edit.getText().toString().trim();
        // A demo value of "D" is treated as no choice made and stops the save with a toast.
        if (spinner_selected_haveDemo.equals("D")) {
            Toast.makeText(getApplicationContext(), "Select demo given", Toast.LENGTH_LONG).show();

        } else {
            if (!TextUtils.isEmpty(remark)) {
                // Length is measured on the trimmed text, so "  abc  " counts as 3 and is
                // rejected.
                if (remark.length() < 10) {
                    remark_edit.setError("Write minimum 10 char. !");

                    return;
                }
                StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/webservice/kspl_employee/followup_save.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only a body of exactly "1" counts as success; any other reply leaves the
                        // form open with no message.
                        if ("1".equals(response)) {
                            Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                            intent.putExtra("empid", empid);
                            // Hands empid and user_name on to the dashboard with msg set to
                            // follow_visit; finish then removes this form from the back stack.
                            intent.putExtra("msg", "follow_visit");
                            intent.putExtra("membername", user_name);
                            startActivity(intent);
                            finish();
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
                        Map<String, String> map = new HashMap<>();
                        map.put("dvid", dvid);
                        map.put("vdate", followup_date);
                        map.put("demo_given", spinner_selected_haveDemo);
                        map.put("memid", empid);
                        // Mobile and phone are added only when non-empty and different from the
                        // fetched values, so an unchanged prefilled number is left out.
                        if(!"".equals(mobno)){
                            if(!mobno.equals(check_mob)) {
                                map.put("mob", mobno);
                            }
                        }
                        if(!"".equals(phoneno)){
                            if(!phoneno.equals(check_phone)) {
                                map.put("phone", phoneno);
                            }
                        }
                        if(!"".equals(respons)) {
                            map.put("response", respons);
                        }
                        // Remark is never empty at this point, because blank remarks were rejected
                        // before the request was built.
                        if(!"".equals(remark)) {
                            map.put("remark", remark);
                        }

                        return map;
                    }
                };
                RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
                queue.add(stringRequest);
                System.out.println(queue);
            }else {
                remark_edit.setError("Field will  not blank!");
            }
        }
    }

    /**
     * Goes on to followupSave only when the mobile or Wi-Fi network info reports CONNECTED; with
     * neither connected a toast is shown instead.
     */
    private void isNetworkAvailableKeysave() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) ||
                (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {
            followupSave();
        } else {
            Toast.makeText(getApplicationContext(), "Network is not available", Toast.LENGTH_LONG).show();
        }
    }
    public class OnSpinnerItemClickedDemo implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(android.widget.AdapterView<?> arg0, View arg1, int arg2,
                                   long arg3) {
             // Reads the label from the spinner itself rather than using the position;
             // substring(0, 1) needs the label to be non-empty.
             spinner_selected_haveDemo = demo_spinner.getSelectedItem().toString().trim();
             spinner_selected_haveDemo = spinner_selected_haveDemo.substring(0, 1);
             spinner_selected_haveDemo = spinner_selected_haveDemo.toUpperCase();
            System.out.println(spinner_selected_haveDemo);
        }

        @Override
        public void onNothingSelected(android.widget.AdapterView<?> parent) {
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
