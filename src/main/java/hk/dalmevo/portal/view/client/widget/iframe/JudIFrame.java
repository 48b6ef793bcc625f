/*
 * Wraps a SmartGWT page-content pane so that its iframe carries the uid as its name and its URL
 * has the portal's start-up parameters attached. setContentsURL takes one of two paths. The static
 * path appends pid/uid/iid, the initial parameters for the page and the log key straight onto the
 * URL. The session path collects those values in a map, saves the map with a portal change-URL
 * event under a random event code, and points the iframe at a fixed init page instead. Both paths
 * look up the IFrameVO by uid and fall back to page code HOME, so uid and type must be set before
 * a URL is assigned.
 */
package hk.dalmevo.portal.view.client.widget.iframe;

import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.HTMLPane;

import hk.dalmevo.portal.view.client.constant.PresentType;
import hk.dalmevo.portal.view.client.util.ClientUtil;
import hk.dalmevo.portal.view.client.util.JudIFrameUtil;
import hk.dalmevo.portal.view.client.util.LogUtil;
import hk.dalmevo.portal.view.client.vo.IFrameVO;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalChangeUrlEvent;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JudIFrame extends HTMLPane{
	
	private String projCd;
	private PresentType type;
	private String pid;
	private String uid;
	private boolean withPid;
	
	
	/**
	 * Shortcut for the common case: withPid defaults to true, so pid, uid and iid are added to the
	 * URL.
	 */
	public JudIFrame(String projCd, PresentType type, String pid, String uid) {
		init(projCd, type, pid, uid, true);
	}

	public JudIFrame(String projCd, PresentType type, String pid, String uid, boolean withPid) {
		init(projCd, type, pid, uid, withPid);
	}

	/**
	 * ContentsType.PAGE makes the pane render its contents URL inside an iframe, which
	 * getInnerHTML then rewrites.
	 */
	private void init(final String projCd, 
						final PresentType type,
						final String pid, 
						final String uid, 
						final boolean withPid) {
		this.projCd = projCd;
		this.type = type;
		this.pid = pid;
		this.uid = uid;
		this.withPid = withPid;
        setShowEdges(false);
        setContentsType(ContentsType.PAGE);
        setOverflow(Overflow.VISIBLE);
	}

	@Override
	public String getInnerHTML() {
		String innerHTML = super.getInnerHTML();
		// String.replace changes every occurrence, so each iframe tag gets the name; for example
		// "<iframe src=x" becomes "<iframe name='u1'  src=x" when uid is u1.
		innerHTML = innerHTML.replace("<iframe", "<iframe name='"+uid+"' ");
		return innerHTML;
	}

	public void setStaticContentsURL(String contentsURL) {
		setContentsURL(contentsURL, true);
	}

	public void setSessionContentsURL(String contentsURL) {
		setContentsURL(contentsURL, false);
	}
	
	/**
	 * true takes the static path, whose result is the given URL plus query parameters; false takes
	 * the session path, whose result is normally the fixed init page.
	 */
	public void setContentsURL(String contentsURL, boolean isStaticURL) {
        String finalURL = contentsURL;
		if (isStaticURL) {
			finalURL = getStaticURLWithInitKey(finalURL);
		} else {
			finalURL = getURLWithSessionSaveInitKey(finalURL);
		}
		super.setContentsURL(finalURL);
	}
	
	/**
	 * iid is uid, a dash and a fresh random key, so it differs on every call. type is dereferenced
	 * for the log text, so it must not be null here.
	 */
	protected String getStaticURLWithInitKey(String url) {
		String finalURL = url;
		if (withPid) {
			finalURL = ClientUtil.genQueryString(finalURL, "pid" +"="+pid);
			finalURL = ClientUtil.genQueryString(finalURL, "uid" +"="+uid);
			finalURL = ClientUtil.genQueryString(finalURL, "iid" +"="+uid+"-"+ClientUtil.genShortRandomKey());		
		}
		
		// Add initial Params to URL
		String pageCd = "HOME";
		// When no IFrameVO is registered for this uid, or it has no page code, the parameters for
		// HOME are used.
		IFrameVO iVO = JudIFrameUtil.findIFrameVO(uid);
		if (iVO != null && iVO.getPortalPageCd() != null) {
			pageCd = iVO.getPortalPageCd();
		}
		Map<String, String> keyValMap = JudIFrameUtil.getInitPramMap(pageCd, type);
		if (keyValMap != null) {
			String eachKey = null;
			// Parameters are appended in the map's own iteration order, one genQueryString call
			// per entry.
			for (Iterator<String> itr = keyValMap.keySet().iterator(); itr.hasNext();) {
				eachKey = itr.next();
				finalURL = ClientUtil.genQueryString(finalURL, eachKey +"="+keyValMap.get(eachKey));
			}
		}
		
		if (LogUtil.getLogKey() != null) {
			finalURL = ClientUtil.genQueryString(finalURL, "logkey" +"="+LogUtil.getLogKey());
		}
		
		String intLog = "setStaticContentsURL() Portal access "+type.getType()+" URL for "+projCd+" ["+finalURL+"]";
		LogUtil.serverRemoteLog("Init "+type.getType()+" ["+projCd+"]", intLog);
		LogUtil.portalLogDebug("getStaticURLWithInitKey() Init "+type.getType()+" ["+projCd+"]"+intLog);

		return finalURL;
	}

	/**
	 * When the IFrameVO is under maintenance, the URL is returned untouched and nothing is saved.
	 * When the VO is missing, nothing is saved but the init page is still returned.
	 */
	protected String getURLWithSessionSaveInitKey(String url) {
		Map<String, String> qMap = new HashMap<String, String>();
        String finalURL = url;
		String peventCd = ClientUtil.genShortRandomKey();

		IFrameVO iVO = JudIFrameUtil.findIFrameVO(uid);
		String pageCd = "HOME";
		if (iVO != null && iVO.getPortalPageCd() != null) {
			if (iVO.isUnderMaintenance()) {
				return url;
			}
			// The VO remembers the event code, which links this iframe to the parameter map saved
			// under the same code.
			iVO.setPortalEventCode(peventCd);
			pageCd = iVO.getPortalPageCd();
			
			if (iVO.getfCode() != null) {
				qMap.put("fid", iVO.getfCode());
			}
			
			// Add parameters from url
			Map<String, String> givenKeyValMap = ClientUtil.getQueryStringParamPairs(finalURL);
			if (givenKeyValMap != null) {
				qMap.putAll(givenKeyValMap);	
			}

			// Re-generate the url with only event code in url parameter 
			finalURL = ClientUtil.getUrlWithoutQueryStringParameter(finalURL);
			finalURL = ClientUtil.genQueryString(finalURL, "pec"+"="+peventCd);
			
			// Add Query String
			if (withPid) {
				qMap.put("pid", pid);
				qMap.put("uid", uid);
				qMap.put("iid", uid+"-"+ClientUtil.genShortRandomKey());

				// Add initial Params to URL
				Map<String, String> keyValMap = JudIFrameUtil.getInitPramMap(pageCd, type);
				if (keyValMap != null) {
					qMap.putAll(keyValMap);
				}
				
				finalURL = ClientUtil.genQueryString(finalURL, "pid" +"="+pid);
				finalURL = ClientUtil.genQueryString(finalURL, "uid" +"="+uid);
				finalURL = ClientUtil.genQueryString(finalURL, "iid" +"="+uid+"-"+ClientUtil.genShortRandomKey());
			}
			
			if (LogUtil.getLogKey() != null) {
				qMap.put("logkey", LogUtil.getLogKey());
			}
			
			// Perform portal event change iframe
			JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.PORTAL_UTIL;
			JudPortalChangeUrlEvent changeUrlEvent = new JudPortalChangeUrlEvent(
					issuer, uid, uid, iVO.getAppType(), iVO.getPortalPageCd(), iVO.getPrjCd(), finalURL);
			changeUrlEvent.setNeedBinding(true);
 
			// Save the parameter map to event
			ClientUtil.saveUrlParameter(peventCd, qMap, changeUrlEvent);

			String intLog = "Portal access "+type.getType()+" URL for "+projCd+" ["+finalURL+"]";
			LogUtil.serverRemoteLog("Init "+type.getType()+" ["+projCd+"]", intLog);
			LogUtil.portalLogDebug("getURLWithSessionSaveInitKey() Init "+type.getType()+" ["+projCd+"]"+intLog);
		} else {
			LogUtil.portalLogDebug("getURLWithSessionSaveInitKey() iVo is NULL by uid["+uid+"]");
		}
		// Reached both after a successful save and when the VO is missing.
		return "pages/public/init.html";
	}

	public PresentType getType() {
		return type;
	}

	public void setType(PresentType type) {
		this.type = type;
	}

	public boolean isWithPid() {
		return withPid;
	}

	public void setWithPid(boolean withPid) {
		this.withPid = withPid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
