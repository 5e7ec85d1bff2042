/*
 * Builds Google Mobile Ads requests that register one test device, and turns ad failure codes into
 * readable constant names.
 */
package com.lorlezo.remote.util;

import com.google.android.gms.ads.AdRequest;

public class AdHelper {

	private static final String[] testDeviceIds = new String[] { "B3EEABB8EE11C2BE770B684D95219ECB", "A0518322CC2E13B9DDBCF38A1C3EE370", "8EB56B5460364DB06E7F70F50FA33E72", "4E60573EFB1D79B53B29FBB02227F443",
            "F859DB9416530C4F13CF5A5BBCC3DFAD", "0CFC17783C86A4697194620092A122BE", "F4A756D7EE7F2BB88489E186338124EC", "5C27D5BD8722638E312AF96CF44B141C" };
	
	public static AdRequest buildAdRequest() {
		AdRequest.Builder reqBuilder = new AdRequest.Builder();

        // A registered device id makes requests from that device receive test ads instead of live
        // ones.
        reqBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
		
		return reqBuilder.build();
	}
	
	public static String errorCodeName(int code) {
		// Only codes 0 to 3 get a name; any other value, negative ones included, keeps this
		// default.
		String errorName = "UNKNOWN";
		switch (code) {
			case 0:
                errorName = "ERROR_CODE_INTERNAL_ERROR";
                break;
            case 1:
                errorName = "ERROR_CODE_INVALID_REQUEST";
                break;
            case 2:
                errorName = "ERROR_CODE_NETWORK_ERROR";
                break;
            case 3:
                errorName = "ERROR_CODE_NO_FILL";
                break;
		}
		return errorName;
	}
}
