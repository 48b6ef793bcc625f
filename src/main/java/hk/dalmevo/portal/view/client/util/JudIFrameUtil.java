/*
 * Keeps a client-side registry of IFrameVO records keyed by uid, plus a registry of JudPortlet
 * widgets keyed by their portlet VO uid, and pushes URL changes to the matching portlet, tab or
 * popup. Adding a VO stamps its add time, stores it, and then runs the maintenance check. That
 * check asks getValidURL whether the VO's project is inside a maintenance window, and if so points
 * every registered VO of that project at the maintenance URL and reloads its widget. Lookups scan
 * the map by page code, project code or type, and the parent and child walks follow fromUid links
 * between entries. Both maps are static shared state that cleanOutAllData sets to null, and
 * nothing here creates them again.
 */
package hk.dalmevo.portal.view.client.util;

import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.client.constant.PresentType;
import hk.dalmevo.portal.view.client.vo.IFrameVO;
import hk.dalmevo.portal.view.client.vo.PortalMaintenanceConfigVO;
import hk.dalmevo.portal.view.client.vo.PortalProjectVO;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalBindPortletEvent;
import hk.dalmevo.portal.view.client.widget.portlet.JudPortlet;
import hk.dalmevo.portal.view.client.widget.tab.JudTab;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is utility class for IframeVO
 * 
 */
public class JudIFrameUtil {
    /**
     * Path of maintenance page URL
     * */
    public static String MAINT_PAGE_URL = "/portal-web/pages/common/maint.jsp";

    /**
    * Map for IFrameVO 
    * */
    private static Map<String, IFrameVO> iframeVOMap = new HashMap<String, IFrameVO>();

    /**
    * Map for JudPortlet 
    * */
    private static Map<String, JudPortlet> portletVOMap = new HashMap<String, JudPortlet>();

    /**
    * Get IFrameVOMap
    * @return Map<String, IFrameVO> - IFrameVOMap 
    * */
    public static Map<String, IFrameVO> getIFrameVOMap() {
        // Returns the live registry map itself, so any change a caller makes to it changes the
        // registry seen by every other method here.
        return iframeVOMap;
    }

