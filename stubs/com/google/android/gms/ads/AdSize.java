/* Stand-in for the mobile ad service (com.google.android.gms.ads): no network, serves no ad. */
package com.google.android.gms.ads;

public class AdSize {

	/** As wide as the screen, as high as the screen's size calls for. */
	public static final AdSize SMART_BANNER = new AdSize();
}
