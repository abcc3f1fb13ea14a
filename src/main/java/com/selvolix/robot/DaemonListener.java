/*
 * Callback for the component-enable call that discards both results and errors, so nothing waits
 * on that call.
 */
package com.selvolix.robot;

import com.selvolix.mkv.MkvSupply;
import com.selvolix.mkv.events.MkvFunctionCallEvent;
import com.selvolix.mkv.events.MkvFunctionCallListener;

class DaemonListener implements MkvFunctionCallListener {
    public DaemonListener() { }

    @Override
    public void onError(MkvFunctionCallEvent mkvFunctionCallEvent, byte errCode, String errStr) { }

    @Override
    public void onResult(MkvFunctionCallEvent mkvFunctionCallEvent, MkvSupply mkvSupplyResult) { }
}
