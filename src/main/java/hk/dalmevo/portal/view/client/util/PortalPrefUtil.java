/*
 * Caches the portal preferences and the workstation preferences in static lists that are shared
 * across the client, and looks them up by key or by print alias. The resolution is read and
 * written through the preference whose key is RESOLUTION. Updating the workstation preferences
 * sends the list to the portal service, and after the server replies, the cached list is replaced
 * by a fresh fetch. Clearing resets both caches to null, after which every lookup returns null.
 */
package hk.dalmevo.portal.view.client.util;

import com.google.gwt.user.client.rpc.AsyncCallback;

import hk.dalmevo.portal.view.client.vo.PortalPrefVO;
import hk.dalmevo.portal.view.client.vo.PortalWorkStationPrefVO;

import java.util.List;

public class PortalPrefUtil {

    private static List<PortalPrefVO> portalPrefVOList; // For portal preference.
    private static List<PortalWorkStationPrefVO> portalWorkStationPrefVOList; // Work station portal preference.
    private static final String RESOLUTION = "RESOLUTION"; // Preference Key

    public static List<PortalWorkStationPrefVO> getPortalWorkStationPrefVOList() {
	return portalWorkStationPrefVOList;
    }

    public static void setPortalWorkStationPrefVOList(List<PortalWorkStationPrefVO> portalWorkStationPrefVOList) {
	PortalPrefUtil.portalWorkStationPrefVOList = portalWorkStationPrefVOList;
    }

    public static List<PortalPrefVO> getPortalPrefVOList() {
	return portalPrefVOList;
    }

    public static void setPortalPrefVOList(List<PortalPrefVO> portalPrefVOList) {
	PortalPrefUtil.portalPrefVOList = portalPrefVOList;
    }

    /**
     * A linear scan returns the first match, so any later entry with the same key is never seen. A
     * null list or a null key gives null.
     */
    public static PortalPrefVO getPortalPrefVO(String prefKey) {
	if (portalPrefVOList != null && prefKey != null) {
	    for (PortalPrefVO temp : portalPrefVOList) {
		if (prefKey.equals(temp.getPrefKey())) {
		    return temp;
		}
	    }
	}
	return null;
    }

    public static String getResolution() {
	PortalPrefVO vo = getPortalPrefVO(RESOLUTION);
	if (vo != null) {
	    return vo.getPrefValue();
	}
	return null;
    }

    /**
     * Only an existing entry is changed, in place and on this client alone. With no RESOLUTION
     * entry, the value is dropped silently.
     */
    public static void setResolution(String resolution) {
	PortalPrefVO vo = getPortalPrefVO(RESOLUTION);
	if (vo != null) {
	    vo.setPrefValue(resolution);
	}
    }

    /**
     * The first entry with a matching alias wins, and a null list or alias gives null.
     */
    public static PortalWorkStationPrefVO getPortalWorkStationPrefVOByAlias(String printAlias) {
	List<PortalWorkStationPrefVO> workStationPrefList = getPortalWorkStationPrefVOList();

	if (workStationPrefList == null || printAlias == null) {
	    return null;
	}

	for (PortalWorkStationPrefVO eachVO : workStationPrefList) {
	    if (printAlias.equals(eachVO.getPrintAlias())) {
		return eachVO;
	    }
	}

	return null;
    }

    // Saves the work station preferences, then reloads them on success
    public static void updatePortalWorkStationPrefVOList(List<PortalWorkStationPrefVO> prefList) {
	// A null or empty list makes no server call at all.
	if (prefList != null && prefList.size() > 0) {
	    // The catch covers exceptions thrown while issuing the call, while failures of the RPC
	    // itself arrive in onFailure. Both are logged at ERROR.
	    try {
		LogUtil.portalLogTrace("PortalPrefUtil.updatePortalWorkStationPrefVOList(): [size=" + prefList.size()
			+ ", prefList=" + prefList + "]");
		JudPortalUtil.getPortalService().updatePortalWorkStationPrefList(prefList,
			new AsyncCallback<Boolean>() {
			    public void onFailure(Throwable caught) {
				LogUtil.portalLogError(
					"PortalPrefUtil.updatePortalWorkStationPrefVOList(): Call RPC got failure: "
						+ caught.getMessage());
			    }

			    public void onSuccess(Boolean result) {
				// The reload runs whatever Boolean the server returns, even false.
				reloadPortalWorkStationPrefVOList();
			    }
			});
	    } catch (Exception e) {
		LogUtil.portalLogError(
			"PortalPrefUtil.updatePortalWorkStationPrefVOList(): Exception: " + e.getMessage());
	    }
	}
    }

    public static void reloadPortalWorkStationPrefVOList() {
	try {
	    JudPortalUtil.getPortalService()
		    .findPortalWorkStationPref(new AsyncCallback<List<PortalWorkStationPrefVO>>() {
			public void onFailure(Throwable caught) {
			    LogUtil.portalLogError(
				    "PortalPrefUtil.reloadPortalWorkStationPrefVOList(): Call RPC got failure: "
					    + caught.getMessage());
			}

			public void onSuccess(List<PortalWorkStationPrefVO> result) {
			    // The whole cached list is replaced. Until this callback runs, readers still see
			    // the previous list.
			    setPortalWorkStationPrefVOList(result);
			}
		    });
	} catch (Exception e) {
	    LogUtil.portalLogError("PortalPrefUtil.reloadPortalWorkStationPrefVOList(): Exception: " + e.getMessage());
	}
    }

    public static void cleanOutAllData() {
	portalPrefVOList = null;
	portalWorkStationPrefVOList = null;
    }

}
