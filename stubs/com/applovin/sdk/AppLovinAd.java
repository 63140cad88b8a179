/* Stand-in for an AppLovin ad (the ad network can't be reached here): exists only when a test supplied one. */
package com.applovin.sdk;

public class AppLovinAd {
}
