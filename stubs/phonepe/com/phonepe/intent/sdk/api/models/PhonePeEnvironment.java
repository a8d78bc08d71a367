/* Stand-in for the PhonePe SDK's environment setting (see PhonePe.java). */
package com.phonepe.intent.sdk.api.models;

public enum PhonePeEnvironment {
    SANDBOX, RELEASE
}
