// Stand-in for the AppLovin MAX SDK interface MaxAd: a loaded ad.
package com.applovin.mediation;

public interface MaxAd {
}
