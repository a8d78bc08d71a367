/*
 * Signs the employee in. login checks both fields, posts usernm and password, and on a success
 * reply opens the dashboard with the employee's id, name and type. The login screen then finishes,
 * so Back from the dashboard does not return to it. A failure message from the service is shown on
 * the password field and in a toast.
 */
package com.jaltanor.kspl_employee.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;
import com.jaltanor.kspl_employee.Interface.URLs;
import com.jaltanor.kspl_employee.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity {
    TextInputEditText usernm_edit, password_edit;
    /**
     * Copied from the fields in login and read by getParams when Volley builds the request body.
     */
    String usernm, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        usernm_edit = findViewById(R.id.usernm_edit);
        password_edit = findViewById(R.id.password_edit);
        AppCompatButton btn_login = findViewById(R.id.btn_login);
        TextView forgot_password_text = findViewById(R.id.forgot_password_text);

        btn_login.setOnClickListener(view -> login());
        forgot_password_text.setOnClickListener(view ->
                startActivity(new Intent(getApplicationContext(), ForgotPassworActivity.class)));
    }

    private void login() {
        usernm = usernm_edit.getText().toString().trim();
        password = password_edit.getText().toString().trim();
        // The fields are checked in order, so only the first blank one gets an error, and no
        // request is sent.
        if (TextUtils.isEmpty(usernm)) {
            usernm_edit.setError("Field can't be blank");
        } else if (TextUtils.isEmpty(password)) {
            password_edit.setError("Field can't be blank");
        } else {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URLs.URL_LOGIN, response -> {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The flag is compared as text, so a JSON true and the string "true" both sign
                    // in; any other value is treated as a failure.
                    if ("true".equals(jsonObject.getString("success"))) {
                        Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                        // These are the keys the dashboard stores in its preferences, with the
                        // reply's name sent as membername.
                        intent.putExtra("empid", jsonObject.getString("empid"));
                        intent.putExtra("membername", jsonObject.getString("name"));
                        intent.putExtra("memtype", jsonObject.getString("memtype"));
                        startActivity(intent);
                        finish();
                    } else {
                        password_edit.setError(jsonObject.getString("message"));
                        Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Also reached when a success reply lacks empid, name or memtype, or when a
                    // failure reply lacks message; no screen is opened.
                    Toast.makeText(getApplicationContext(), "Sign-in failed", Toast.LENGTH_LONG).show();
                }
            }, error -> Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_LONG).show()) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("usernm", usernm);
                    map.put("password", password);
                    return map;
                }
            };
            Volley.newRequestQueue(getApplicationContext()).add(stringRequest);
        }
    }
}
