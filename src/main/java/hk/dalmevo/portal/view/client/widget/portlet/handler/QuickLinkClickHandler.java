/*
 * Opens a quick link's target in a portal tab when the link is clicked. onClick cancels the
 * SmartGWT click and passes the stored QuickLinkVO to the static execute method. execute fires an
 * open-tab portal event built from the link's uid, app type, page code, project code and URL, with
 * a freshly generated tab uid.
 */
package hk.dalmevo.portal.view.client.widget.portlet.handler;

import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import hk.dalmevo.portal.view.client.constant.PresentType;
import hk.dalmevo.portal.view.client.util.GWTEventUtil;
import hk.dalmevo.portal.view.client.util.JudIFrameUtil;
import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.vo.QuickLinkVO;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalOpenTabEvent;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

public class QuickLinkClickHandler implements ClickHandler {

	private QuickLinkVO quickLinkVO;

	public QuickLinkClickHandler(QuickLinkVO quickLinkVo) {
		this.quickLinkVO = quickLinkVo;
	}

	@Override
	public void onClick(ClickEvent event) {
		// Cancelling keeps the click from doing anything beyond firing the portal event.
		event.cancel();

		execute(quickLinkVO);
	}

	public static void execute(QuickLinkVO quickLinkVO){
        // Event: Launch app site in Tab
		JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.QUICKLINK_CLICK_HANDLER;
        // The quick link's uid is sent as the source uid, and a new tab uid is generated inside
        // execute, so every call asks for a distinct tab. No fid is sent, and the tab is focused
        // and closable.
        JudPortalOpenTabEvent portalEvent = new JudPortalOpenTabEvent(issuer, quickLinkVO.getUid(), JudIFrameUtil.genUniqueUid(PresentType.TAB),
        		quickLinkVO.getAppType(), quickLinkVO.getPortalPageCd(), quickLinkVO.getPrjCd(), quickLinkVO.getUrl(), null, JudPortalUtil.POPTAL_TAB_OPT_FOCUS_ALLOW_CLOSE, null);
		GWTEventUtil.firePortalEvent(portalEvent);
	}

}
