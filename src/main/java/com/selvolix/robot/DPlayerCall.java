/*
 * Sends commands to platform functions named from a source prefix and blocks the calling thread
 * until a reply arrives. CallFunction turns each argument into brace-delimited text, calls the
 * function with the shared DPlayerListener, and waits on this object's monitor. SetResult stores
 * the reply and wakes it. frcode and frval are shared between those two synchronized methods: -1
 * means pending, 0 success, and 1 error, with the message as frval's first item. The constructor
 * turns the timeout into a poll count, may ask the daemon's TableRwt function to enable a
 * component, and creates the listener last.
 */
package com.selvolix.robot;

import com.selvolix.mkv.Mkv;
import com.selvolix.mkv.MkvFunction;
import com.selvolix.mkv.MkvLog;
import com.selvolix.mkv.enums.MkvRegistrationStatus;
import com.selvolix.mkv.helper.MkvSupplyFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DPlayerCall {

	private int    frcode;
	private List<String>  frval;
	
	private String  dpsource;
	private int     count = 1;
	private DPlayerListener dplisten;
	
	public DPlayerCall(String dpsource, String dptimeout, String dpautorobot, MkvLog log) throws Exception {
		this.dpsource = dpsource;
		// Integer.parseInt throws NumberFormatException on non-numeric text; a timeout of "60000"
		// gives 600 polls of 100 ms, and any value up to 100 keeps count at 1.
		int dptm = Integer.parseInt(dptimeout);
		if (dptm > 100)
			count = dptm / 100;
		if (log != null)
			log.add("DPLIB: DPlayerCall DPSource {" + dpsource + "} DPTimeOut {" + dptimeout + "} DPAutoRobot {" + dpautorobot + "} Count {" + count + "}");
		if (dpautorobot != null && !dpautorobot.isEmpty()) {
			// A null name makes DPlayerFunc rebuild the daemon's TableRwt name on every poll, from
			// the last registration daemon at that moment.
			MkvFunction csfunc = DPlayerFunc(null);
			if (csfunc != null && csfunc.isValid()) {
				int k = 0;
				// The first slot is followed by three name/value pairs: Component, Enabled set to
				// "1", and UpdatedBy set to this component's name.
				String[] argv = new String[7];
				argv[k++] = "SYS_C_COMP";
				argv[k++] = "Component";
				argv[k++] = dpautorobot;
				argv[k++] = "Enabled";
				argv[k++] = "1";
				argv[k++] = "UpdatedBy";
				argv[k++] = Mkv.getInstance().getProperties().getComponentName();
				if (log != null)
					log.add("DPLIB: Starting Component {" + dpautorobot + "} UpdatedBy {" + argv[k-1] + "}");
				// DaemonListener ignores the reply, so the constructor does not wait for the
				// component to start.
				csfunc.call(MkvSupplyFactory.create(argv), new DaemonListener());
			}
		}
		if (log != null)
			log.add("DPLIB: DPlayer Library Functions Published");
		dplisten = new DPlayerListener(this);
	}

	// Polls every 100 ms until the function is published or the timeout is used up
	private MkvFunction DPlayerFunc(String fname) throws Exception {
		String func = fname;
		for (int k = 0; k < count; ++k) {
			if (fname == null)
				func = "__SYSTEM_" + Mkv.getInstance().getLastRegistrationDaemon() + ".TableRwt";
			MkvFunction dpfunc = Mkv.getInstance().getPublishManager().getMkvFunction(func);
			if (dpfunc != null && dpfunc.isValid())
				return dpfunc;
			Thread.sleep(100);
		}
		// The message tells "registered but function missing" apart from "not registered".
		if (Mkv.getInstance().getPlatform().getRegistrationStatus() == MkvRegistrationStatus.OK)
			throw new RuntimeException("Function " + func + " is not published on the platform");
		else
			throw new RuntimeException("RF NotRegistered - Error: " + Mkv.getInstance().getPlatform().getRegistrationStatus().toString());
	}

	public List<String> DPlayerSync(String command, Object[] args) throws Exception {
		return CallFunction(DPlayerFunc(dpsource + "_EvalSync"), command, args);
	}

	public List<String> DPlayerList(String command, Object[] args) throws Exception {
		return CallFunction(DPlayerFunc(dpsource + "_EvalList"), command, args);
	}

	public Map<String, String> DPlayerDict(String command, Object[] args) throws Exception { 
		// The reply is read as alternating keys and values, for example [a, 1, b, 2] gives {a=1,
		// b=2}; a repeated key keeps its later value.
		List<String> rval = CallFunction(DPlayerFunc(dpsource + "_EvalList"), command, args);
		if (rval.size() % 2 != 0)
			throw new RuntimeException("The command returned an invalid key value pair list");
		Map<String, String> rmap = new HashMap<String, String>();
		for (int k = 0; k < rval.size(); k += 2)
		    rmap.put(rval.get(k), rval.get(k+1));
		return rmap;
	}

	public List<String> DPlayerAsync(String command, Object[] args) throws Exception {
		return CallFunction(DPlayerFunc(dpsource + "_EvalAsync"), command, args);
	}

	/**
	 * A List becomes each element in braces, space separated, recursively: [x, [y, z]] gives "{x}
	 * {{y} {z}}". A HashMap becomes "{key} {value}" pairs in map iteration order. An empty
	 * collection gives "", and anything else goes through String.valueOf, so null gives "null".
	 */
	private String ToString(Object arg) throws Exception {
		if (arg instanceof List) {
			Boolean first = true;
			StringBuffer val = new StringBuffer();
			for (Object item : ((List<?>)arg)) {
				val.append(first ? "{" : " {").append(ToString(item)).append("}");
				first = false;
			}
			return val.toString();
		}
		if (arg instanceof HashMap) {
			Boolean first = true;
			StringBuffer val = new StringBuffer();
		    Iterator<?> it = ((HashMap<?,?>)arg).entrySet().iterator();
		    while (it.hasNext()) {
		        Map.Entry pair = (Map.Entry)it.next();
		        val.append(first ? "{" : " {").append(ToString(pair.getKey())).append("} {").append(ToString(pair.getValue())).append("}");
		        first = false;
			}
			return val.toString();
		}
		return String.valueOf(arg);
	}

	/**
	 * wait() releases this object's monitor, which lets the listener thread enter SetResult while
	 * this call is blocked.
	 */
	public synchronized List<String> CallFunction(MkvFunction dpfunc, String command, Object[] args) throws Exception {
		if (dpfunc == null)
			throw new RuntimeException("DPlayer function is not published on the platform");
		// Reset before the call so that a result left over from the previous call cannot end the
		// wait early.
		frcode = -1;
		// The command takes slot 0 and the converted arguments follow in order.
		String[] argv = new String[args.length + 1];
		int k = 0;
		argv[k++] = command;
		for (Object arg : args)
			argv[k++] = ToString(arg);
		dpfunc.call(MkvSupplyFactory.create(argv), dplisten);
		// Block until the listener delivers the result through SetResult
		while (frcode < 0)
			wait();
		// Code 1 is turned into an exception whose text is the error message from the listener.
		if (frcode == 1)
            throw new RuntimeException(frval.get(0));
		return frval;
	}

	/**
	 * notifyAll wakes the thread blocked in CallFunction, which then reads frcode and frval.
	 */
	public synchronized void SetResult(int rcode, List<String> rval) {
		frcode = rcode;
		frval = rval;
		notifyAll();
	}

}
