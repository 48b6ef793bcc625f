package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

/**
 * One portal preference of the user as a key and its value (for example RESOLUTION), carried over
 * GWT RPC.
 */
public class PortalPrefVO implements Serializable, IsSerializable {
	private static final long serialVersionUID = 1L;
	/**
	 * updatePortalPref refuses a null key; saving a key again replaces its earlier value.
	 */
	private String prefKey;
	private String prefValue;

	public String getPrefKey() {
		return prefKey;
	}

	public void setPrefKey(String prefKey) {
		this.prefKey = prefKey;
	}

	public String getPrefValue() {
		return prefValue;
	}

	public void setPrefValue(String prefValue) {
		this.prefValue = prefValue;
	}

}
