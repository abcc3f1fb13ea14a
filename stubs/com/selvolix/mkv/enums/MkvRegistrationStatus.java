// Stand-in for the MKV platform's registration status.
package com.selvolix.mkv.enums;

public enum MkvRegistrationStatus {
	OK
}
