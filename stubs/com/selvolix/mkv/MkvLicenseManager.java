// Stand-in for the MKV platform's licence client: no licence server is reached, so every request is refused.
package com.selvolix.mkv;

import com.selvolix.mkv.events.MkvLicenseEvent;
import com.selvolix.mkv.events.MkvLicenseListener;

public class MkvLicenseManager {

	private MkvLicenseListener listener;

	public void setLicenseListener(MkvLicenseListener listener) {
		this.listener = listener;
	}

	public void acquireLicenses(String license, int count) {
		retry(license);
	}

	public void retry(String license) {
		if (listener != null)
			listener.onLicenseAcquireFailed(new MkvLicenseEvent(), "NO_LICENSE_SERVER");
	}
}
