/*
 * Keeps a static registry of PortalFlowControlConfig entries keyed by flow code and project code.
 * setPortalFlowControlConfig fills it, getPortalFlowControlConfigByFlowCd reads it, and
 * cleanOutAllData discards it. Lookups return null until the registry is loaded.
 */
package hk.dalmevo.portal.view.shared.util;

import hk.dalmevo.portal.view.shared.portal.flow.PortalFlowControlConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FlowControlUtil {

	protected static Map<String, PortalFlowControlConfig> portalFlowControlConfigMap;

	/**
	 * Set Portal Flow Control Config
	 * @param portalFlowControlConfigList
	 */
	public static void setPortalFlowControlConfig(
			List<PortalFlowControlConfig> portalFlowControlConfigList) {
		// Each call replaces the whole map. A null list leaves it empty, and a later entry with
		// the same key overwrites an earlier one.
		portalFlowControlConfigMap = new HashMap<String, PortalFlowControlConfig>();
		if(portalFlowControlConfigList != null) {
			for (PortalFlowControlConfig eachVO : portalFlowControlConfigList) {
				portalFlowControlConfigMap.put(getPortalFlowControlKey(eachVO.getFlowCode(), eachVO.getProjCd()), eachVO);
			}
		}
	}

	/**
	 * Get Portal Flow Control
	 * @param flowCd
	 * @param projCd
	 * @return
	 */
	public static PortalFlowControlConfig getPortalFlowControlConfigByFlowCd(String flowCd, String projCd) {
		PortalFlowControlConfig returnPortalFlowControlConfig = null;
		// Gives null before setPortalFlowControlConfig or after cleanOutAllData.
		if(flowCd != null && projCd != null && portalFlowControlConfigMap != null) {
			returnPortalFlowControlConfig = portalFlowControlConfigMap.get(getPortalFlowControlKey(flowCd, projCd));
		}
		return returnPortalFlowControlConfig;
	}

	private static String getPortalFlowControlKey(String flowCode, String projCd) {
		// For example, flow code JUD_TEST with project P1 gives the key JUD_TEST_P1.
		return flowCode+"_"+projCd;
	}

    /**
     * Clean out all data
     */
    public static void cleanOutAllData() {
    	portalFlowControlConfigMap = null;
    }

}
