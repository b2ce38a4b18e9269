// Stand-in for Play Billing's billing flow parameters and their builders.
package com.android.billingclient.api;

import java.util.List;

public class f {
    final List<b_2> products;

    f(List<b_2> products) {
        this.products = products;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<b_2> products;

        public Builder b(List<b_2> productList) {
            products = productList;
            return this;
        }

        public f a() {
            return new f(products);
        }
    }

    public static class b_2 {
        final j details;

        b_2(j details) {
            this.details = details;
        }

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private j details;

            public Builder b(j productDetails) {
                details = productDetails;
                return this;
            }

            public b_2 a() {
                return new b_2(details);
            }
        }
    }
}
