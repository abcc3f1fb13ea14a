// Stand-in for the MKV platform's log manager: the logs created in this process, by name.
package com.selvolix.mkv;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MkvLogManager {

	private Map<String, MkvLog> logs = new ConcurrentHashMap<String, MkvLog>();

	public MkvLog createLogFile(String name) throws IOException {
		MkvLog log = new MkvLog(name);
		logs.put(name, log);
		return log;
	}

	public MkvLog getLogFile(String name) {
		return logs.get(name);
	}
}
