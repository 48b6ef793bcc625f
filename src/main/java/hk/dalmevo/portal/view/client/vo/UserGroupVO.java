/*
 * Describes one user-group assignment through five codes: application, group, court, court level
 * and section. It can be sent through GWT RPC or Java serialization, and its toString joins the
 * five codes into one labelled line with ClientUtil.getStringValue.
 */
package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import hk.dalmevo.portal.view.client.util.ClientUtil;

import java.io.Serializable;

public class UserGroupVO implements Serializable, IsSerializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Public constant whose value is the text ALL; this class only declares it and gives no
	 * special handling to fields that equal it.
	 */
	public static final String ESCAPE_KEY = "ALL";

	private String appCd;
	private String userGroup;
	private String courtCd;
	private String courtLevelCd;
	private String sectionCd;

	public String getAppCd() {
		return appCd;
	}

	public void setAppCd(String appCd) {
		this.appCd = appCd;
	}

	public String getUserGroup() {
		return userGroup;
	}

	public void setUserGroup(String userGroup) {
		this.userGroup = userGroup;
	}

	public String getCourtCd() {
		return courtCd;
	}

	public void setCourtCd(String courtCd) {
		this.courtCd = courtCd;
	}

	public String getSectionCd() {
		return sectionCd;
	}

	public void setSectionCd(String sectionCd) {
		this.sectionCd = sectionCd;
	}

	public String getCourtLevelCd() {
		return courtLevelCd;
	}

	public void setCourtLevelCd(String courtLevelCd) {
		this.courtLevelCd = courtLevelCd;
	}

	@Override
	public String toString() {
		// The output order is application, group, court, court level, section, which differs from
		// the order of the getters; each null code is passed through getStringValue rather than
		// printed directly.
		return "Application Code: " + ClientUtil.getStringValue(appCd) + ", User Group: "
				+ ClientUtil.getStringValue(userGroup) + ", Court Code: " + ClientUtil.getStringValue(courtCd)
				+ ", Court Level Code: " + ClientUtil.getStringValue(courtLevelCd) + ", Section Code: "
				+ ClientUtil.getStringValue(sectionCd);
	}

}
