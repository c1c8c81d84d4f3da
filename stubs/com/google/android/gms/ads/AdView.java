/* Stand-in for the mobile ad service (com.google.android.gms.ads): no network, serves no ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** The banner's view: it keeps its unit id and size and stays empty. */
public class AdView extends View {

	private String mAdUnitId;
	private AdSize mAdSize;

	public AdView(Context pContext) {
		super(pContext);
	}

	public void setAdUnitId(String pAdUnitId) { mAdUnitId = pAdUnitId; }
	public void setAdSize(AdSize pAdSize) { mAdSize = pAdSize; }

	public void loadAd(AdRequest pAdRequest) {
	}

	public void destroy() {
	}
}
