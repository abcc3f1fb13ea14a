// Stand-in for the MKV platform's publish manager: the functions that the peers publish, by name.
package com.selvolix.mkv;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MkvPublishManager {

	private Map<String, MkvFunction> functions = new ConcurrentHashMap<String, MkvFunction>();

	void publish(String name, MkvFunction function) {
		functions.put(name, function);
	}

	public MkvFunction getMkvFunction(String name) {
		return functions.get(name);
	}
}
