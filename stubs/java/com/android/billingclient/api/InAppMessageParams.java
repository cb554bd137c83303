// Play Billing stand-in.
package com.android.billingclient.api;

public final class InAppMessageParams {
    public static InAppMessageParams newBuilder() {
        return new InAppMessageParams();
    }

    /**
     * Ignored here; Play Billing shows only the added categories.
     */
    public InAppMessageParams addInAppMessageCategoryToShow(int category) {
        return this;
    }

    public InAppMessageParams build() {
        return this;
    }

    public static final class InAppMessageCategoryId {
        public static final int TRANSACTIONAL = 2;
    }
}
