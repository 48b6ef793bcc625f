package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

/**
 * A portlet secure message as decrypted by the server: the uid of the sending iframe and the
 * message as a JSON string, carried over GWT RPC.
 */
public class JudSecurePortletMsgEventVO implements Serializable, IsSerializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The uid the caller passed with the encrypted message; it is set as given and may be null.
	 */
	private String uid;
	private String msg;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
