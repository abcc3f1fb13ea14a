// Stand-in for the MKV platform's supply: the ordered fields of a call or of its result, from index 0.
package com.selvolix.mkv;

import com.selvolix.mkv.enums.MkvFieldType;

public class MkvSupply {

	private Object[] fields;

	public MkvSupply(Object[] fields) {
		this.fields = fields;
	}

	public String getString(int k) {
		return String.valueOf(fields[k]);
	}

	public MkvFieldType getType(int k) {
		return fields[k] instanceof Integer ? MkvFieldType.INT : MkvFieldType.STR;
	}

	public int firstIndex() {
		return 0;
	}

	public int lastIndex() {
		return fields.length - 1;
	}
}
