// Stand-in for an MKV platform log file: <name>.log in the working directory, started afresh, a line per add.
package com.selvolix.mkv;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

public class MkvLog {

	private PrintWriter out;

	MkvLog(String name) throws IOException {
		out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(name + ".log"), StandardCharsets.UTF_8), true);
	}

	public synchronized void add(String line) {
		out.println(line);
	}
}
