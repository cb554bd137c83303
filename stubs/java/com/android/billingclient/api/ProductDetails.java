// Play Billing stand-in.
package com.android.billingclient.api;

import java.util.List;

/** A catalogue entry, added by BillingClient.addProduct; a one-time offer is a PricingPhase. */
public final class ProductDetails {
    final String productId;
    final String productType;
    final String title;
    final PricingPhase oneTimeOffer;
    final List<SubscriptionOfferDetails> subscriptionOffers;

    /**
     * Public here for tests, whereas Play Billing builds ProductDetails from the service's JSON
     * and offers no such constructor.
     */
    public ProductDetails(String productId, String productType, String title, PricingPhase oneTimeOffer,
                          List<SubscriptionOfferDetails> subscriptionOffers) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.oneTimeOffer = oneTimeOffer;
        this.subscriptionOffers = subscriptionOffers;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return title;
    }

    public PricingPhase getOneTimePurchaseOfferDetails() {
        return oneTimeOffer;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOffers;
    }

    public static final class SubscriptionOfferDetails {
        final String basePlanId;
        final String offerId;
        final String offerToken;
        final PricingPhases pricingPhases;

        public SubscriptionOfferDetails(String basePlanId, String offerId, String offerToken, List<PricingPhase> phases) {
            this.basePlanId = basePlanId;
            this.offerId = offerId;
            this.offerToken = offerToken;
            this.pricingPhases = new PricingPhases(phases);
        }

        public String getBasePlanId() {
            return basePlanId;
        }

        public String getOfferId() {
            return offerId;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        final List<PricingPhase> list;

        PricingPhases(List<PricingPhase> list) {
            this.list = list;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return list;
        }
    }

    /**
     * Only price text and micros here; Play Billing's phase also gives currency, billing period,
     * cycle count and recurrence mode.
     */
    public static final class PricingPhase {
        final String formattedPrice;
        final long priceAmountMicros;

        public PricingPhase(String formattedPrice, long priceAmountMicros) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }
    }
}
