package hk.dalmevo.portal.view.client.widget.portal.event;

import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

/**
 * Event asking for the iframe of fromUid to load a new url, with its binding flag and window size.
 * The window size starts at the same 900 x 700 as IFrameVO, so a caller that sets no size keeps
 * the default one.
 */
public class JudPortalChangeUrlEvent extends JudPortalEvent{

	/**
	 * The iframe that is to load the url, kept apart from fromUid, which goes to the super class.
	 */
	private String uid;
	
	private String url;
	
	/**
	 * False unless set, so by default the new url is loaded without binding.
	 */
	private boolean needBinding;
	
	/**
	 * The constructor does not take the size, so a caller that wants another size must set width
	 * and height after construction.
	 */
	private int winWidth = JudPortalUtil.DEFAULT_WINDOW_WIDTH;
	
	private int winHeight = JudPortalUtil.DEFAULT_WINDOW_HEIGHT;
	
	public JudPortalChangeUrlEvent(JudPortalEvent.Issuer issuer, String fromUid, String uid,
			AppType appType, String pageCd, String prjCd, String url) {
		super(Event.JUD_PORTAL_CHANGE_URL_EVENT, issuer, fromUid, appType, pageCd, prjCd);
		
		this.uid = uid;
		this.url = url;
	}

	public String getUid() {
		return uid;
	}

	public String getUrl() {
		return url;
	}

	public boolean isNeedBinding() {
		return needBinding;
	}

	public void setNeedBinding(boolean needBinding) {
		this.needBinding = needBinding;
	}

	public int getWinWidth() {
		return winWidth;
	}

	public void setWinWidth(int winWidth) {
		this.winWidth = winWidth;
	}

	public int getWinHeight() {
		return winHeight;
	}

	public void setWinHeight(int winHeight) {
		this.winHeight = winHeight;
	}

}
