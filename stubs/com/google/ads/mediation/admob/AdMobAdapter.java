// Stand-in for Google Mobile Ads (an ad service, not rebuilt): the adapter class whose extras an
// AdRequest carries.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
