/*
 * Groups a workstation name with its list of display monitors and its list of print queues, so
 * they can be sent through GWT RPC or Java serialization. toString prints all three and relies on
 * each list element's own toString.
 */
package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkstationVO implements Serializable, IsSerializable {
	private static final long serialVersionUID = 1L;
	private String workstationName;
	/**
	 * Both lists start empty, never null, so callers can add to them at once; the setters can
	 * still replace them with null or with a caller's list, which the bean then shares rather than
	 * copies.
	 */
	private List<DisplayMonitorVO> displayMonVOList = new ArrayList<DisplayMonitorVO>();
	private List<PrintQueueVO> printQueueVOList = new ArrayList<PrintQueueVO>();

	/**
	 * @return the workstationName
	 */
	public String getWorkstationName() {
		return workstationName;
	}

	/**
	 * @param workstationName the workstationName to set
	 */
	public void setWorkstationName(String workstationName) {
		this.workstationName = workstationName;
	}

	/**
	 * @return the displayMonVOList
	 */
	public List<DisplayMonitorVO> getDisplayMonVOList() {
		// Returns the live list, so adding to it changes this workstation directly.
		return displayMonVOList;
	}

	/**
	 * @param displayMonVOList the displayMonVOList to set
	 */
	public void setDisplayMonVOList(List<DisplayMonitorVO> displayMonVOList) {
		this.displayMonVOList = displayMonVOList;
	}

	/**
	 * @return the printQueueVOList
	 */
	public List<PrintQueueVO> getPrintQueueVOList() {
		return printQueueVOList;
	}

	/**
	 * @param printQueueVOList the printQueueVOList to set
	 */
	public void setPrintQueueVOList(List<PrintQueueVO> printQueueVOList) {
		this.printQueueVOList = printQueueVOList;
	}

	@Override
	public String toString() {
		// With string concatenation, an empty list prints as [] and a null list as null.
		return "WorkstationVO [workstationName=" + workstationName + ", displayMonVOList=" + displayMonVOList
				+ ", printQueueVOList=" + printQueueVOList + "]";
	}

}
