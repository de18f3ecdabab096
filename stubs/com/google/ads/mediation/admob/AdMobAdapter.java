/*
 * Stand-in for the AdMob SDK (see README): an ad service is not rebuilt here. No ad ever fills.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
