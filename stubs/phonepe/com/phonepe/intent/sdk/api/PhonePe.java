/*
 * Stand-in for the PhonePe payment SDK, which no package registry serves. It holds only what
 * PaymentGatewayActivity calls. It takes no payment: the intent it hands out opens
 * PhonePeStandInActivity, which answers RESULT_CANCELED with an errorMessage.
 */
package com.phonepe.intent.sdk.api;

import android.content.Context;
import android.content.Intent;

import com.phonepe.intent.sdk.api.models.PhonePeEnvironment;

public class PhonePe {

    private static boolean initialised;

    public static void init(Context context, PhonePeEnvironment environment, String merchantId, String appId) {
        initialised = true;
    }

    public static Intent getImplicitIntent(Context context, B2BPGRequest request, String packageName)
            throws PhonePeInitException {
        if (!initialised) {
            throw new PhonePeInitException("PhonePe.init() was not called");
        }
        return new Intent(context, PhonePeStandInActivity.class)
                .putExtra("data", request.data)
                .putExtra("checksum", request.checksum)
                .putExtra("url", request.url)
                .putExtra("callbackUrl", request.callbackUrl)
                .putExtra("package", packageName);
    }
}
