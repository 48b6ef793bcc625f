/*
 * Plain bean for one shortcut: its name, URL, display sequence and icon string. It can be sent
 * through GWT RPC and through Java serialization, and it only stores values without checking them.
 */
package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

public class ShortcutVO implements Serializable, IsSerializable {
	private static final long serialVersionUID = 1L;

	private String shortcutName;
	private String url;
	/**
	 * A primitive, so an unset sequence reads as 0 and never null; no ordering by it happens in
	 * this class.
	 */
	private int displaySeq;
	/**
	 * The icon is kept as a String exactly as given, with no conversion here.
	 */
	private String iconInStr;

	public String getShortcutName() {
		return shortcutName;
	}

	public void setShortcutName(String shortcutName) {
		this.shortcutName = shortcutName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getDisplaySeq() {
		return displaySeq;
	}

	public void setDisplaySeq(int displaySeq) {
		this.displaySeq = displaySeq;
	}

	public String getIconInStr() {
		return iconInStr;
	}

	public void setIconInStr(String iconInStr) {
		this.iconInStr = iconInStr;
	}

}
