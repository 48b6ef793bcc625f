/*
 * A portal tab set whose tabs must all be JudTab instances, because every lookup and the close
 * handler cast to that type. A tab is identified by a key that JudPortalUtil.getTabKey builds from
 * the tab VO's portal page code and project code; lookup, focus and open checks all do a linear
 * scan that stops at the first match. Close clicks do not remove tabs directly: they are cancelled
 * and re-issued as close-tab portal events. loadTabContent starts the landing tab by firing an
 * open-tab event for the HOME project, or for ICMS if HOME has no project record.
 */
package hk.dalmevo.portal.view.client.widget.tab;

import com.smartgwt.client.types.Side;
import com.smartgwt.client.widgets.tab.Tab;
import com.smartgwt.client.widgets.tab.TabSet;
import com.smartgwt.client.widgets.tab.events.CloseClickHandler;
import com.smartgwt.client.widgets.tab.events.TabCloseClickEvent;

import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.client.constant.PresentType;
import hk.dalmevo.portal.view.client.util.GWTEventUtil;
import hk.dalmevo.portal.view.client.util.JudIFrameUtil;
import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.util.LogUtil;
import hk.dalmevo.portal.view.client.vo.IFrameVO;
import hk.dalmevo.portal.view.client.vo.PortalProjectVO;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalCloseTabEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalOpenTabEvent;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

public class JudPortalTabSet extends TabSet {

    /**
     * HOME is used both as the project lookup code and as the landing tab's portal page code.
     */
    public static final String HOME_PROJ_CD = "HOME";
    /**
     * Fallback project whose tab is opened when no HOME project record exists.
     */
    public static final String ICMS_PROJ_CD = "ICMS";
    public static final String MESSAGE_BOX_PROJ_CD = "MSGBOX";

    /**
     * Limit that isMaxTabReached checks; the tab set itself does not enforce it when tabs are
     * added.
     */
    public static final int MAX_TABS = 5;

    /**
     * Describes the landing tab; it stays null until loadTabContent finds the HOME or ICMS project
     * or a caller sets it.
     */
    private IFrameVO homeTabVO = null;

    public JudPortalTabSet() {
        this.initLayout();
    }

    protected void initLayout() {
        this.setStyleName("tabSetBg");
        this.setTabBarThickness(35);
        this.setTabBarPosition(Side.TOP);
        this.setWidth100();
        this.setHeight100();
        this.setMargin(0);
        this.setPadding(0);
        // No margin round the JudTab panes (SmartGWT 2.5 sets it on the tab set, not per tab).
        this.setPaneMargin(0);

        this.addCloseClickHandler(new CloseClickHandler() {

            @Override
            public void onCloseClick(TabCloseClickEvent event) {
                // The cast fails with a ClassCastException if a tab that is not a JudTab is ever
                // added.
                JudTab tab = (JudTab) event.getTab();
                IFrameVO vo = tab.getIframeVO();
                // Cancelling keeps SmartGWT from removing the tab on its own; removal is left to
                // listeners of the close-tab event.
                event.cancel();
                // Event: Close Tab
                JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.PORTAL_TAB_SET;
                // The tab VO's uid is passed as both the source uid and the tab uid.
                JudPortalCloseTabEvent portalEvent = new JudPortalCloseTabEvent(issuer, vo.getUid(), vo.getUid(), vo.getAppType(), vo.getPortalPageCd(), vo.getPrjCd());
                GWTEventUtil.firePortalEvent(portalEvent);
            }
        });
    }

    public IFrameVO getHomeTabVO() {
        return homeTabVO;
    }

    public void setHomeTabVO(IFrameVO homeTabVO) {
        this.homeTabVO = homeTabVO;
    }

    /**
     * tabKey must be non-null because equals is called on it; an empty tab set returns false.
     */
    public boolean isTabOpened(String tabKey) {
        // Default not opened
        boolean opened = false;
        Tab[] tabs = this.getTabs();
        for (int i = 0; i < tabs.length; i++) {
            JudTab tab = (JudTab) tabs[i];
            String tabPageCd = tab.getIframeVO().getPortalPageCd();
            String tabPrjCd = tab.getIframeVO().getPrjCd();
            if ( tabKey.equals(JudPortalUtil.getTabKey(tabPageCd, tabPrjCd)) ) {
                opened = true;
                break;
            }
        }
        return opened;
    }

    public boolean isMaxTabReached() {
        boolean reached = false;
        // Uses >=, so with MAX_TABS at 5, four open tabs give false and five or more give true.
        if ( getTabs().length >= MAX_TABS ) {
            reached = true;
        }
        return reached;
    }

