/*
 * Lets the employee change the visit date and remark of one service entry and posts them back.
 * onCreate reads the entry's dvid, empid, party name, remark and date from the intent and keeps
 * the date as dd-MM-yyyy text in vdate, which a date picker can replace. The save button checks
 * the remark and copies it into remark. saveService then posts dvid, vdate, remark and empid, and
 * closes the screen when the service answers "1".
 */
package com.jaltanor.kspl_employee.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jaltanor.kspl_employee.Interface.URLs;
import com.jaltanor.kspl_employee.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Changes the date and remark of a service entry of the service report. */
public class EditServiceActivity extends AppCompatActivity {
    TextView date_text;
    EditText remark_edit;
    /**
     * vdate holds dd-MM-yyyy text at both places it is set; the picker reads its start date back
     * out of it, and saveService sends it unchanged.
     */
    String vdate, remark, dvid, empid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_service_activity);
        TextView name_id = findViewById(R.id.name_id);
        ImageView back = findViewById(R.id.back);
        TextView party_name = findViewById(R.id.party_name);
        LinearLayout date_picker_lay = findViewById(R.id.date_picker_lay);
        date_text = findViewById(R.id.date);
        remark_edit = findViewById(R.id.remark_edit);
        Button btn_save = findViewById(R.id.Save);

        Bundle bundle = getIntent().getExtras();
        dvid = bundle.getString("dvid");
        empid = bundle.getString("empid");
        party_name.setText(bundle.getString("party_name"));
        remark_edit.setText(bundle.getString("remark"));
        // the report gives yyyy-MM-dd; the service takes dd-MM-yyyy
        String date = bundle.getString("vdate");
        // Characters 8-9 are the day, 5-6 the month and 0-3 the year, so only the first ten
        // characters are used; a shorter string throws.
        vdate = date.substring(8, 10) + "-" + date.substring(5, 7) + "-" + date.substring(0, 4);
        date_text.setText(vdate);
        name_id.setText("Update Service");

        back.setOnClickListener(view -> onBackPressed());
        date_picker_lay.setOnClickListener(view -> new DatePickerDialog(this, (picker, year, month, day) -> {
            // DatePickerDialog counts months from 0, so one is added back; day and month are
            // zero-padded to keep the fixed positions that the next opening of the picker parses.
            vdate = String.format(Locale.US, "%02d-%02d-%04d", day, month + 1, year);
            date_text.setText(vdate);
        }, Integer.parseInt(vdate.substring(6, 10)), Integer.parseInt(vdate.substring(3, 5)) - 1,
                Integer.parseInt(vdate.substring(0, 2))).show());
        btn_save.setOnClickListener(view -> {
            // The remark is trimmed first, so a remark of only spaces counts as empty and no
            // request is sent.
            remark = remark_edit.getText().toString().trim();
            if (TextUtils.isEmpty(remark)) {
                remark_edit.setError("Filed will not empty.");
            } else {
                saveService();
            }
        });
    }

    private void saveService() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLs.URL_service_save, response -> {
            // Only the exact body "1" counts as saved; any other body shows the failure toast and
            // keeps the screen open for another try.
            if ("1".equals(response)) {
                Toast.makeText(getApplicationContext(), "Service updated", Toast.LENGTH_LONG).show();
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Not save !", Toast.LENGTH_LONG).show();
            }
        }, error -> Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_LONG).show()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // remark is the trimmed value stored by the save button, read when Volley builds
                // the request body.
                params.put("dvid", dvid);
                params.put("vdate", vdate);
                params.put("remark", remark);
                params.put("empid", empid);
                return params;
            }
        };
        Volley.newRequestQueue(getApplicationContext()).add(stringRequest);
    }
}
