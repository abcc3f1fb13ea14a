/*
 * Robot Framework keyword library that forwards commands to DPlayer through DPlayerCall. The
 * constructors go through DPlayerLoad, which starts the platform API only when toreg is "1" or "2"
 * and no instance exists yet, and records the outcome in dplib. Each keyword calls DPlayerInit
 * lazily, the first time or whenever Mkv.getInstance() no longer matches the stored mkv.
 * DPlayerInit waits for the platform, settles source, timeout and autorobot from arguments,
 * properties or defaults, and builds a fresh DPlayerCall. The keyword then logs the command and
 * delegates to that call.
 */
package com.selvolix.robot;

import com.selvolix.mkv.Mkv;
import com.selvolix.mkv.MkvLog;
import com.selvolix.mkv.properties.MkvStringProperty;
import com.selvolix.mkv.qos.MkvQoS;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robotframework.javalib.annotation.RobotKeyword;
import org.robotframework.javalib.annotation.RobotKeywords;

@RobotKeywords
public class DPlayerKey {

	
	/**
	 * GLOBAL scope makes Robot Framework create one library instance and share it for the whole
	 * test run.
	 */
	public static final String ROBOT_LIBRARY_SCOPE = "GLOBAL";
	/**
	 * The same name serves as the license to acquire and as the log file name.
	 */
	public static final String LICENSE = "ITAS";
	/**
	 * Also split on dots into the component version given to the platform.
	 */
	public static final String ROBOT_LIBRARY_VERSION = "1.1.3";

	/**
	 * The instance seen at the last init; keywords compare it with Mkv.getInstance() to detect a
	 * platform restart.
	 */
	private Mkv mkv;
	private MkvLog log;
	private String dplib;
	private String dpsource;
	private String dptimeout;
	private String dpautorobot;
	private DPlayerCall dpcall;
	
	// Waits for the license; if it is refused, blocks forever
	private void AcquireLicense() throws Exception {
		if (log != null)
			log.add("DPLIB: DPlayer Library Acquiring ITAS License");
		// The listener is set before acquireLicenses so that no callback arrives without one.
		LicenseListener liclis = new LicenseListener();
		Mkv.getInstance().getLicenseManager().setLicenseListener(liclis);
		Mkv.getInstance().getLicenseManager().acquireLicenses(LICENSE, 1);
		// Status 0 means no answer yet, or a failure with reason COULDNT_INVOKE_FUNCTION; both
		// lead to a retry every 100 ms.
		while (true) {
			Thread.sleep(100);
			if (liclis.Status() > 0) {
				if (log != null)
					log.add("DPLIB: DPlayer Library Acquired ITAS License");
				return;
			}
			else if (liclis.Status() < 0) {
				if (log != null)
					log.add("DPLIB: DPlayer Library Failed To Acquire ITAS License");
				while (true)
					Thread.sleep(100);
			}
			else
				Mkv.getInstance().getLicenseManager().retry(LICENSE);
		}
	}
	
	private void DPlayerLoad(String toreg, String source, String timeout, String autorobot) throws Exception {
		// Any toreg other than "1" or "2", including the "0" from the no-argument constructor,
		// leaves startup to someone else and sets dplib to "No".
		if (!("1".equals(toreg) || "2".equals(toreg)) || Mkv.getInstance() != null)
			dplib = "No";
		else {
			MkvQoS qos = new MkvQoS();
	        // "1.1.3" gives component version 1, 1, 3, 0.
	        String[] ver = ROBOT_LIBRARY_VERSION.split("\\.");
	        qos.setComponentVersion(Integer.valueOf(ver[0]), Integer.valueOf(ver[1]), Integer.valueOf(ver[2]), 0);
			// Only "1" also acquires the license below; "2" starts the API without it.
			if ("1".equals(toreg))
				Mkv.setComponentType("385843347927596f");
			else
				Mkv.setComponentType("-2ef23382cbd86b5d");
	        Mkv.start(qos);
			// createLogFile may return null, so every later use of log is guarded.
			if ((log = Mkv.getInstance().getLogManager().createLogFile(LICENSE)) != null)
				log.add("DPLIB: DPlayer Library Ver " + ROBOT_LIBRARY_VERSION + " - (C) Acme Software 2014");
			if ("1".equals(toreg))
				AcquireLicense();
			dplib = "Yes";
		}
		// The settings are stored in both branches; DPlayerInit fills in any that are still
		// missing.
		dpsource    = source;
		dptimeout   = timeout;
		dpautorobot = autorobot;
	}
	
