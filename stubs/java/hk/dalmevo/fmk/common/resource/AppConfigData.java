/*
 * Stand-in for the settings type returned by the maker's framework AppResourceUtil (not available
 * here): a setting's value from app-config.properties, where a JVM system property of the same key
 * overrides the file.
 */
package hk.dalmevo.fmk.common.resource;

import java.util.Properties;

public class AppConfigData {

	private final Properties props;

	AppConfigData(Properties props) {
		this.props = props;
	}

	/**
	 * @return the value of the setting, or null if it is not set
	 */
	public String getValue(String key) {
		return System.getProperty(key, props.getProperty(key));
	}
}
