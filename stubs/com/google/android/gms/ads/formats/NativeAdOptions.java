// Stand-in for the Google Mobile Ads native ad options: holds the one option the app sets.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {

    final int option;

    NativeAdOptions(int option) {
        this.option = option;
    }

    public static class Builder {
        private int option;

        public Builder b(int option) {
            this.option = option;
            return this;
        }

        /** Builds the options. */
        public NativeAdOptions a() {
            return new NativeAdOptions(option);
        }
    }
}
