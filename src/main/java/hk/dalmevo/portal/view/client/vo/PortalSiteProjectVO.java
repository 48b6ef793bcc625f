/*
 * Links a project (id and code) to a site through a site code, a group name, a context URL and a
 * main page, plus its own id and an enable window of two timestamps. It is an accessor-only bean
 * that travels by Java serialization or GWT RPC, and its toString prints every field.
 */
package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;
import java.sql.Timestamp;

public class PortalSiteProjectVO implements Serializable, IsSerializable {

	private static final long serialVersionUID = 1L;
	// Member Variables
	private Integer projId;
	private String projCd;
	/**
	 * This object's own id, separate from projId; setting one never changes the other.
	 */
	private Integer ptalSiteProjId;
	private String siteCd;
	private String grpName;
	private String contxtUrl;
	private String mainPage;
	/**
	 * Neither bound is required, and nothing here checks that enableFromDt comes before
	 * enableToDt.
	 */
	private Timestamp enableFromDt;
	private Timestamp enableToDt;

	public Integer getPtalSiteProjId() {
		return ptalSiteProjId;
	}

	public void setPtalSiteProjId(Integer ptalSiteProjId) {
		this.ptalSiteProjId = ptalSiteProjId;
	}

	public String getSiteCd() {
		return siteCd;
	}

	public void setSiteCd(String siteCd) {
		this.siteCd = siteCd;
	}

	public String getGrpName() {
		return grpName;
	}

	public void setGrpName(String grpName) {
		this.grpName = grpName;
	}

	public String getContxtUrl() {
		return contxtUrl;
	}

	public void setContxtUrl(String contxtUrl) {
		this.contxtUrl = contxtUrl;
	}

	public String getMainPage() {
		return mainPage;
	}

	public void setMainPage(String mainPage) {
		this.mainPage = mainPage;
	}

	public Timestamp getEnableFromDt() {
		return enableFromDt;
	}

	public void setEnableFromDt(Timestamp enableFromDt) {
		this.enableFromDt = enableFromDt;
	}

	public Timestamp getEnableToDt() {
		return enableToDt;
	}

	public void setEnableToDt(Timestamp enableToDt) {
		this.enableToDt = enableToDt;
	}

	public Integer getProjId() {
		return projId;
	}

	public void setProjId(Integer projId) {
		this.projId = projId;
	}

	public String getProjCd() {
		return projCd;
	}

	public void setProjCd(String projCd) {
		this.projCd = projCd;
	}

	@Override
	public String toString() {
		// Lists all nine fields in the order projId, projCd, ptalSiteProjId and on; null ones
		// print as "null".
		return "PortalSiteProjectVO [projId=" + projId + ", projCd=" + projCd + ", ptalSiteProjId=" + ptalSiteProjId
				+ ", siteCd=" + siteCd + ", grpName=" + grpName + ", contxtUrl=" + contxtUrl + ", mainPage=" + mainPage
				+ ", enableFromDt=" + enableFromDt + ", enableToDt=" + enableToDt + "]";
	}

}
