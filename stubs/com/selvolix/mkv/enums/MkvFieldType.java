// Stand-in for the MKV platform's field types.
package com.selvolix.mkv.enums;

public enum MkvFieldType {
	STR, INT
}
