/*
 * A client-side flow handler that sends each of the parent's seven log levels to the matching
 * LogUtil method and runs flows asynchronously. processAsyncJudLogicFlow queues the flow on a GWT
 * Timer, so the caller returns first and the parent's processControledLogicFlow runs later on the
 * browser event loop.
 */
package hk.dalmevo.portal.view.client.widget.portal.handler;

import com.google.gwt.user.client.Timer;

import hk.dalmevo.portal.view.client.util.LogUtil;
import hk.dalmevo.portal.view.shared.portal.flow.JudPortalFlow;
import hk.dalmevo.portal.view.shared.portal.handler.JudPortalFlowHandler;

public class JudPortalClientFlowHandler extends JudPortalFlowHandler {

    public JudPortalClientFlowHandler(JudPortalFlow judPortalFlow) {
	// The flow is handed straight to the parent handler, which owns it from here on.
	super(judPortalFlow);
    }

    @Override
    public void portalLogFatal(String logVal) {
        LogUtil.portalLogFatal(logVal);
    }
    
    @Override
    public void portalLogError(String logVal) {
        LogUtil.portalLogError(logVal);
    }
    
    @Override
    public void portalLogWarn(String logVal) {
        LogUtil.portalLogWarn(logVal);
    }
    
    @Override
    public void portalLogInfo(String logVal) {
        LogUtil.portalLogInfo(logVal);
    }
    
    @Override
    public void portalLogDebug(String logVal) {
        LogUtil.portalLogDebug(logVal);
    }
    
    @Override
    public void portalLogTrace(String logVal) {
        LogUtil.portalLogTrace(logVal);
    }
    
    @Override
    public void portalLogAll(String logVal) {
        LogUtil.portalLogAll(logVal);
    }

    @Override
    public void processAsyncJudLogicFlow(final JudPortalFlow portalFlow) {
	// A null flow is dropped silently, and nothing is scheduled or logged.
	if (portalFlow != null) {
            Timer asyncTimer =  new Timer() {
                @Override
                public void run() {
        	    // The flow code is read when the timer fires, not when it is scheduled, so it
        	    // reflects the config at that later moment.
        	    portalLogDebug("JudPortalClientFlowHandler.processAsyncJudLogicFlow.processControledLogicFlow("+ portalFlow.getPortalFlowControlConfig().getFlowCode() +")");
        	    processControledLogicFlow(portalFlow);
                }
            };
            
            // A 1 ms delay pushes the work past the current browser task. No reference to the
            // Timer is kept, so it cannot be cancelled once scheduled.
            asyncTimer.schedule(1);
            
	}
    }

}
