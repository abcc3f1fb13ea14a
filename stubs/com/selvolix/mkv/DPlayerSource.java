// Stand-in for the DPlayer source, a peer component on the MKV platform: it publishes <source>_EvalSync,
// <source>_EvalList and <source>_EvalAsync and hands each call to Tcl (tclsh).
package com.selvolix.mkv;

import com.selvolix.mkv.helper.MkvSupplyFactory;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Scanner;

class DPlayerSource {

	// Runs field 0 as the command, each further field as one word; prints the status, then the result or its elements
	private static final String SCRIPT = "fconfigure stdout -encoding utf-8 -translation lf\n"
		+ "set a {}\n"
		+ "foreach f $argv {lappend a [encoding convertfrom utf-8 [binary decode base64 $f]]}\n"
		+ "set c [catch {set r [{*}[lindex $a 0] {*}[lrange $a 1 end]]; if {$list} {lrange $r 0 end} else {list $r}} r]\n"
		+ "if {$c} {set r [list $r]}\n"
		+ "puts -nonewline [join [linsert $r 0 $c] \\0]\n";

	static void publish(MkvPublishManager manager, String source) {
		manager.publish(source + "_EvalSync", new MkvFunction(args -> Eval(args, false)));
		manager.publish(source + "_EvalList", new MkvFunction(args -> Eval(args, true)));
		manager.publish(source + "_EvalAsync", new MkvFunction(args -> Eval(args, true)));
	}

	private static MkvSupply Eval(MkvSupply args, boolean list) throws Exception {
		StringBuilder script = new StringBuilder("set list " + (list ? 1 : 0) + "\nset argv {");
		for (int k = args.firstIndex(); k <= args.lastIndex(); ++k)
			script.append(' ').append(Base64.getEncoder().encodeToString(args.getString(k).getBytes(StandardCharsets.UTF_8)));
		script.append("}\n").append(SCRIPT);
		Process tcl = new ProcessBuilder("tclsh").redirectError(ProcessBuilder.Redirect.INHERIT).start();
		try (OutputStream in = tcl.getOutputStream()) {
			in.write(script.toString().getBytes(StandardCharsets.UTF_8));
		}
		String out = new Scanner(tcl.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		tcl.waitFor();
		return MkvSupplyFactory.create(out.split("\0", -1));
	}
}
