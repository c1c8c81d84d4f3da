/* Stand-in for the mobile ad service (com.google.android.gms.ads): no network, serves no ad. */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int pErrorCode) {
	}

	public void onAdClosed() {
	}
}
