// Play Billing stand-in.
package com.android.billingclient.api;

public final class InAppMessageResult {
}
