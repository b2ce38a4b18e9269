// Stand-in for Play Billing's product details query, its products and their builders.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class n {
    final List<b_2> products;

    n(List<b_2> products) {
        this.products = products;
    }

    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        private final List<b_2> products = new ArrayList<>();

        public a_2 b(List<b_2> productList) {
            products.addAll(productList);
            return this;
        }

        public n a() {
            return new n(products);
        }
    }

    public static class b_2 {
        final String productId;

        b_2(String productId) {
            this.productId = productId;
        }

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private String productId;

            public Builder b(String id) {
                productId = id;
                return this;
            }

            /** Sets the product type; this store sells only "inapp" products. */
            public Builder c(String productType) {
                return this;
            }

            /**
             * Builds without checking the id or type, whereas Play Billing's builder throws when
             * either is missing.
             */
            public b_2 a() {
                return new b_2(productId);
            }
        }
    }
}
