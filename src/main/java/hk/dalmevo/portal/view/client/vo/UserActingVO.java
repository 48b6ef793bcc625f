/*
 * Carries one acting arrangement for a user through GWT RPC or Java serialization: the acting
 * type, post title, login name and an effective start and end time. Its toString builds a one-line
 * labelled summary through ClientUtil, and it formats a date only when that date is present.
 */
package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import hk.dalmevo.portal.view.client.util.ClientUtil;

import java.io.Serializable;
import java.util.Date;

public class UserActingVO implements Serializable, IsSerializable {
	private static final long serialVersionUID = 1L;
	private String actingPostTitle;
	private String actingLoginName;
	private String actingType;
	/**
	 * The setters and getters for both dates hand over the same Date instance without copying, so
	 * a caller that changes a returned Date changes this bean.
	 */
	private Date effectiveDtStart;
	private Date effectiveDtEnd;

	public String getActingPostTitle() {
		return actingPostTitle;
	}

	public void setActingPostTitle(String actingPostTitle) {
		this.actingPostTitle = actingPostTitle;
	}

	public String getActingLoginName() {
		return actingLoginName;
	}

	public void setActingLoginName(String actingLoginName) {
		this.actingLoginName = actingLoginName;
	}

	public String getActingType() {
		return actingType;
	}

	public void setActingType(String actingType) {
		this.actingType = actingType;
	}

	public Date getEffectiveDtStart() {
		return effectiveDtStart;
	}

	public void setEffectiveDtStart(Date effectiveDtStart) {
		this.effectiveDtStart = effectiveDtStart;
	}

	public Date getEffectiveDtEnd() {
		return effectiveDtEnd;
	}

	public void setEffectiveDtEnd(Date effectiveDtEnd) {
		this.effectiveDtEnd = effectiveDtEnd;
	}

	@Override
	public String toString() {
		// A null date becomes null before it reaches ClientUtil.getStringValue, so
		// getShortDatetimeFormat is never called with null; getStringValue decides what text a
		// null value prints as.
		return "Type: " + ClientUtil.getStringValue(actingType) + ", Post Title: "
				+ ClientUtil.getStringValue(actingPostTitle) + ", Login Name: "
				+ ClientUtil.getStringValue(actingLoginName) + ", Effective Start Time: "
				+ ClientUtil.getStringValue(effectiveDtStart == null ? null
						: ClientUtil.getShortDatetimeFormat(effectiveDtStart))
				+ ", Effective End Time: "
				+ ClientUtil.getStringValue(effectiveDtEnd == null ? null
						: ClientUtil.getShortDatetimeFormat(effectiveDtEnd));
	}

}
