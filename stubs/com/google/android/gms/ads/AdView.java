/* Stand-in for the mobile ad service (com.google.android.gms.ads): no network, serves no ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** The banner's view: it takes its unit id and size and stays empty. */
public class AdView extends View {

	public AdView(Context pContext) {
		super(pContext);
	}

	public void setAdUnitId(String pAdUnitId) { }
	public void setAdSize(AdSize pAdSize) { }

	public void loadAd(AdRequest pAdRequest) {
	}

	public void destroy() {
	}
}
