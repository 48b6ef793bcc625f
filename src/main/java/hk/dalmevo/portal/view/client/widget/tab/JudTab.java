/*
 * A portal tab bound to an IFrameVO whose project name is its title and whose page and project
 * codes identify it. Selection changes are reported to JudPortalUtil: on deselect for the newly
 * selected tab, and on select for this tab. setIframeVO and reloadContext rebuild the tab's pane
 * as a menu image followed by a JudIFrame. They pick the frame URL from the VO or from the
 * project's main page, loaded either as static content or as a session URL. The pane must already
 * be an HLayout before either is called.
 */
package hk.dalmevo.portal.view.client.widget.tab;

import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.tab.Tab;
import com.smartgwt.client.widgets.tab.events.TabDeselectedEvent;
import com.smartgwt.client.widgets.tab.events.TabDeselectedHandler;
import com.smartgwt.client.widgets.tab.events.TabSelectedEvent;
import com.smartgwt.client.widgets.tab.events.TabSelectedHandler;

import hk.dalmevo.portal.view.client.constant.PresentType;
import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.util.ResolutionUtil;
import hk.dalmevo.portal.view.client.vo.IFrameVO;
import hk.dalmevo.portal.view.client.vo.PortalProjectVO;
import hk.dalmevo.portal.view.client.widget.iframe.JudIFrame;

public class JudTab extends Tab {

    private JudTabType judTabType;

    /**
     * JudPortalTabSet reads the page and project codes from this VO to build the tab key.
     */
    private IFrameVO iframeVO;

    private String screenId;

    /**
     * Only stored and returned here; nothing in this class sets or reads it otherwise.
     */
    private boolean isReady;

    public JudTab(JudTabType judTabType, final IFrameVO iframeVO, boolean canClose, final String urlDefault) {
        this.judTabType = judTabType;
        this.iframeVO = iframeVO;
        setTitle(iframeVO.getPrjName());

        this.setCanClose(canClose);

        // The handler reports the newly selected tab's codes, but passes the default URL captured
        // by this tab's constructor.
        this.addTabDeselectedHandler(new TabDeselectedHandler() {
            @Override
            public void onTabDeselected(TabDeselectedEvent event) {
                JudTab t = (JudTab) event.getNewTab();
                IFrameVO ivo = t.getIframeVO();
                JudPortalUtil.doTabFocusMeunAction(ivo.getPortalPageCd(), ivo.getPrjCd(), urlDefault);
            }
        });

        // The captured constructor argument is used, not the field, so after setIframeVO this
        // still reports the original page and project codes.
        this.addTabSelectedHandler(new TabSelectedHandler() {

            @Override
            public void onTabSelected(TabSelectedEvent event) {
                JudPortalUtil.tabActived(iframeVO.getPortalPageCd(), iframeVO.getPrjCd());
            }
        });
    }

    /**
     * A null VO leaves the tab untouched, title included.
     */
    private void reloadTab(IFrameVO iframeVO, boolean isStaticUrl) {
        if (iframeVO != null) {
            setTitle(iframeVO.getPrjName());
            // The cast requires the pane to have been set to an HLayout beforehand.
            HLayout hLayout = (HLayout) getPane();
            // Clearing every member first means each reload leaves exactly the menu image and one
            // new frame.
            hLayout.removeMembers(hLayout.getMembers());

            Img imgPortalMenu = new Img(ResolutionUtil.getFinalImg("portal-menu.png"));
            imgPortalMenu.setAppImgDir(ResolutionUtil.getImageLocation(true));
            imgPortalMenu.setWidth(25);
            hLayout.addMember(imgPortalMenu);

            // The session id is passed to the frame as its pid.
            String pid = JudPortalUtil.getWarpAppSessionId();
            JudIFrame html = new JudIFrame(iframeVO.getPrjCd(), PresentType.TAB, pid, iframeVO.getUid());

            // With no URL in the VO, the frame uses the project's context URL plus main page; for
            // example, "/app/" and "main.html" with fCode "F1" give "/app/main.html" when static
            // and "/app/main.html?fid=F1" for a session. If the project is not found, the frame is
            // added with no URL set.
            if ( iframeVO.getUrl() == null ) {
                // Fall back to the project's main page
                PortalProjectVO ppVO = JudPortalUtil.getPortalProjectVO(iframeVO.getPrjCd());
                if (ppVO != null) {
                    if (isStaticUrl) {
                        html.setStaticContentsURL(ppVO.getContextUrl() + ppVO.getMainPage());
                    }
                    else {
                        // For session
                        html.setSessionContentsURL(ppVO.getContextUrl() + ppVO.getMainPage() + "?fid=" + iframeVO.getfCode());
                    }
                }
            }
            else {
                if (isStaticUrl) {
                    html.setStaticContentsURL(iframeVO.getUrl());
                }
                else {
                    // For session
                    html.setSessionContentsURL(iframeVO.getUrl());
                }
            }

            hLayout.addMember(html);
        }
    }

    public JudTabType getJudTabType() {
        return judTabType;
    }

    public void setJudTabType(JudTabType judTabType) {
        this.judTabType = judTabType;
    }

    public IFrameVO getIframeVO() {
        return iframeVO;
    }

    /**
     * A null VO is ignored, so the stored VO and the pane keep their current state.
     */
    public void setIframeVO(IFrameVO iframeVO, boolean isStaticUrl) {
        if (iframeVO != null) {
            this.iframeVO = iframeVO;
            reloadTab(iframeVO, isStaticUrl);
        }
    }

    /**
     * Rebuilds the pane from the given VO without replacing the stored VO, so the tab key lookups
     * still use the old codes.
     */
    public void reloadContext(IFrameVO iframeVO, boolean isStaticUrl) {
        reloadTab(iframeVO, isStaticUrl);
    }

    public String getScreenId() {
        return screenId;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public boolean isReady() {
        return isReady;
    }

    public void setReady(boolean isReady) {
        this.isReady = isReady;
    }

}
