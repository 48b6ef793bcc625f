package hk.dalmevo.portal.view.client.util;

import hk.dalmevo.portal.view.client.widget.portal.handler.JudPortalClientFlowHandler;
import hk.dalmevo.portal.view.shared.portal.flow.JudPortalFlow;
import hk.dalmevo.portal.view.shared.util.FlowControlUtil;

/**
 * <b>{@link ClientFlowControlUtil}</b>
 * </p>
 * Provides the util to trigger the logic flow of a portal flow
 *
 */
public class ClientFlowControlUtil extends FlowControlUtil {

    /**
     * Trigger the logic flow by specific JudPortalFlow object
     * <p/>
     * @param jpf
     */
    public static Object processLogicFlow(final JudPortalFlow jpf)
    {
        Object returnObj = null;
        LogUtil.portalLogDebug("ClientFlowControlUtil.processLogicFlowByFlowCd()");
        if (jpf != null)
        {
            if (jpf.getPortalFlowControlConfig() != null)
            {
                final JudPortalClientFlowHandler jpfHandler = new JudPortalClientFlowHandler(jpf);
                returnObj = jpfHandler.execuateLogicFlow();
            }
            else
            {
                LogUtil.portalLogDebug("No FlowControlConfig jpf.getPortalFlowControlConfig() are not found.");
            }
        }
        else
        {
            // In this branch the flag always prints true; it is kept only as a diagnostic marker.
            LogUtil.portalLogWarn("ClientFlowControlUtil.doLogicFlowByFlowCd() given NULL JudPortalFlow. JudPortalFlow.isNull("
                    + (jpf == null) + ")");
        }
        return returnObj;
    }
}
