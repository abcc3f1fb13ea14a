// Stand-in for the MKV platform's supply factory.
package com.selvolix.mkv.helper;

import com.selvolix.mkv.MkvSupply;

public class MkvSupplyFactory {

	public static MkvSupply create(Object[] fields) {
		return new MkvSupply(fields.clone());
	}
}
