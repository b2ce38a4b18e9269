// Stand-in for Play Billing's product details: the id and the one-time offer's formatted price.
package com.android.billingclient.api;

public class j {
    private final String productId;
    private final Offer offer;

    public static class Offer {
        private final String formattedPrice;

        Offer(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String a() {
            return formattedPrice;
        }
    }

    j(String productId, String formattedPrice) {
        this.productId = productId;
        this.offer = new Offer(formattedPrice);
    }

    /** The one-time purchase offer. */
    public Offer a() {
        return offer;
    }

    public String b() {
        return productId;
    }
}
