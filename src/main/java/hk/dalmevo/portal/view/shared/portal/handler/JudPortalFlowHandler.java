/*
 * Runs a JudPortalFlow according to the PortalFlowControlConfig it carries. execuateLogicFlow
 * checks that both are present, and processJudLogicFlow then picks a path from the
 * ConcurrentControl value. The synchronous path goes through processControledLogicFlow, which
 * calls the flow and applies the ExceptionControl rule. Subclasses supply the asynchronous runner
 * and the logging sinks.
 */
package hk.dalmevo.portal.view.shared.portal.handler;

import hk.dalmevo.portal.view.shared.portal.flow.JudPortalFlow;
import hk.dalmevo.portal.view.shared.portal.flow.PortalFlowControlConfig;

public abstract class JudPortalFlowHandler {

	private PortalFlowControlConfig portalFlowControlConfig;
	private JudPortalFlow judPortalFlow;

	public JudPortalFlowHandler(JudPortalFlow judPortalFlow) {
		// The config reference is captured once here, so replacing the flow's config later through
		// its setter does not change which controls this handler applies.
		this.portalFlowControlConfig = judPortalFlow.getPortalFlowControlConfig();
		this.judPortalFlow = judPortalFlow;
	}

	/**
	 * Returns the flow's result on the synchronous path. It returns null when either reference is
	 * missing, when the flow runs asynchronously, or when a failure is ignored.
	 */
	public Object execuateLogicFlow() {
		Object returnObj = null;
		if(portalFlowControlConfig != null
				&& judPortalFlow != null) {
			returnObj = processJudLogicFlow(judPortalFlow);
		} else {
			portalLogError("JudPortalFlowHandler.execuateLogicFlow() pram NULL"
					+", portalFlowControlConfig.isNull("+(portalFlowControlConfig == null)+")"
					+", judPortalFlow.isNull("+(judPortalFlow == null)+")"
							);
		}
		return returnObj;
	}

	private Object processJudLogicFlow(JudPortalFlow judPortalFlow) {
		Object returnObj = null;

		if(judPortalFlow != null) {
			switch (portalFlowControlConfig.getConcurrentCtrl()) {
			case JUD_PORTAL_CC_DISABLED:
				returnObj = processDefalutLogicFlow(judPortalFlow);
				break;
			// The asynchronous runner returns nothing, so this case leaves returnObj null.
			case JUD_PORTAL_CC_ASYNC:
				processAsyncJudLogicFlow(judPortalFlow);
				break;
			default:
				// Ignore
				portalLogError("JudPortalFlowHandler.getConcurrentControl()"
						+" Unknown ConcurrentControl["+portalFlowControlConfig.getConcurrentCtrl()+"]");
				break;
			}
		} else {
			portalLogError("JudPortalFlowHandler.processJudLogicFlow() judPortalFlow NULL");
		}
		return returnObj;
	}

	private Object processDefalutLogicFlow(JudPortalFlow judPortalFlow) {
		portalLogDebug("processDefalutLogicFlow."
				+"processControledLogicFlow("
				+judPortalFlow.getPortalFlowControlConfig().getFlowCode()+")"
				);
		return processControledLogicFlow(judPortalFlow);
	}
	protected abstract void processAsyncJudLogicFlow(JudPortalFlow judPortalFlow);

	/**
	 * process controled logic flow
	 * @param judPortalFlow
	 */
	protected Object processControledLogicFlow(JudPortalFlow judPortalFlow) {
		Object returnObj = null;
		// EC_DISABLED wraps the exception in a RuntimeException so it reaches the caller.
		// EXCEPTION_IGNORED logs only the message at debug level and returns null.
		switch (portalFlowControlConfig.getExceptionCtrl()) {
		case JUD_PORTAL_EC_DISABLED:
			try {
				returnObj = judPortalFlow.processLogicFlow();
			} catch (Exception e) {
				portalLogDebug("JUD_PORTAL_EC_DISABLED - Exception while processing.");
				throw new RuntimeException(e);
			}
			break;
		case JUD_PORTAL_EC_EXCEPTION_IGNORED:
			try {
				returnObj = judPortalFlow.processLogicFlow();
			} catch (Exception e) {
				portalLogDebug("JUD_PORTAL_EC_EXCEPTION_IGNORED - Exception ignored"
						+ " e:"+e.getMessage());
			}
			break;
		default:
			portalLogError("JudPortalFlowHandler.execuateLogicFlow()"
					+" Unknown ExceptionControl["+portalFlowControlConfig.getExceptionCtrl()+"]");
			break;
		}
		return returnObj;
	}

	/**
	 * Each log level is an abstract sink, so a subclass decides where messages go; this class
	 * itself uses only the error and debug levels.
	 */
	protected abstract void portalLogFatal(String msg);
	protected abstract void portalLogError(String msg);
	protected abstract void portalLogWarn(String msg);
	protected abstract void portalLogInfo(String msg);
	protected abstract void portalLogDebug(String msg);
	protected abstract void portalLogTrace(String msg);
	protected abstract void portalLogAll(String msg);
}
