// Stand-in for the MKV platform's quality of service settings: here only the component's version.
package com.selvolix.mkv.qos;

public class MkvQoS {

	private String version;

	public void setComponentVersion(int major, int minor, int patch, int build) {
		version = major + "." + minor + "." + patch + "." + build;
	}

	public String getComponentVersion() {
		return version;
	}
}
