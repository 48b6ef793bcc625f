package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;
import java.util.Date;

/**
 * A holiday: its date and the description shown in the calendar.
 */
public class HolidayVO implements Serializable, IsSerializable {
	/**
	 * Both interfaces are kept: Serializable for Java serialization, IsSerializable for GWT RPC.
	 */
	private static final long serialVersionUID = 1L;
	private Date date;
	private String desc;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
