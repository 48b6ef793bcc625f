/*
 * Stores one session entry: an Integer id, a session id, a key, a string value, an object value
 * that is itself held as a String, and a Date version. It has accessors only and no toString.
 */
package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;
import java.util.Date;

public class PortalSessionVO implements Serializable, IsSerializable {

	private static final long serialVersionUID = 1L;
	// Member Variables
	private Integer sId;
	private String sessionId;
	private String sessionKey;
	private String sessionStrValve;
	/**
	 * Declared as String, so an object value must already be turned into text before it is set
	 * here.
	 */
	private String sessionObjValue;
	private Date version;
	
	/**
	 * Named getsId and setsId after the field sId, so code that finds this property by accessor
	 * name must use this lowercase-s spelling.
	 */
	public Integer getsId() {
		return sId;
	}
	public void setsId(Integer sId) {
		this.sId = sId;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getSessionKey() {
		return sessionKey;
	}
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
	public String getSessionStrValve() {
		return sessionStrValve;
	}
	public void setSessionStrValve(String sessionStrValve) {
		this.sessionStrValve = sessionStrValve;
	}
	public String getSessionObjValue() {
		return sessionObjValue;
	}
	public void setSessionObjValue(String sessionObjValue) {
		this.sessionObjValue = sessionObjValue;
	}
	public Date getVersion() {
		return version;
	}
	public void setVersion(Date version) {
		this.version = version;
	}
	
	
	

}
