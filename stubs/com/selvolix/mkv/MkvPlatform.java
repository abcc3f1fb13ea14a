// Stand-in for the MKV platform's state: the component is registered once the engine has started.
package com.selvolix.mkv;

import com.selvolix.mkv.enums.MkvRegistrationStatus;

public class MkvPlatform {

	public MkvRegistrationStatus getRegistrationStatus() {
		return MkvRegistrationStatus.OK;
	}
}
