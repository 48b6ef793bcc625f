/*
 * Built by the portal service from one notification entry of a user's data, with the entry's id,
 * title, content and createDt copied as they are. The id is what the service matches when a
 * notification is marked read or shown.
 */
package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;
import java.util.Date;

/**
 * One user notification message: its id, title, content and creation time, carried over GWT RPC.
 */
public class PortalNotifcationContentVO implements Serializable, IsSerializable {
	private static final long serialVersionUID = 1L;
	private Integer portalNotifcationContentId;
	private String title;
	private String content;
	/**
	 * Copied from the entry's createDt. The service returns notifications in data order and does
	 * not sort them by this time.
	 */
	private Date createDt;

	public Integer getPortalNotifcationContentId() {
		return portalNotifcationContentId;
	}

	public void setPortalNotifcationContentId(Integer portalNotifcationContentId) {
		this.portalNotifcationContentId = portalNotifcationContentId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getCreateDt() {
		return createDt;
	}

	public void setCreateDt(Date createDt) {
		this.createDt = createDt;
	}

}
