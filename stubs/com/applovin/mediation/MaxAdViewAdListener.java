// Stand-in for the AppLovin MAX SDK interface MaxAdViewAdListener: callbacks of a banner view.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
}
