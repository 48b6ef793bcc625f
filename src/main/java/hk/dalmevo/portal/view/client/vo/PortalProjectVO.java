/*
 * Holds one portal project's identity and launch details: two Integer ids, project code and name,
 * application code and type, context URL, main page, a client-log setting and a creator name. It
 * has accessors only and no toString, so printing it shows the default Object form.
 */
package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

public class PortalProjectVO implements Serializable, IsSerializable {

	private static final long serialVersionUID = 1L;
	// Member Variables
	private Integer portalProjId;
	private Integer projId;
	private String projCd;
	private String projName;
	private String appCd;
	private String appType;
	private String contextUrl;
	private String mainPage;
	/**
	 * A primitive int, so it defaults to 0 and can never be null, unlike the Integer id fields
	 * that start null.
	 */
	private int clientLog;
	private String createBy;

	public String getProjCd() {
		return projCd;
	}

	public void setProjCd(String projCd) {
		this.projCd = projCd;
	}

	public String getProjName() {
		return projName;
	}

	public void setProjName(String projName) {
		this.projName = projName;
	}

	public String getAppCd() {
		return appCd;
	}

	public void setAppCd(String appCd) {
		this.appCd = appCd;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getContextUrl() {
		return contextUrl;
	}

	public void setContextUrl(String contextUrl) {
		this.contextUrl = contextUrl;
	}

	public String getMainPage() {
		return mainPage;
	}

	public void setMainPage(String mainPage) {
		this.mainPage = mainPage;
	}

	public int getClientLog() {
		return clientLog;
	}

	public void setClientLog(int clientLog) {
		this.clientLog = clientLog;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Integer getPortalProjId() {
		return portalProjId;
	}

	public void setPortalProjId(Integer portalProjId) {
		this.portalProjId = portalProjId;
	}

	/**
	 * projId is separate from portalProjId; setting one never changes the other, so callers must
	 * fill both when both are needed.
	 */
	public Integer getProjId() {
		return projId;
	}

	public void setProjId(Integer projId) {
		this.projId = projId;
	}

}
