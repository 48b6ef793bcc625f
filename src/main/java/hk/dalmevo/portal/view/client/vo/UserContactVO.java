package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import hk.dalmevo.portal.view.client.util.ClientUtil;

import java.io.Serializable;

/**
 * One contact of a user (for example an office phone or fax number), carried over GWT RPC; toString
 * gives the text shown in the user profile.
 */
public class UserContactVO implements Serializable, IsSerializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Type and value are copied as they stand from the data file's contact entry, and the type is
	 * not checked against a list.
	 */
	private String contactType;
	private String contactValue;

	public String getContactType() {
		return contactType;
	}

	public void setContactType(String contactType) {
		this.contactType = contactType;
	}

	public String getContactValue() {
		return contactValue;
	}

	public void setContactValue(String contactValue) {
		this.contactValue = contactValue;
	}

	/**
	 * The text has the form "Type: <type>, Contact: <value>".
	 */
	@Override
	public String toString() {
		// Both fields pass through ClientUtil.getStringValue, so a partly filled object can still
		// be printed.
		return "Type: " + ClientUtil.getStringValue(contactType) + ", Contact: "
				+ ClientUtil.getStringValue(contactValue);
	}

}
