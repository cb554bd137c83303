// Play Billing stand-in; see BillingClient.
package com.android.billingclient.api;

public final class InAppMessageResult {
}
