// Stand-in for Firebase Remote Config's settings and their builder; with no server, they change nothing.
package com.google.firebase.remoteconfig;

public class p {
    public static class b_2 {
        /** Sets the minimum fetch interval in seconds. */
        public b_2 d(long seconds) {
            return this;
        }

        public p c() {
            return new p();
        }
    }
}