    /**
    * Get valid URL
    * @param projCd - String, project code
    * @param accessURL - String, URL of page
    * @param defaultURL - String, default URL of page
    * @return String - valid URL
    * */
    public static String getValidURL(String projCd, String accessURL,
                                     String defaultURL) {
        // Returns accessURL unchanged unless the project is in an active maintenance window.
        // doIframeVoValidation passes null, so for that caller a non-null result alone signals
        // maintenance.
        LogUtil.portalLogTrace("IFrameUtil.getValidURL(): [projCd=" + projCd +
                               ", accessURL=" + accessURL + "]");
        String returnURL = accessURL;
        try {
            // A null project code skips every check and returns accessURL. The same happens when
            // the project or its maintenance config is not found.
            if (projCd != null) {
                PortalProjectVO portalProjVO =
                    JudPortalUtil.getPortalProjectVO(projCd);
                if (portalProjVO != null &&
                    portalProjVO.getProjId() != null) {
                    PortalMaintenanceConfigVO pmcVO =
                        JudPortalUtil.getPortalMaintenanceConfigByProjId(portalProjVO.getProjId());
                    // The client's current time is the reference point for the window test below.
                    Timestamp ts = new Timestamp(System.currentTimeMillis());
                    if (pmcVO != null) {
                        LogUtil.portalLogAll("IFrameUtil.getValidURL(): [currTime=" +
                                             ts + ", fromTime=" +
                                             (pmcVO.getEnableFromDt() == null ?
                                              "NULL" :
                                              pmcVO.getEnableFromDt()) +
                                             ", toTime=" +
                                             (pmcVO.getEnableToDt() == null ?
                                              "NULL" : pmcVO.getEnableToDt()) +
                                             "]");
                        // A window is active only when its start is set and strictly before now,
                        // and its end is either unset (open-ended) or strictly after now. Example:
                        // from 10:00, to null, now 10:05 gives maintenance; a null start never
                        // does.
                        if (pmcVO.getEnableFromDt() != null &&
                            pmcVO.getEnableFromDt().before(ts) &&
                            (pmcVO.getEnableToDt() == null ||
                             (pmcVO.getEnableToDt() != null &&
                              pmcVO.getEnableToDt().after(ts)))) {
                            String maintURL = null;
                            // An explicit maintenance URL from the config takes precedence.
                            // Otherwise the URL is built from defaultURL, with title, message and
                            // note added as the t, m and n parameters in that order.
                            if (pmcVO.getMantUrl() != null) {
                                maintURL = pmcVO.getMantUrl();
                            } else {
                                final String title = pmcVO.getMantTitle();
                                final String message = pmcVO.getMantMsg();
                                final String messageNote = pmcVO.getMantNote();
                                // The values are joined by string concatenation, so a null title
                                // becomes the literal text "t=null".
                                maintURL =
                                        ClientUtil.genQueryString(defaultURL,
                                                                  "t=" + title);
                                maintURL =
                                        ClientUtil.genQueryString(maintURL, "m=" +
                                                                  message);
                                maintURL =
                                        ClientUtil.genQueryString(maintURL, "n=" +
                                                                  messageNote);
                            }
                            returnURL = maintURL;
                            LogUtil.portalLogInfo("IFrameUtil.getValidURL(): " +
                                                  projCd +
                                                  " in maintenance period [maintURL=" +
                                                  returnURL + "]");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, and the method returns whatever returnURL
            // held at that point, normally accessURL.
            LogUtil.portalLogError("IFrameUtil.getValidURL(): Exception: " +
                                   e.getMessage());
        }
        return returnURL;
    }

    /**
    * Do iFrameVO validation
    * @param iFrameVO - IFrameVO
    * @param defaultURL - String, default URL of page
    * @return boolean
    * */
    public static boolean doIframeVoValidation(IFrameVO iFrameVO,
                                               String defaultURL) {
        // Starts as valid. A null VO or a null uid is never checked and stays valid, and only an
        // active maintenance window turns the result false.
        boolean isValid = true;
        try {
            if (iFrameVO != null && iFrameVO.getUid() != null) {
                LogUtil.portalLogTrace("IFrameUtil.doIframeVoValidation(): [iFrameVO=" +
                                       iFrameVO + "]");
                /*
                 * If environment is not normal status, then redirect to maint.jsp
                 * */
                // Passing null as accessURL makes a non-null result mean the project is under
                // maintenance; a null result means no maintenance, so the VO stays valid.
                String maintURL = getValidURL(iFrameVO.getPrjCd(), null, defaultURL);
                if (maintURL != null) {
                    LogUtil.portalLogTrace("IFrameUtil.doIframeVoValidation(): maintURL[" +
                                           maintURL + "]");
                    // Reaching here means getValidURL found the project, so prjCd is non-null and
                    // the equals call inside findIFrameVOByProjCd is safe. The list holds every
                    // registered VO of the same project, and the incoming VO is added to it as
                    // well.
                    final List<IFrameVO> ifVOList =
                        findIFrameVOByProjCd(iFrameVO.getPrjCd());
                    ifVOList.add(iFrameVO);
                    if (ifVOList != null) {
                        for (IFrameVO eachVO : ifVOList) {
                            // The flag and the maintenance URL are set on the VO before the widget
                            // reload, so each reload reads the maintenance URL.
                            eachVO.setUnderMaintenance(Boolean.TRUE);
                            eachVO.setUrl(maintURL);
                            PresentType presentType =
                                eachVO.getPresentType();
                            if (presentType != null) {
                                switch (presentType) {
                                // A portlet widget is found only if it was registered through
                                // addJudPortletVO under the same uid. Otherwise nothing is
                                // reloaded.
                                case PORTLET:
                                    JudPortlet jP = null;
                                    if (portletVOMap != null &&
                                        portletVOMap.size() > 0) {
                                        jP =
                                                portletVOMap.get(eachVO.getUid());
                                    }
                                    if (jP != null) {
                                        jP.reloadStaticContext(eachVO);
                                        LogUtil.portalLogAll("IFrameUtil.doIframeVoValidation(): Triggered by Portlet reload");
                                    }
                                    break;
                                case TAB:
                                    // The tab is looked up by page code and project code. Reload
                                    // exceptions are swallowed so that one failing tab does not
                                    // stop the remaining VOs from being processed.
                                    JudTab jT =
                                        (JudTab)JudPortalUtil.getTab(eachVO.getPortalPageCd(),
                                                                     eachVO.getPrjCd());
                                    if (jT != null) {
                                        try {
                                            jT.reloadContext(eachVO,
                                                             Boolean.TRUE);
                                        } catch (Exception e) {
                                            //do nothing...
                                        }
                                        LogUtil.portalLogAll("IFrameUtil.doIframeVoValidation(): Triggered by JudTab reload");
                                    }
                                    break;
                                case POPUP:
                                    // A popup is reopened with the maintenance URL only while its
                                    // window is still alive, and it always uses a fixed 150 by 150
                                    // size.
                                    if (JsUtil.isPopupWinAlive(eachVO.getUid())) {
                                        // Open pop up win
                                        JsUtil.openPopupWin(eachVO.getUid(),
                                                            eachVO.getUrl(), 150,
                                                            150);
                                        LogUtil.portalLogAll("IFrameUtil.doIframeVoValidation() onSuccess(): Triggered by PopUp reload");
                                    }

                                    break;
                                default:
                                    break;
                                }
                            }
                        }
                    }
                    // Once maintenance applies, the result is false even if no widget was found to
                    // reload.
                    isValid = false;
                }
            }
        } catch (Exception e) {
            // If an exception is thrown before isValid is set to false, the method still returns
            // true.
            LogUtil.portalLogError("IFrameUtil.doIframeVoValidation(): Exception: " +
                                   e.getMessage());
        }
        return isValid;
    }

    /**
    * Do change URL by IFrameVO
    * @param iFrameVO - IFrameVO
    * @param changeUrl - String, URL to change
    * @param needBind - boolean, continue binding
    * @return boolean
    * */
    public static boolean doChangeUrlByIframeVo(IFrameVO iFrameVO,
                                                String changeUrl,
                                                boolean needBind) {
        // The result is true when nothing was applied (null VO, null uid or null URL) and false
        // once the new URL has been set on the VO.
        boolean isValid = true;
        try {
            if (iFrameVO != null && iFrameVO.getUid() != null) {
                LogUtil.portalLogTrace("IFrameUtil.doChangeUrlByIframeVo(): [iFrameVO=" +
                                       iFrameVO + "]");
                if (changeUrl != null) {
                    // The URL is stored on the VO first, because the portlet and tab reloads below
                    // read it from the VO.
                    iFrameVO.setUrl(changeUrl);
                    final PresentType presentType =
                        iFrameVO.getPresentType();
                    if (presentType != null) {
                        switch (presentType) {
                        // As in doIframeVoValidation, a portlet reloads only if its widget is in
                        // portletVOMap under this uid.
                        case PORTLET:
                            JudPortlet jP = null;
                            if (portletVOMap != null &&
                                portletVOMap.size() > 0) {
                                jP = portletVOMap.get(iFrameVO.getUid());
                            }
                            if (jP != null) {
                                jP.reloadStaticContext(iFrameVO);
                                LogUtil.portalLogAll("IFrameUtil.doChangeUrlByIframeVo(): Triggered by Portlet reload");
                            }
                            break;
                        case TAB:
                            JudTab jT =
                                (JudTab)JudPortalUtil.getTab(iFrameVO.getPortalPageCd(),
                                                             iFrameVO.getPrjCd());
                            if (jT != null) {
                                try {
                                    jT.reloadContext(iFrameVO,
                                                     Boolean.TRUE);
                                } catch (Exception e) {
                                    //do nothing...
                                }
                                LogUtil.portalLogAll("IFrameUtil.doChangeUrlByIframeVo(): Triggered by JudTab reload");
                            }
                            break;
                        case POPUP:
                            // Open pop up win
                            // Unlike the maintenance path, the popup is opened even if not alive,
                            // using the VO's own width and height.
                            JsUtil.openPopupWin(iFrameVO.getUid(), iFrameVO.getUrl(),
                                                iFrameVO.getWinWidth(),
                                                iFrameVO.getWinHeight());
                            LogUtil.portalLogAll("IFrameUtil.doChangeUrlByIframeVo() onSuccess(): Triggered by PopUp reload");
                            break;
                        default:
                            break;
                        }

                        // The bind event runs only for a known present type and a project that
                        // getPortalProjectVO knows, whose context URL gives the proxy URL.
                        if (needBind && JudPortalUtil.getPortalProjectVO(iFrameVO.getPrjCd()) != null) {
                            // The proxy URL is plain concatenation with no separator added.
                            // Example: a context URL of "/app/" gives
                            // "/app/pages/restricted/proxy.html", so the context URL must end with
                            // a slash to form a path.
                            final String contextUrl =
                                JudPortalUtil.getPortalProjectVO(iFrameVO.getPrjCd()).getContextUrl();
                            final String proxyUrl =
                                contextUrl + "pages/restricted/proxy.html";
                            final JudPortalEvent.Issuer issuer =
                                JudPortalEvent.Issuer.PORTAL_UTIL;
                            // The event carries the VO's fromUid as the source and its uid as the
                            // target. GWTEventUtil then hands it to the portal event bus.
                            final JudPortalBindPortletEvent bindEvent =
                                new JudPortalBindPortletEvent(issuer,
                                                              iFrameVO.getFromUid(),
                                                              iFrameVO.getUid(),
                                                              iFrameVO.getAppType(),
                                                              iFrameVO.getPortalPageCd(),
                                                              iFrameVO.getPrjCd(),
                                                              proxyUrl);
                            GWTEventUtil.firePortalEvent(bindEvent);
                            LogUtil.portalLogAll("IFrameUtil.doChangeUrlByIframeVo(): Fired JudPortalBindPortletEvent [proxyUrl=" +
                                                 proxyUrl + "]");
                        }
                    }
                    // The result is false even when the present type was null and no widget or
                    // bind event was touched.
                    isValid = false;
                } else {
                    LogUtil.portalLogWarn("IFrameUtil.doChangeUrlByIframeVo(): Given url is NULL:");
                }
            }
        } catch (Exception e) {
            LogUtil.portalLogError("IFrameUtil.doChangeUrlByIframeVo(): Exception: " +
                                   e.getMessage());
        }
        return isValid;
    }

    /**
     * Add IFrameVO to IFrameVOMap
     * @param vo - IFrameVO
     * @param defaultURL - String, default URL of page
     * @return boolean - add result
     */
    public static boolean addIFrameVO(IFrameVO vo, String defaultURL) {
        // Re-adding an existing uid replaces the old entry. The new VO is stored before
        // validation, so findIFrameVOByProjCd already sees it when doIframeVoValidation runs.
        boolean result = false;
        if (vo != null) {
            if (iframeVOMap.containsKey(vo.getUid())) {
                iframeVOMap.remove(vo.getUid());
            }
            // The add time is what removeIFrameVO uses to tell a popup reload from a real removal.
            vo.setAddDatetime(new Date());
            iframeVOMap.put(vo.getUid(), vo);
            LogUtil.dumpIFrameVOList("added - " + vo.getUid(), iframeVOMap);
            // The result is true for any non-null VO, whatever the maintenance check decides. A
            // null uid is stored under the HashMap null key.
            result = true;
            // Do validation
            doIframeVoValidation(vo, defaultURL);
        }
        return result;
    }

    /**
     * Registers a portlet widget under its portlet VO's uid, which doIframeVoValidation and
     * doChangeUrlByIframeVo use to find it. A widget without a portlet VO is stored under the null
     * key, so the latest such widget replaces any earlier one.
     */
    public static boolean addJudPortletVO(JudPortlet vo) {
        boolean result = false;
        if (vo != null) {
            final String uid = vo.getPortletVo() != null ? vo.getPortletVo().getUid() : null;
            if (portletVOMap.containsKey(uid)) {
                portletVOMap.remove(uid);
            }
            portletVOMap.put(uid, vo);
            result = true;
        }
        return result;
    }

    /**
     * Remove IFrameVO from IFrameVOMap
     * @param vo - IFrameVO
     * @return boolean - remove result
     */
    public static boolean removeIFrameVO(IFrameVO vo) {
        boolean result = false;
        if (vo != null) {
            // With no add time, the gap defaults to 500 ms, which passes the 100 ms test and lets
            // the removal proceed. Example: added at t and removed at t+80 is ignored; removed at
            // t+150 succeeds.
            long diff = 500;
            if (vo.getAddDatetime() != null) {
                Date currDt = new Date();
                diff = (currDt.getTime() - vo.getAddDatetime().getTime());
            }
            /*
             * A removal right after the IFrameVO was added is taken as
             * a popup window reload and ignored
             * */
            if (diff > 100) {
                iframeVOMap.remove(vo.getUid());
                LogUtil.dumpIFrameVOList("removed - " + vo.getUid(),
                                         iframeVOMap);
                result = true;
            } else {
                LogUtil.tempLog("Popup win reload case, remove IFrameVO ignored, uid=" +
                                vo.getUid());
            }
        }
        return result;
    }

    /**
    * Remove IFrameVO by pageCd
    * @param pageCd - String, page code
    * */
    public static void removeIFrameVOByPageCd(String pageCd) {
        // Matches are collected first and removed afterwards, because removing entries while
        // iterating the map's keySet would throw ConcurrentModificationException. Only PORTLET
        // entries are removed, pageCd must be non-null, and each removal still goes through the
        // 100 ms rule.
        final Set<String> keys = iframeVOMap.keySet();
        List<IFrameVO> removeVOList = new ArrayList<IFrameVO>();
        for (String key : keys) {
            final IFrameVO iVO = iframeVOMap.get(key);
            if (pageCd.equals(iVO.getPortalPageCd()) &&
                PresentType.PORTLET == iVO.getPresentType()) {
                removeVOList.add(iVO);
            }
        }
        if (removeVOList.size() > 0) {
            for (IFrameVO vo : removeVOList) {
                removeIFrameVO(vo);
            }
        }
        LogUtil.dumpIFrameVOList("removed by pageCd: " + pageCd, iframeVOMap);
    }

    /**
    * Find IFrameVO by project code
    * @param projCd - String, project code
    * @return List<IFrameVO> - IFrameVO list
    * */
    public static List<IFrameVO> findIFrameVOByProjCd(String projCd) {
        // projCd must be non-null, or equals throws. A new list is returned, empty when nothing
        // matches, in HashMap iteration order, which is unspecified.
        final Set<String> keys = iframeVOMap.keySet();
        List<IFrameVO> returnVOList = new ArrayList<IFrameVO>();
        for (String key : keys) {
            final IFrameVO iVO = iframeVOMap.get(key);
            if (projCd.equals(iVO.getPrjCd())) {
                returnVOList.add(iVO);
            }
        }
        return returnVOList;
    }

    /**
    * Find IFrameVO by page code
    * @param pageCd - String, page code
    * @return List<IFrameVO> - IFrameVO list
    * */
    public static List<IFrameVO> findIFrameVOByPageCd(String pageCd) {
        // pageCd must be non-null. Both PORTLET and TAB entries match here, unlike
        // removeIFrameVOByPageCd, and a new list is returned in unspecified order.
        final Set<String> keys = iframeVOMap.keySet();
        List<IFrameVO> returnVOList = new ArrayList<IFrameVO>();
        for (String key : keys) {
            final IFrameVO iVO = iframeVOMap.get(key);
            if (pageCd.equals(iVO.getPortalPageCd())) {
                returnVOList.add(iVO);
            }
        }
        return returnVOList;
    }

    /**
    * Find IFrameVO by uid
    * @param uid - String
    * @return IFrameVO - IFrameVO
    * */
    public static IFrameVO findIFrameVO(String uid) {
        // Returns null for an unknown uid.
        return iframeVOMap.get(uid);
    }

    /**
    * Set secure channel flag of the IFrameVO with the given uid
    * @param uid - String
    * */
    public static void setSecureChannelIFrameVO(String uid) {
        // An unknown uid is silently ignored.
        final IFrameVO ivo = iframeVOMap.get(uid);
        if (ivo != null) {
            ivo.setSecureChannel(Boolean.TRUE);
        }
    }

    /**
    * Find IFrameVO by parameters
    * @param presentType - PresentType
    * @param pageCd - String, page code
    * @param projCd - String, project code
    * @param fCode - String, fCode
    * @param winName - String, window name
    * @return IFrameVO - FrameVO
    * */
    public static IFrameVO findIFrameVO(PresentType presentType,
                                        String pageCd, String projCd,
                                        String fCode, String winName) {
        // Returns the first match in HashMap iteration order, so with several matches the winner
        // is unspecified. PORTLET and TAB match on page, project and type, while POPUP also needs
        // fCode and window name. Any other or null type returns null.
        IFrameVO targetVO = null;
        final Set<String> keys = iframeVOMap.keySet();
        for (String key : keys) {
            final IFrameVO iVO = iframeVOMap.get(key);
            if (PresentType.PORTLET == presentType ||
                PresentType.TAB == presentType) {
                if (pageCd.equals(iVO.getPortalPageCd()) &&
                    projCd.equals(iVO.getPrjCd()) &&
                    presentType == iVO.getPresentType()) {
                    targetVO = iVO;
                    break;
                }
            } else if (PresentType.POPUP == presentType) {
                if (pageCd.equals(iVO.getPortalPageCd()) &&
                    projCd.equals(iVO.getPrjCd()) &&
                    presentType == iVO.getPresentType() &&
                    fCode.equals(iVO.getfCode()) &&
                    winName.equals(iVO.getWinName())) {
                    targetVO = iVO;
                    break;
                }
            }
        }
        return targetVO;
    }

    /**
    * Get ancestor IFrameVO list
    * @param iVO - IFrameVO
    * @return List<IFrameVO> - IFrameVO list
    * */
    public static List<IFrameVO> getAllParentNodes(IFrameVO iVO) {
        // Walks the fromUid chain upward, nearest parent first, by recursion. A fromUid naming an
        // unregistered entry ends the walk, because the recursive call gets null. The walk assumes
        // the links contain no cycle.
        List<IFrameVO> parentVOList = new ArrayList<IFrameVO>();
        if (iVO != null && iVO.getFromUid() != null) {
            IFrameVO fromVO = iframeVOMap.get(iVO.getFromUid());
            if (fromVO != null) {
                parentVOList.add(fromVO);
            }
            parentVOList.addAll(getAllParentNodes(fromVO));
            return parentVOList;
        }
        return parentVOList;
    }

    /**
     * Builds the initial parameter map. Example: page "home" with TAB gives pc=home, pt=TAB's type
     * and state=tab. POPUP puts only state with the popup type and no pt, and a null or unknown
     * type leaves only pc.
     */
    public static Map<String, String> getInitPramMap(String pageCd,
                                                     PresentType type) {
        Map<String, String> returnMap = new HashMap<String, String>();
        if (pageCd != null && !pageCd.isEmpty()) {
            returnMap.put("pc", pageCd);
        }
        if (PresentType.PORTLET == type) {
            returnMap.put("pt", PresentType.PORTLET.getType());
        } else if (PresentType.TAB == type) {
            returnMap.put("pt", PresentType.TAB.getType());
            returnMap.put("state", "tab");
        } else if (PresentType.POPUP == type) {
            returnMap.put("state", PresentType.POPUP.getType());
        }
        return returnMap;
    }

    /**
    * Check uid is in parent node
    * @param parentUid - String, parent uid
    * @param uid - String, uid
    * @return boolean
    * */
    public static boolean isUidInParentNode(String parentUid, String uid) {
        // The uid itself is not counted, only its ancestors. An unregistered uid yields an empty
        // ancestor list and so false. The loop keeps scanning after a match, which does not change
        // the result.
        boolean found = false;
        List<IFrameVO> parentVOList =
            getAllParentNodes(iframeVOMap.get(uid));
        LogUtil.dumpIFrameVOList("Parent Nodes of " + uid, parentVOList);
        if (parentVOList != null && parentVOList.size() > 0) {
            for (IFrameVO iVO : parentVOList) {
                if (iVO.getUid().equals(parentUid)) {
                    found = true;
                }
            }

        }
        return found;
    }

    /**
    * Get all child node, include grand kids
    * @param iVO - IFrameVO
    * @return List<IFrameVO> - IFrameVO list
    * */
    public static List<IFrameVO> getAllChildNodes(IFrameVO iVO) {
        // Direct children come first in map order, followed by each child's descendants found by
        // recursion. Example: if A has children B and C, and B has child D, the result is [B, C,
        // D]. Like the parent walk, this assumes fromUid links contain no cycle.
        List<IFrameVO> childVOList = new ArrayList<IFrameVO>();
        if (iVO != null) {
            Set<String> keys = iframeVOMap.keySet();
            for (String key : keys) {
                if (iframeVOMap.get(key).getFromUid() != null &&
                    iframeVOMap.get(key).getFromUid().equals(iVO.getUid())) {
                    childVOList.add(iframeVOMap.get(key));
                }
            }
            // An entry with no children ends the recursion.
            if (childVOList.size() == 0) {
                return childVOList;
            } else {
                List<IFrameVO> grandChildVOList = new ArrayList<IFrameVO>();
                for (IFrameVO vo : childVOList) {
                    grandChildVOList.addAll(getAllChildNodes(vo));
                }
                childVOList.addAll(grandChildVOList);
                return childVOList;
            }
        }
        return childVOList;
    }

    /**
    * Get all pop-up
    * @return List<IFrameVO> - IFrameVO list
    * */
    public static List<IFrameVO> getAllPopUp() {
        // Returns a new list of every registered POPUP entry, in unspecified order.
        List<IFrameVO> childVOList = new ArrayList<IFrameVO>();
        Set<String> keys = iframeVOMap.keySet();
        for (String key : keys) {
            final IFrameVO eachVO = iframeVOMap.get(key);
            if (eachVO != null && PresentType.POPUP ==
                eachVO.getPresentType()) {
                childVOList.add(eachVO);
            }
        }
        return childVOList;
    }

    /**
    * Get all tabs
    * @param appType - AppType
    * @return List<IFrameVO> - IFrameVO list
    * */
    public static List<IFrameVO> getAllTabs(AppType appType) {
        // A null appType returns every tab. With a filter, each tab's app type must be non-null,
        // or compareTo throws.
        List<IFrameVO> childVOList = new ArrayList<IFrameVO>();
        Set<String> keys = iframeVOMap.keySet();
        for (String key : keys) {
            final IFrameVO eachVO = iframeVOMap.get(key);
            if (eachVO != null && 
                PresentType.TAB == eachVO.getPresentType() &&
                (
                 appType == null ||
                 (eachVO.getAppType().compareTo(appType) == 0)
                )
               ) {
                childVOList.add(eachVO);
            }
        }
        return childVOList;
    }

    /**
    * Generate a unique uid
    * @param type - PresentType
    * @return String - unique uid
    * */
    public static String genUniqueUid(PresentType type) {
        // Produces the type's prefix followed by "-" and a random key, for example prefix +
        // "-abc". Uniqueness rests on the random key alone and is not checked against the map.
        return type.getUidPrefix() +
            genKeySegment(ClientUtil.genRandomKey());
    }

    /**
    * Generate a unique window name
    * @param pageCd - String, page code
    * @param projCd - String, project code
    * @param url - String, URL
    * @param fCode - String, fCode
    * @param winName - String, window name
    * @return String - unique window name
    * */
    public static String genUniqueWinName(String pageCd, String projCd,
                                          String url, String fCode,
                                          String winName) {
        // When fCode is null, it falls back to the url's "fid" query parameter.
        if (fCode == null) {
            fCode = ClientUtil.getQueryStringParameter(url, "fid");
        }
        // The result is deterministic, so the same inputs always give the same name. Example: page
        // "home", project null, fCode "F1" and an empty window name give the popup prefix +
        // "-home-NA-F1-NA".
        return PresentType.POPUP.getUidPrefix() + genKeySegment(pageCd) +
            genKeySegment(projCd) + genKeySegment(fCode) +
            genKeySegment(winName);
    }

    /**
    * Get key segment
    * @param segment - String, segment
    * @return String - key segment
    * */
    private static String genKeySegment(String segment) {
        // A null or empty segment becomes "-NA", so each part keeps its place in the generated
        // key.
        if (segment == null || segment.isEmpty()) {
            return "-NA";
        } else {
            return "-" + segment;
        }
    }

    /**
     * Once both maps are null, every method that reads iframeVOMap, as well as addJudPortletVO,
     * throws NullPointerException, and getIFrameVOMap returns null.
     */
    public static void cleanOutAllData() {
        iframeVOMap = null;
        portletVOMap = null;
    }

}
