/*
 * Resets a user's password from a form with a username, a new password and a confirmation.
 * forgotpassword checks the fields in order and stops at the first blank one or at a mismatch;
 * only then does it post the username and password with a frommobile flag of "Y". A reply of
 * "true" (with newlines removed) confirms the save and closes the screen, and any other reply
 * marks the username as wrong.
 */
package com.jaltanor.kspl_employee.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;
import com.jaltanor.kspl_employee.R;

import java.util.HashMap;
import java.util.Map;

public class ForgotPassworActivity extends AppCompatActivity {
    String usernm,newpass,confirmpass;
    TextInputEditText usernm_edit,confirmpass_edit,newpass_edit;
    TextView savedpassord_text;
    LinearLayout back_lay;
    AppCompatButton btn_save;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_activity);
        usernm_edit =(TextInputEditText)findViewById(R.id.usernm_edit);
        confirmpass_edit =(TextInputEditText)findViewById(R.id.confirm_pass_edit);
        newpass_edit =(TextInputEditText)findViewById(R.id.newpass_edit);
        back_lay=(LinearLayout)findViewById(R.id.back_lay);
        btn_save=(AppCompatButton)findViewById(R.id.btn_save);
        savedpassord_text=(TextView)findViewById(R.id.savedpassord_text);

        back_lay.setOnClickListener(view -> {
            onBackPressed();
        });
        btn_save.setOnClickListener(view -> {
            forgotpassword();
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Errors are set one at a time, so with both username and new password blank only the username
     * shows an error.
     */
    private void forgotpassword() {
        newpass = newpass_edit.getText().toString().trim();
        confirmpass = confirmpass_edit.getText().toString().trim();
        usernm = usernm_edit.getText().toString().trim();
        if (TextUtils.isEmpty(usernm)) {
            usernm_edit.setError("Field can't be blank");

        }else if (TextUtils.isEmpty(newpass)){
            newpass_edit.setError("Field can't be blank");

        }else if (TextUtils.isEmpty(confirmpass)){
            confirmpass_edit.setError("Field can't be blank");

        } else if(!newpass.equals(confirmpass)){
            confirmpass_edit.setError("password did't match!");

        }else {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/webservice/kspl_employee/forgot_password.php", response -> {
                // Newlines are removed so a body such as "true\n" still matches.
                String otp = response.replaceAll("\n", "") ;
                if (otp.equals("true")) {
                    Toast.makeText(getApplicationContext(), "New Password is saved", Toast.LENGTH_LONG).show();
                    onBackPressed();

                } else {

                    Toast.makeText(getApplicationContext(), "Username is not found.", Toast.LENGTH_LONG).show();
                    usernm_edit.setError("Username is not Correct");

                }
            }, error -> {
                Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_LONG).show();
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("frommobile", "Y");
                    // confirmpass is sent as newpass; the two are equal here because a mismatch
                    // never reaches this request.
                    map.put("newpass", confirmpass);
                    map.put("usernm", usernm);
                    return map;
                }
            };
            // Volley delivers the response and error listeners on the main thread, so the toasts
            // and setError calls run on the UI thread.
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            queue.add(stringRequest);
            System.out.println(queue);
        }

    }
}
