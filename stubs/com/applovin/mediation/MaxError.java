// Stand-in for the AppLovin MAX SDK interface MaxError: why a load or display failed.
package com.applovin.mediation;

public interface MaxError {
}
