/*
 * Turns platform call callbacks into one SetResult call on its DPlayerCall. A reply whose field 0
 * is "0" gives code 0 with the remaining string fields. Any other status, a non-string field, a
 * thrown exception or onError gives code 1 with a one-item message list.
 */
package com.selvolix.robot;

import com.selvolix.mkv.MkvSupply;
import com.selvolix.mkv.enums.MkvFieldType;
import com.selvolix.mkv.events.MkvFunctionCallEvent;
import com.selvolix.mkv.events.MkvFunctionCallListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class DPlayerListener implements MkvFunctionCallListener {

    private DPlayerCall dpcall;

    public DPlayerListener(DPlayerCall call) {
        dpcall = call;
    }
    
    @Override
    public void onError(MkvFunctionCallEvent mkvFunctionCallEvent, byte errCode, String errStr) {
    	// The error text becomes the message of the exception that CallFunction throws.
    	dpcall.SetResult(1, new ArrayList<String>(Collections.singletonList(errStr)));
    }

    @Override
    public void onResult(MkvFunctionCallEvent mkvFunctionCallEvent, MkvSupply mkvSupplyResult) {
    	try {
        	if ("0".equals(mkvSupplyResult.getString(0))) {
        		List<String> rval = new ArrayList<String>();
	    		// Skips the status field and includes lastIndex: fields ["0", "a", "b"] give [a,
	    		// b].
	    		for (int k = mkvSupplyResult.firstIndex() + 1; k <= mkvSupplyResult.lastIndex(); ++k) {
	        		if (mkvSupplyResult.getType(k) != MkvFieldType.STR) {
	                	dpcall.SetResult(1, new ArrayList<String>(Collections.singletonList("DPlayer returned a non-string result at position " + k)));
	                	return;
	        		}
	        		rval.add(mkvSupplyResult.getString(k));
	    		}
	        	dpcall.SetResult(0, rval);
        	}
        	else
            	dpcall.SetResult(1, new ArrayList<String>(Collections.singletonList(mkvSupplyResult.getString(1))));
    	}
    	catch (Exception e) {
        	// Any failure while reading the reply still ends the wait in CallFunction, as code 1.
        	dpcall.SetResult(1, new ArrayList<String>(Collections.singletonList(e.getMessage())));    		
    	}
    }
}
