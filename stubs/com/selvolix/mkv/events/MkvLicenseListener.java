// Stand-in for the MKV platform's licence listener.
package com.selvolix.mkv.events;

public interface MkvLicenseListener {

	void onLicenseAcquireFailed(MkvLicenseEvent event, String reason);

	void onLicenseAcquired(MkvLicenseEvent event);

	void onLicenseLost(MkvLicenseEvent event);
}
