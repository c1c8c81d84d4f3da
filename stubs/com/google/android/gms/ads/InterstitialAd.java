/* Stand-in for the mobile ad service (com.google.android.gms.ads): no network, serves no ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad: a request loads one at once, and a shown one is closed at once, as if the
 * viewer closed it; the listener hears both on the main looper.
 */
public class InterstitialAd {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private AdListener mAdListener = new AdListener() { };
	private boolean mLoaded;

	public InterstitialAd(Context pContext) {
	}

	public void setAdUnitId(String pAdUnitId) { }
	public void setAdListener(AdListener pAdListener) { mAdListener = pAdListener; }
	public boolean isLoaded() { return mLoaded; }

	public void loadAd(AdRequest pAdRequest) {
		mLoaded = true;
		mHandler.post(new Runnable() {
			@Override
			public void run() { mAdListener.onAdLoaded(); }
		});
	}

	public void show() {
		mLoaded = false;
		mHandler.post(new Runnable() {
			@Override
			public void run() { mAdListener.onAdClosed(); }
		});
	}
}
