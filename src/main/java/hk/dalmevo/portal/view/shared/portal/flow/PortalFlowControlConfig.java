package hk.dalmevo.portal.view.shared.portal.flow;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

/**
 * Serializable for both Java and GWT RPC, so every field must stay serializable for transfer to
 * the client.
 */
public class PortalFlowControlConfig implements Serializable, IsSerializable {

	private static final long serialVersionUID = 1L;
	private Integer projId;
	private String projCd;
	private String groupName;
	/**
	 * Combined with projCd to form the lookup key in FlowControlUtil.
	 */
	private String flowCode;

	/**
	 * Must be set before a handler runs the flow; a null value makes the handler's switch throw
	 * NullPointerException.
	 */
	private JudPortalFlow.ConcurrentControl concurrentCtrl;
	/**
	 * Also required when concurrency is disabled; a null value makes processControledLogicFlow
	 * throw NullPointerException.
	 */
	private JudPortalFlow.ExceptionControl exceptionCtrl;

	/**
	 * Constructor
	 */
	public PortalFlowControlConfig() {}

	/**
	 * @return the projId
	 */
	public Integer getProjId() {
		return projId;
	}
	/**
	 * @param projId the projId to set
	 */
	public void setProjId(Integer projId) {
		this.projId = projId;
	}
	/**
	 * @return the projCd
	 */
	public String getProjCd() {
		return projCd;
	}
	/**
	 * @param projCd the projCd to set
	 */
	public void setProjCd(String projCd) {
		this.projCd = projCd;
	}
	/**
	 * @return the groupName
	 */
	public String getGroupName() {
		return groupName;
	}
	/**
	 * @param groupName the groupName to set
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	/**
	 * @return the flowCode
	 */
	public String getFlowCode() {
		return flowCode;
	}
	/**
	 * @param flowCode the flowCode to set
	 */
	public void setFlowCode(String flowCode) {
		this.flowCode = flowCode;
	}
	/**
	 * @return the concurrentCtrl
	 */
	public JudPortalFlow.ConcurrentControl getConcurrentCtrl() {
		return concurrentCtrl;
	}
	/**
	 * @param concurrentCtrl the concurrentCtrl to set
	 */
	public void setConcurrentCtrl(JudPortalFlow.ConcurrentControl concurrentCtrl) {
		this.concurrentCtrl = concurrentCtrl;
	}
	/**
	 * @return the exceptionCtrl
	 */
	public JudPortalFlow.ExceptionControl getExceptionCtrl() {
		return exceptionCtrl;
	}
	/**
	 * @param exceptionCtrl the exceptionCtrl to set
	 */
	public void setExceptionCtrl(JudPortalFlow.ExceptionControl exceptionCtrl) {
		this.exceptionCtrl = exceptionCtrl;
	}

}