    /**
     * Selects the first tab whose key matches; when none matches, the current selection is left
     * unchanged.
     */
    public void focusTabByTabKey(String tabKey) {
        Tab[] tabs = this.getTabs();
        for (int i = 0; i < tabs.length; i++) {
            JudTab tab = (JudTab) tabs[i];
            String tabPageCd = tab.getIframeVO().getPortalPageCd();
            String tabPrjCd = tab.getIframeVO().getPrjCd();
            if ( tabKey.equals(JudPortalUtil.getTabKey(tabPageCd, tabPrjCd)) ) {
                this.selectTab(tabs[i]);
                break;
            }
        }
    }

    /**
     * Returns the selected tab, or null when no tab is selected.
     */
    public Tab getFocusTab() {
        Tab tab = this.getSelectedTab();
        if ( tab != null ) {
            return tab;
        }
        return null;
    }

    /**
     * Returns the first JudTab whose page code and project code give tabKey, or null when none
     * does.
     */
    public Tab getTabByTabKey(String tabKey) {
        Tab[] tabs = this.getTabs();
        for (int i = 0; i < tabs.length; i++) {
            JudTab t = (JudTab) tabs[i];
            String tabPageCd = t.getIframeVO().getPortalPageCd();
            String tabPrjCd = t.getIframeVO().getPrjCd();
            if ( tabKey.equals(JudPortalUtil.getTabKey(tabPageCd, tabPrjCd)) ) {
                return t;
            }
        }
        return null;
    }

    /**
     * If neither the HOME nor the ICMS project exists, no event is fired and homeTabVO keeps its
     * previous value.
     */
    public void loadTabContent() {
        PortalProjectVO vo = JudPortalUtil.getPortalProjectVO(HOME_PROJ_CD);

        if (vo != null) {
            // homeTabVO is replaced with a fresh VO holding only page code, project code and name;
            // its uid and URL stay unset.
            this.homeTabVO = new IFrameVO();
            this.homeTabVO.setPortalPageCd(HOME_PROJ_CD);
            this.homeTabVO.setPrjCd(vo.getProjCd());
            this.homeTabVO.setPrjName(vo.getProjName());
            // Event: Launch app site in Tab
            JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.PORTAL_UTIL;
            // No source uid and no URL are sent, so the tab that opens must resolve its content
            // from the project; the option focuses the tab and does not allow it to be closed.
            JudPortalOpenTabEvent portalEvent = new JudPortalOpenTabEvent(issuer, null, JudIFrameUtil.genUniqueUid(PresentType.TAB), AppType.APP_GWT, HOME_PROJ_CD, vo.getProjCd(), null, null, JudPortalUtil.POPTAL_TAB_OPT_FOCUS_NOT_ALLOW_CLOSE, null);
            GWTEventUtil.firePortalEvent(portalEvent);
            LogUtil.portalLogTrace("Fired JudPortalOpenTabEvent: [fromUid=null, pageCd="+HOME_PROJ_CD+", projCd="+vo.getProjCd()+", url=null, fid=null, tabOpt=2, eventCd=null]");
        }
        else {
            // If home project does not exist, still tries to launch ICMS
            vo = JudPortalUtil.getPortalProjectVO(ICMS_PROJ_CD);
            // Same steps as the HOME case, with ICMS as both the page code and the lookup code.
            if ( vo != null ) {
                this.homeTabVO = new IFrameVO();
                this.homeTabVO.setPortalPageCd(ICMS_PROJ_CD);
                this.homeTabVO.setPrjCd(vo.getProjCd());
                this.homeTabVO.setPrjName(vo.getProjName());
                // Event: Launch app site in Tab
                JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.PORTAL_UTIL;
                JudPortalOpenTabEvent portalEvent = new JudPortalOpenTabEvent(issuer, null, JudIFrameUtil.genUniqueUid(PresentType.TAB), AppType.APP_GWT, ICMS_PROJ_CD, vo.getProjCd(), null, null, JudPortalUtil.POPTAL_TAB_OPT_FOCUS_NOT_ALLOW_CLOSE, null);
                GWTEventUtil.firePortalEvent(portalEvent);
                LogUtil.portalLogTrace("Fired JudPortalOpenTabEvent: [fromUid=null, pageCd="+ICMS_PROJ_CD+", projCd="+vo.getProjCd()+", url=null, fid=null, tabOpt=2, eventCd=null]");
            }
        }
    }

}
