/*
 * Opens a portlet's larger view in a portal tab when its "more" control is clicked. onClick builds
 * an IFrameVO from the stored PortletVO, using the portlet's own uid plus a newly generated tab
 * uid, the portlet's maximised URL and its PID flag and event code. It then hands the VO to the
 * static execute method, which turns it into an open-tab portal event; execute can also be called
 * directly with a prepared VO.
 */
package hk.dalmevo.portal.view.client.widget.portlet.handler;

import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import hk.dalmevo.portal.view.client.constant.PresentType;
import hk.dalmevo.portal.view.client.util.GWTEventUtil;
import hk.dalmevo.portal.view.client.util.JudIFrameUtil;
import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.vo.IFrameVO;
import hk.dalmevo.portal.view.client.vo.PortletVO;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalOpenTabEvent;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

public class JudPortletMoreClickHandler implements ClickHandler {

    private PortletVO portletVO;

    public JudPortletMoreClickHandler(PortletVO portletVo) {
	this.portletVO = portletVo;
    }

    @Override
    public void onClick(ClickEvent event) {
	// Cancelling stops SmartGWT's default click processing, so the only effect of the click is the
	// open-tab event fired below.
	event.cancel();

	// A new tab uid is generated on every click, so repeated clicks produce VOs with distinct
	// uids.
	IFrameVO vo = JudPortalUtil.createIFrameVO(portletVO.getUid(), JudIFrameUtil.genUniqueUid(PresentType.TAB),
		PresentType.TAB, portletVO.getAppType(), portletVO.getPortalPageCd(), portletVO.getPrjCd(),
		portletVO.getPrjName(), portletVO.getUrlMax(), null, null, portletVO.isWithPid(),
		portletVO.getEventCode());
	execute(vo);
    }

    public static void execute(IFrameVO vo) {
	// Event: Launch app site in Tab
	JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.JUD_PORTLET;
	// Only the VO's uids, app type, page code, project code and URL travel in the event; no fid is
	// sent, and the tab option asks for a focused tab that the user may close.
	JudPortalOpenTabEvent portalEvent = new JudPortalOpenTabEvent(issuer, vo.getFromUid(), vo.getUid(),
		vo.getAppType(), vo.getPortalPageCd(), vo.getPrjCd(), vo.getUrl(), null, JudPortalUtil.POPTAL_TAB_OPT_FOCUS_ALLOW_CLOSE, null);
	// This handler never creates the tab itself; whatever listens for portal events acts on the
	// request.
	GWTEventUtil.firePortalEvent(portalEvent);
    }

}
