/*
 * Stand-in for the maker's framework class of the same name (not available here): the signed-in
 * user, kept in the HTTP session as XML written by CommonUtil.toXML and read by
 * CommonUtil.toXMLObject (java.beans.XMLEncoder/XMLDecoder, so it is a JavaBean).
 */
package hk.dalmevo.fmk.common.security.user;

import hk.dalmevo.fmk.common.application.ApplicationData;

import java.util.HashMap;
import java.util.Map;

public class JudiciaryUser {

	private Map<String, String> internalUserProperties = new HashMap<String, String>();
	private Map<String, String> externalUserProperties = new HashMap<String, String>();
	private ApplicationData appData;

	public JudiciaryUser() {
	}

	public void setInternalUserProperty(String key, String value) {
		internalUserProperties.put(key, value);
	}

	public String getInternalUserProperty(String key) {
		return internalUserProperties.get(key);
	}

	public void setExternalUserProperty(String key, String value) {
		externalUserProperties.put(key, value);
	}

	public Map<String, String> getInternalUserProperties() {
		return internalUserProperties;
	}

	public void setInternalUserProperties(Map<String, String> internalUserProperties) {
		this.internalUserProperties = internalUserProperties;
	}

	public Map<String, String> getExternalUserProperties() {
		return externalUserProperties;
	}

	public void setExternalUserProperties(Map<String, String> externalUserProperties) {
		this.externalUserProperties = externalUserProperties;
	}

	public ApplicationData getAppData() {
		return appData;
	}

	public void setAppData(ApplicationData appData) {
		this.appData = appData;
	}
}
