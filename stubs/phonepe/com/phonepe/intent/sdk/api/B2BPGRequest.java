/* Stand-in for the PhonePe SDK's payment request (see PhonePe.java): it only carries the fields. */
package com.phonepe.intent.sdk.api;

public class B2BPGRequest {

    final String data, checksum, url, callbackUrl;

    B2BPGRequest(String data, String checksum, String url, String callbackUrl) {
        this.data = data;
        this.checksum = checksum;
        this.url = url;
        this.callbackUrl = callbackUrl;
    }
}
