// Stand-in for the MKV platform's string property.
package com.selvolix.mkv.properties;

public class MkvStringProperty {

	private String name;
	private String value;

	public MkvStringProperty(String name, String value, String description) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
