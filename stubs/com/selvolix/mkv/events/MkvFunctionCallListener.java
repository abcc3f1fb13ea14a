// Stand-in for the MKV platform's function call listener.
package com.selvolix.mkv.events;

import com.selvolix.mkv.MkvSupply;

public interface MkvFunctionCallListener {

	void onError(MkvFunctionCallEvent event, byte errCode, String errStr);

	void onResult(MkvFunctionCallEvent event, MkvSupply result);
}
