// Stand-in for Google Mobile Ads (an ad service, not rebuilt): the error type of a failed load. The
// stand-in's loads never fail, so none is made.
package com.google.android.gms.ads;

public final class LoadAdError {
    private LoadAdError() {
    }
}
