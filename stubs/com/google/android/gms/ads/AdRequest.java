/* Stand-in for the mobile ad service (com.google.android.gms.ads): no network, serves no ad. */
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
