/*
 * Holds a mapper index, mapper name and screen id as a plain bean that both GWT RPC (through
 * IsSerializable) and standard Java serialization can carry.
 */
package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

public class ScreenIdVO implements Serializable, IsSerializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A primitive, so it reads 0 until set, while the two strings start as null.
	 */
	private int mapperIdx;
	private String mapperName;
	private String screenId;

	public int getMapperIdx() {
		return mapperIdx;
	}

	public void setMapperIdx(int mapperIdx) {
		this.mapperIdx = mapperIdx;
	}

	public String getMapperName() {
		return mapperName;
	}

	public void setMapperName(String mapperName) {
		this.mapperName = mapperName;
	}

	public String getScreenId() {
		return screenId;
	}

	public void setScreenId(String screenId) {
		this.screenId = screenId;
	}

}
