/*
 * Collects an amount and a chosen payment app, builds a JSON pay request, and hands it to the
 * PhonePe SDK as an implicit intent. onCreate initializes the SDK once. The Pay Now click then
 * runs the chain: validate the amount, createPayload, Base64-encode the JSON, generateChecksum
 * over that encoding, pick the target package, and initiatePayment. The chosen package is kept in
 * a field that initiatePayment reads, so it must be set before that call. The outcome comes back
 * through onActivityResult, matched by request code 777.
 */
package com.jaltanor.kspl_employee.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;

import com.phonepe.intent.sdk.api.B2BPGRequest;
import com.phonepe.intent.sdk.api.B2BPGRequestBuilder;
import com.phonepe.intent.sdk.api.PhonePe;
import com.phonepe.intent.sdk.api.PhonePeInitException;
import com.phonepe.intent.sdk.api.models.PhonePeEnvironment;
import com.jaltanor.kspl_employee.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PaymentGatewayActivity extends AppCompatActivity {

    private static final String APP_ID = "";
    private static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
    private static final String SALT = "YOUR_SALT_KEY"; // Salt for checksum
    /**
     * Written after the hash as the checksum's suffix, so with 1 the value ends in ###1.
     */
    private static final int SALT_INDEX = 1;
    private static final String BASE_URL = "https://api.phonepe.com/apis/hermes/pg/v1/pay";
    /**
     * Path hashed into the checksum; it equals the tail of BASE_URL, and only this path, not the
     * full URL, is covered by the hash.
     */
    private static final String API_ENDPOINT = "/pg/v1/pay";
    /**
     * onActivityResult ignores results that carry any other request code.
     */
    private static final int B2B_PG_REQUEST_CODE = 777;

    private EditText remarkEditText;
    private EditText enterAmountEditText;
    private LinearLayout linearPayNow;
    private LinearLayout backLay;

    /**
     * Written by the Pay Now click just before initiatePayment reads it.
     */
    private String selectedPackageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.payment_gateway_activity);

        // Initialize Views
        remarkEditText = findViewById(R.id.remark_edittext);
        enterAmountEditText = findViewById(R.id.enter_amount_edittext);
        linearPayNow = findViewById(R.id.linear_pay_now);
        backLay = findViewById(R.id.back_lay);
        AppCompatSpinner paymentOptionSpinner = findViewById(R.id.payment_option_spinner);

        // Setup Spinner with payment options
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this,
                R.array.payment_options,
                android.R.layout.simple_spinner_item
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentOptionSpinner.setAdapter(adapter);

        // Initialize PhonePe SDK
        initializePhonePeSDK(this);

        // Back button click listener
        backLay.setOnClickListener(view -> onBackPressed());

        // Pay Now button click listener
        linearPayNow.setOnClickListener(v -> {
            // The pattern needs one or more ASCII digits and nothing else, so empty text, 12.50 or
            // -5 are rejected and nothing is sent.
            if (!enterAmountEditText.getText().toString().matches("\\d+")) { // the payload takes it as a JSON number
                enterAmountEditText.setError("Enter the amount");
                return;
            }
            String payload = createPayload();
            // NO_WRAP keeps the Base64 text on one line; line breaks would change the exact string
            // that is both hashed and sent as data.
            String base64Payload = Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            // The checksum covers the Base64 text, not the raw JSON, so both must come from the
            // same encoded string.
            String checksum = generateChecksum(base64Payload, API_ENDPOINT, SALT, SALT_INDEX);
            // Labels other than the three known ones map to an empty package name.
            selectedPackageName = getPackageNameFromOption(paymentOptionSpinner.getSelectedItem().toString());
            initiatePayment(base64Payload, checksum);
        });
    }

    /**
     * A failure here is only logged and shown as a toast, so the screen stays open, and a later
     * Pay Now still reaches initiatePayment, whose catch handles PhonePeInitException.
     */
    private void initializePhonePeSDK(Context context) {
        try {
            // The same merchant id also goes into the payload, so both must name the same
            // merchant.
            PhonePe.init(context, PhonePeEnvironment.RELEASE, MERCHANT_ID, APP_ID);
            Log.d("PaymentActivity", "PhonePe SDK initialized successfully.");
        } catch (Exception e) {
            Log.e("PaymentActivity", "SDK Initialization Failed: " + e.getMessage());
            Toast.makeText(context, "SDK Initialization Failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the JSON by string concatenation; the amount text goes in unquoted, so 250 becomes
     * "amount": 250. The two ids are a prefix plus separate millisecond-clock reads, so they are
     * unique only down to the millisecond.
     */
    private String createPayload() {
        String transactionId = "MT" + System.currentTimeMillis();
        String userId = "MUID" + System.currentTimeMillis();
        String amount = enterAmountEditText.getText().toString();
        String callbackUrl = "https://company-site.example/pay/paymentsuccess.php";
        String phoneNumber = "9999999999";

        return "{\n" +
                "  \"merchantId\": \"" + MERCHANT_ID + "\",\n" +
                "  \"merchantTransactionId\": \"" + transactionId + "\",\n" +
                "  \"merchantUserId\": \"" + userId + "\",\n" +
                "  \"amount\": " + amount + ",\n" +
                "  \"callbackUrl\": \"" + callbackUrl + "\",\n" +
                "  \"mobileNumber\": \"" + phoneNumber + "\",\n" +
                "  \"deviceContext\": {\"deviceOS\": \"ANDROID\"},\n" +
                "  \"paymentInstrument\": {\"type\": \"PAGE\"}\n" +
                "}";
    }

    /**
     * Hashes payload + apiEndpoint + salt with SHA-256 and writes the 32 bytes as 64 lowercase hex
     * digits, then appends ### and the salt index. On NoSuchAlgorithmException it logs and returns
     * null, which is then passed on as the checksum.
     */
    private String generateChecksum(String payload, String apiEndpoint, String salt, int saltIndex) {
        try {
            String dataToEncrypt = payload + apiEndpoint + salt;
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(dataToEncrypt.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff maps a negative byte into 0–255, so byte -1 gives ff rather
                // than ffffffff.
                String hex = Integer.toHexString(0xff & b);
                // Keeps every byte at two characters: byte 0x0a gives a, written as 0a.
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }
            return hexString + "###" + saltIndex; // Include saltIndex in checksum format
        } catch (NoSuchAlgorithmException e) {
            Log.e("PaymentActivity", "Checksum generation failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Wraps the payload and checksum in a B2BPGRequest, asks the SDK for an intent aimed at
     * selectedPackageName, and starts it for a result under code 777. If getImplicitIntent throws
     * PhonePeInitException, nothing is started.
     */
    private void initiatePayment(String base64Payload, String checksum) {
        B2BPGRequest b2bPGRequest = new B2BPGRequestBuilder()
                .setData(base64Payload)
                .setChecksum(checksum)
                .setUrl(BASE_URL)
                .callbackUrl("https://company-site.example/pay/paymentsuccess.php")
                .build();

        try {
            Intent implicitIntent = PhonePe.getImplicitIntent(this, b2bPGRequest, selectedPackageName);
            startActivityForResult(implicitIntent, B2B_PG_REQUEST_CODE);
        } catch (PhonePeInitException e) {
            Log.e("PaymentActivity", "Payment initiation failed: " + e.getMessage());
            Toast.makeText(this, "Failed to initiate payment", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == B2B_PG_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Log.d("PaymentActivity", "Transaction completed successfully.");
                Toast.makeText(this, "Payment Successful", Toast.LENGTH_SHORT).show();
                checkPaymentStatus();
            } else if (resultCode == RESULT_CANCELED) {
                Log.d("PaymentActivity", "Transaction cancelled by user.");
                // On a cancelled result the returned intent can be null, so the extra is read only
                // when it exists.
                if (data != null) {
                    String message = data.getStringExtra("errorMessage");
                    Log.d("PaymentActivity", "Cancellation data: " + message);
                }
                Toast.makeText(this, "Payment Cancelled", Toast.LENGTH_SHORT).show();
            } else {
                Log.d("PaymentActivity", "Transaction failed or timed out.");
                Toast.makeText(this, "Payment Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void checkPaymentStatus() {
    }

    // Method to get package name based on payment method
    private String getPackageNameFromOption(String paymentMethod) {
        // Matches the exact label text from the payment_options array; any other spelling falls to
        // the empty default.
        switch (paymentMethod) {
            case "PhonePe":
                return "com.phonepe.app";
            case "Google Pay":
                return "com.google.android.apps.nbu.paisa.user";
            case "Paytm":
                return "net.one97.paytm";
            default:
                return "";
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish(); // Close this activity
    }
}
