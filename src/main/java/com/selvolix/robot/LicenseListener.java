/*
 * Holds the license state polled by DPlayerKey.AcquireLicense: 0 pending, 1 acquired, -1 refused
 * or lost.
 */
package com.selvolix.robot;

import com.selvolix.mkv.events.MkvLicenseEvent;
import com.selvolix.mkv.events.MkvLicenseListener;

class LicenseListener implements MkvLicenseListener {

	private int licensed;

    public LicenseListener() {
        licensed = 0;
    }
    
    @Override
	public void onLicenseAcquireFailed(MkvLicenseEvent event, String reason) {
		// A COULDNT_INVOKE_FUNCTION failure leaves the state at 0, so the caller retries instead
		// of blocking for good.
		if (!"COULDNT_INVOKE_FUNCTION".equals(reason))
			licensed = -1;
	}

    @Override
	public void onLicenseAcquired(MkvLicenseEvent event) {
		licensed = 1;
	}

    @Override
	public void onLicenseLost(MkvLicenseEvent event) {
		licensed = -1;
	}

	public synchronized int Status() {
		return licensed;
	}
}
