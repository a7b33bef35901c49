// Stand-in for the Google Mobile Ads SDK class AdMobAdapter: names the network that request extras are for.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
