/*
 * Shows a screen that only inflates its layout and attaches no behaviour.
 */
package com.jaltanor.kspl_employee.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltanor.kspl_employee.R;

public class KeyGenerationForPartyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.key_generation_walet_recharge_activity);

    }
}