	private void DPlayerInit() throws Exception {
		// On re-init after a platform change, settings given to the constructor are dropped and
		// read back from the registered properties instead.
		if (mkv != null) {
			dpsource = null;
			dpautorobot = null;
			dptimeout = null;
		}
		// The timeout is turned into 100 ms polls while waiting for the platform: "5000" gives 50,
		// unset gives 600, and 100 or less gives 1.
		int count = 1;
		if (dptimeout != null && !dptimeout.isEmpty()) {
			int dptm = Integer.parseInt(dptimeout);
			if (dptm > 100)
				count = dptm / 100;
		}
		else
			count = 600;
		// With count 1 the instance is checked twice, with one sleep in between, before the
		// exception is thrown.
		while ((mkv = Mkv.getInstance()) == null) {
			if (count == 0)
				throw new RuntimeException("RF NotRegistered – ION Engine is not initialized");
			Thread.sleep(100);
			--count;
		}
		// Precedence is explicit value, then the "dpsource" property, then "Robot".
		if (dpsource == null || dpsource.isEmpty()) {
			dpsource = mkv.getProperties().getProperty("dpsource");
			if (dpsource == null || dpsource.isEmpty())
				dpsource = "Robot";
		}
		// Registered so that a later re-init can read the value back as a property.
		mkv.getProperties().registerProperty(new MkvStringProperty("dpsource", dpsource, "dpsource"));
		if (dptimeout == null || dptimeout.isEmpty()) {
			dptimeout = mkv.getProperties().getProperty("dptimeout");
			if (dptimeout == null || dptimeout.isEmpty())
				dptimeout = "60000";
		}
		mkv.getProperties().registerProperty(new MkvStringProperty("dptimeout", dptimeout, "dptimeout"));
		// No default applies; the property is registered only when a value exists.
		if (dpautorobot == null || dpautorobot.isEmpty())
			dpautorobot = mkv.getProperties().getProperty("dpautorobot");
		if (dpautorobot != null && !dpautorobot.isEmpty())
			mkv.getProperties().registerProperty(new MkvStringProperty("dpautorobot", dpautorobot, "dpautorobot"));
		// When this library did not start the API, it reuses the existing log file or creates one.
		if ("No".equals(dplib)) {
			if ((log = mkv.getLogManager().getLogFile(LICENSE)) == null)
				log = mkv.getLogManager().createLogFile(LICENSE);
			if (log != null)
				log.add("DPLIB: DPlayer Library Ver " + ROBOT_LIBRARY_VERSION + " - (C) Acme Software 2014");
		}
		if (log != null)
			log.add("DPLIB: DPlayer Library Loaded DPSource {" + dpsource + "} DPTimeOut {" + dptimeout + "} DPAutoRobot {" + dpautorobot + "}");
		// Can block up to the timeout while polling for the daemon function, if dpautorobot is
		// set.
		dpcall = new DPlayerCall(dpsource, dptimeout, dpautorobot, log);
	}

	/**
	 * Builds text like " {a} {b}" from each argument's toString.
	 */
	public void DPlayerDebug(String command, Object[] args) {
		String argv = "";
		for (Object arg : args)
			argv += " {" + arg.toString() + "}";
		if (log != null)
			log.add("DPLIB: Executing Keyword {" + command + "} Args" + argv);
	}
	
	/**
	 * Passes "0", so this constructor never starts the platform API.
	 */
	public DPlayerKey() throws Exception {
		DPlayerLoad("0", null, null, null);
	}
	
	public DPlayerKey(String toreg) throws Exception {
		DPlayerLoad(toreg, null, null, null);
	}
	
	public DPlayerKey(String toreg, String source) throws Exception {
		DPlayerLoad(toreg, source, null, null);
	}
	
	public DPlayerKey(String toreg, String source, String timeout) throws Exception {
		DPlayerLoad(toreg, source, timeout, null);
	}
	
	public DPlayerKey(String toreg, String source, String timeout, String autorobot) throws Exception {
		DPlayerLoad(toreg, source, timeout, autorobot);
	}
	
	@RobotKeyword
	public List<String> DPlayerLibraryConfig() throws Exception {
		if (dpcall == null || mkv != Mkv.getInstance())
			DPlayerInit();
		List<String> dpstat = new ArrayList<String>();
		dpstat.add("DPlayer Bot");
		dpstat.add(ROBOT_LIBRARY_VERSION);
		dpstat.add("Load ION API");
		dpstat.add(dplib);
		dpstat.add("DPlayer Source");
		dpstat.add(dpsource);
		dpstat.add("Source Timeout");
		dpstat.add(dptimeout + " msec");
		dpstat.add("Start AutoRobot");
		dpstat.add(dpautorobot);
		return dpstat;
	}

	@RobotKeyword
	public String DPlayer(String command, Object[] args) throws Exception {
		if (dpcall == null || mkv != Mkv.getInstance())
			DPlayerInit();
		if (log != null)
			DPlayerDebug(command, args);
		String rval = dpcall.DPlayerSync(command, args).get(0);
		System.out.println(rval);
		return rval;
	}

	@RobotKeyword
	public List<String> DPlayerList(String command, Object[] args) throws Exception {
		if (dpcall == null || mkv != Mkv.getInstance())
			DPlayerInit();
		if (log != null)
			DPlayerDebug(command, args);
		return dpcall.DPlayerList(command, args);
	}
	
	@RobotKeyword
	public Map<String, String> DPlayerDict(String command, Object[] args) throws Exception {
		if (dpcall == null || mkv != Mkv.getInstance())
			DPlayerInit();
		if (log != null)
			DPlayerDebug(command, args);
		return dpcall.DPlayerDict(command, args);
	}

	@RobotKeyword
	public List<String> DPlayerAsync(String command, Object[] args) throws Exception {
		if (dpcall == null || mkv != Mkv.getInstance())
			DPlayerInit();
		if (log != null)
			DPlayerDebug(command, args);
		return dpcall.DPlayerAsync(command, args);
	}

}
