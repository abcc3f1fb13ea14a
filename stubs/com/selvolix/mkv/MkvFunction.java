// Stand-in for the MKV platform's function handle: a call runs the published body on a thread of its own
// and answers the listener with its result, or with an error when the body fails.
package com.selvolix.mkv;

import com.selvolix.mkv.events.MkvFunctionCallEvent;
import com.selvolix.mkv.events.MkvFunctionCallListener;

public class MkvFunction {

	public interface Body {
		MkvSupply run(MkvSupply args) throws Exception;
	}

	private Body body;

	public MkvFunction(Body body) {
		this.body = body;
	}

	public boolean isValid() {
		return body != null;
	}

	public void call(final MkvSupply args, final MkvFunctionCallListener listener) {
		new Thread(() -> {
			MkvFunctionCallEvent event = new MkvFunctionCallEvent();
			MkvSupply result;
			try {
				result = body.run(args);
			}
			catch (Exception e) {
				listener.onError(event, (byte) 1, e.getMessage());
				return;
			}
			listener.onResult(event, result);
		}).start();
	}
}
