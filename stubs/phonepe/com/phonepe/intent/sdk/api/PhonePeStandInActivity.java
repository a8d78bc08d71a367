/*
 * Stand-in for the PhonePe app's payment page (see PhonePe.java). It takes no payment: it answers
 * every request at once with RESULT_CANCELED and an errorMessage.
 */
package com.phonepe.intent.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PhonePeStandInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("errorMessage", "Payment cancelled: this stand-in takes no payment"));
        finish();
    }
}
