// Stand-in for the MKV platform's engine: one platform per JVM, started in process and never stopped.
// It also stands in for the platform's daemon, DAEMON, which registers the component, keeps DAEMON.log
// and publishes __SYSTEM_DAEMON.TableRwt.
package com.selvolix.mkv;

import com.selvolix.mkv.helper.MkvSupplyFactory;
import com.selvolix.mkv.qos.MkvQoS;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class Mkv {

	private static final String DAEMON = "DAEMON";
	private static String componentType;
	private static volatile Mkv instance;

	private MkvProperties properties = new MkvProperties();
	private MkvPublishManager publishManager = new MkvPublishManager();
	private MkvPlatform platform = new MkvPlatform();
	private MkvLicenseManager licenseManager = new MkvLicenseManager();
	private MkvLogManager logManager = new MkvLogManager();

	public static Mkv getInstance() {
		return instance;
	}

	public static void setComponentType(String type) {
		componentType = type;
	}

	public static synchronized void start(MkvQoS qos) throws Exception {
		Mkv mkv = new Mkv();
		File jinit = new File("mkv.jinit");
		if (jinit.exists()) {
			try (InputStream in = new FileInputStream(jinit)) {
				mkv.properties.load(in);
			}
		}
		final MkvLog daemon = mkv.logManager.createLogFile(DAEMON);
		daemon.add("Registered Component {" + mkv.properties.getComponentName() + "} Type {" + componentType + "} Version {" + qos.getComponentVersion() + "}");
		// TableRwt: a table name, then field and value pairs
		mkv.publishManager.publish("__SYSTEM_" + DAEMON + ".TableRwt", new MkvFunction(args -> {
			StringBuilder record = new StringBuilder(args.getString(args.firstIndex()));
			for (int k = args.firstIndex() + 1; k < args.lastIndex(); k += 2)
				record.append(' ').append(args.getString(k)).append('=').append(args.getString(k + 1));
			daemon.add(record.toString());
			return MkvSupplyFactory.create(new Object[] { "0" });
		}));
		String source = mkv.properties.getProperty("dpsource");
		if (source != null && !source.isEmpty())
			DPlayerSource.publish(mkv.publishManager, source);
		instance = mkv;
	}

	public MkvProperties getProperties() {
		return properties;
	}

	public String getLastRegistrationDaemon() {
		return DAEMON;
	}

	public MkvPublishManager getPublishManager() {
		return publishManager;
	}

	public MkvPlatform getPlatform() {
		return platform;
	}

	public MkvLicenseManager getLicenseManager() {
		return licenseManager;
	}

	public MkvLogManager getLogManager() {
		return logManager;
	}
}
