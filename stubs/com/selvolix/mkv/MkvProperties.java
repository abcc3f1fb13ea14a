// Stand-in for the MKV platform's component settings: those of mkv.jinit, and the properties registered since.
package com.selvolix.mkv;

import com.selvolix.mkv.properties.MkvStringProperty;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class MkvProperties {

	private Properties values = new Properties();

	void load(InputStream in) throws IOException {
		values.load(in);
	}

	public String getComponentName() {
		return values.getProperty("mkv.component");
	}

	public String getProperty(String name) {
		return values.getProperty(name);
	}

	public void registerProperty(MkvStringProperty property) {
		values.setProperty(property.getName(), property.getValue());
	}
}
