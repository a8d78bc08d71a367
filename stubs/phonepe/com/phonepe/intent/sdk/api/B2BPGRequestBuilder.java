/* Stand-in for the PhonePe SDK's request builder (see PhonePe.java). */
package com.phonepe.intent.sdk.api;

/**
 * Chained setters store four strings; build() passes them into a B2BPGRequest.
 */
public class B2BPGRequestBuilder {

    private String data, checksum, url, callbackUrl;

    public B2BPGRequestBuilder setData(String data) {
        this.data = data;
        return this;
    }

    public B2BPGRequestBuilder setChecksum(String checksum) {
        this.checksum = checksum;
        return this;
    }

    public B2BPGRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public B2BPGRequestBuilder callbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
        return this;
    }

    public B2BPGRequest build() {
        return new B2BPGRequest(data, checksum, url, callbackUrl);
    }
}
