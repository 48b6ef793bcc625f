/*
 * Builds a portal portlet whose header shows the project title plus optional more and refresh
 * buttons, and whose body is a JudIFrame loading the PortletVO URL. The constructor stores the VO
 * and then runs initLayout, which also registers both the VO and this portlet with JudIFrameUtil.
 * Later, the reload methods point the title and the iframe at a new IFrameVO, but only once the
 * portlet is drawn. The isReady flag is only stored here, and only its getter and setter touch it.
 */
package hk.dalmevo.portal.view.client.widget.portlet;

import com.smartgwt.client.types.HeaderControls;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.HTMLFlow;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.layout.Portlet;
import com.smartgwt.client.widgets.layout.VLayout;

import hk.dalmevo.portal.view.client.constant.PresentType;
import hk.dalmevo.portal.view.client.util.GWTEventUtil;
import hk.dalmevo.portal.view.client.util.JsonUtil;
import hk.dalmevo.portal.view.client.util.JudIFrameUtil;
import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.util.ResolutionUtil;
import hk.dalmevo.portal.view.client.vo.IFrameVO;
import hk.dalmevo.portal.view.client.vo.PortletVO;
import hk.dalmevo.portal.view.client.widget.iframe.JudIFrame;
import hk.dalmevo.portal.view.client.widget.portlet.event.JudPortletMsgEvent;
import hk.dalmevo.portal.view.client.widget.portlet.handler.JudPortletMoreClickHandler;
import hk.dalmevo.portal.view.shared.event.JudPortletEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JudPortlet extends Portlet {
	
	/**
	 * Read by initLayout and also by the refresh click handler at click time for the project code
	 * and uid. Replacing it through setPortletVo therefore changes what later refresh clicks send.
	 */
	protected PortletVO portletVo;
	
	protected HTMLFlow portletTitle;
	
	protected ImgButton portletMoreBtn;
	
	protected ImgButton portletRefreshBtn;
	
	protected JudIFrame html;
	
	private boolean isReady;
	
	public JudPortlet(PortletVO portletVo, String height) {
		this.portletVo = portletVo;
		initLayout(height);
	}
	
	protected void initLayout(String height) {
		// A session id from JudPortalUtil, passed to the iframe created below.
		String pid = JudPortalUtil.getWarpAppSessionId();
		
		setMargin(2);
		
		setHeight(height);
		setRowHeight(height);
		setTitle("");
		setCanDragReposition(false);
		setOverflow(Overflow.HIDDEN);
		
		VLayout vLayout = new VLayout();
		vLayout.setPadding(0);
		vLayout.setLayoutMargin(0);
		vLayout.setMembersMargin(0);
		vLayout.setOverflow(Overflow.HIDDEN);
		vLayout.setBorder("0px");
		
		// A positive width fixes both the width and the maximum width in pixels; for example, 300
		// gives "300px" and a max of 300. A null, zero or negative width makes the portlet fill
		// its parent.
		if (portletVo.getPortletWidth() != null && portletVo.getPortletWidth().intValue() > 0) {
			setWidth(portletVo.getPortletWidth() + "px");
			setMaxWidth(portletVo.getPortletWidth());
		} else {
			setWidth100();
		}
		
		this.portletTitle = new HTMLFlow(portletVo.getPrjName());
		this.portletTitle.setPrompt(portletVo.getUrl());
		this.portletTitle.setHoverWidth(400);
		
		String color = this.portletVo.getFrameColor();
		// A frame color of "NULL", in any letter case, hides the title widget, but the header
		// label control is still added.
		if ("NULL".equalsIgnoreCase(color)) {
			this.portletTitle.setVisible(false);
		}
		
		// The order of this list is the header order: title, header label, then the more and
		// refresh buttons when they exist.
		List<Object> headerCtrlObjList = new ArrayList<Object>();
		headerCtrlObjList.add(this.portletTitle);
		headerCtrlObjList.add(HeaderControls.HEADER_LABEL);
		
		// The more button appears only when a max URL exists. Its hover shows that URL, and clicks
		// go to JudPortletMoreClickHandler.
		if (portletVo.getUrlMax() != null) {
			portletMoreBtn = new ImgButton();
			portletMoreBtn.setSrc(ResolutionUtil.getImageLocation(true) + "portlet-more-btn.png");
			portletMoreBtn.setWidth(51);
			portletMoreBtn.setHeight(21);
			portletMoreBtn.setShowFocused(false);
			portletMoreBtn.setShowRollOver(false);
			portletMoreBtn.setShowDown(false);
			portletMoreBtn.addClickHandler(new JudPortletMoreClickHandler(portletVo));
			portletMoreBtn.setPrompt(portletVo.getUrlMax());
			portletMoreBtn.setHoverWidth(400);
			headerCtrlObjList.add(portletMoreBtn);
		}
		
		if (portletVo.isRefreshFlag()) {
			portletRefreshBtn = new ImgButton();
			portletRefreshBtn.setSrc(ResolutionUtil.getImageLocation(true) + "portlet-refresh-btn.png");
			portletRefreshBtn.setWidth(21);
			portletRefreshBtn.setHeight(21);
			portletRefreshBtn.setShowFocused(false);
			portletRefreshBtn.setShowRollOver(false);
			portletRefreshBtn.setShowDown(false);
			portletRefreshBtn.addClickHandler(new ClickHandler() {
				
				@Override
				public void onClick(ClickEvent event) {
					// Builds a JSON message holding the reload event code and the project code,
					// then fires it as a portlet event tagged with this portlet's uid.
					Map<String, String> keyValueMap = new HashMap<String, String>();
					keyValueMap.put(JudPortletEvent.EventMsgKey.EVENT_CODE.getEventMsgKey(), JudPortletEvent.Event.PORTLET_RELOAD_EVENT_NOTIFY.getEventKey());
					keyValueMap.put(JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey(), portletVo.getPrjCd());
					
					String convertedEventMsg = JsonUtil.toJsonMsgFromMap(keyValueMap);
					JudPortletMsgEvent jme = new JudPortletMsgEvent(JudPortletEvent.Event.PORTLET_RELOAD_EVENT_NOTIFY.getEventKey(), portletVo.getUid(), convertedEventMsg);
					GWTEventUtil.firePortletEvent(jme);
				}

			});
			headerCtrlObjList.add(portletRefreshBtn);
		}
		
		setHeaderControls(headerCtrlObjList.toArray());
		
		// Registers the VO, with the maintenance page URL constant, and this portlet with
		// JudIFrameUtil before the iframe is created.
		JudIFrameUtil.addIFrameVO(portletVo, JudIFrameUtil.MAINT_PAGE_URL);
		JudIFrameUtil.addJudPortletVO(this);
		this.html = new JudIFrame(portletVo.getPrjCd(), PresentType.PORTLET, pid, portletVo.getUid());

		// The first load goes through setSessionContentsURL. reloadStaticContext is the path that
		// uses setStaticContentsURL instead.
		html.setSessionContentsURL(portletVo.getUrl());
		vLayout.addMember(html);
		
		addItem(vLayout);
    }
	
	/**
	 * @return the portletVo
	 */
	public PortletVO getPortletVo() {
		return portletVo;
	}

	/**
	 * @param portletVo the portletVo to set
	 */
	public void setPortletVo(PortletVO portletVo) {
		this.portletVo = portletVo;
	}

	/**
	 * @return the portletTitle
	 */
	public HTMLFlow getPortletTitle() {
		return portletTitle;
	}

	/**
	 * @param portletTitle the portletTitle to set
	 */
	public void setPortletTitle(HTMLFlow portletTitle) {
		this.portletTitle = portletTitle;
	}

	/**
	 * @return the portletMoreBtn
	 */
	public ImgButton getPortletMoreBtn() {
		return portletMoreBtn;
	}

	/**
	 * @param portletMoreBtn the portletMoreBtn to set
	 */
	public void setPortletMoreBtn(ImgButton portletMoreBtn) {
		this.portletMoreBtn = portletMoreBtn;
	}

	/**
	 * @return the portletRefreshBtn
	 */
	public ImgButton getPortletRefreshBtn() {
		return portletRefreshBtn;
	}

	/**
	 * @param portletRefreshBtn the portletRefreshBtn to set
	 */
	public void setPortletRefreshBtn(ImgButton portletRefreshBtn) {
		this.portletRefreshBtn = portletRefreshBtn;
	}
	
	/**
	 * @return AutoRemove
	 */
	public boolean isAutoRemove() {
		return portletVo.isAutoRemove();
	}
	
	/**
	 * @return the title contents
	 */
	public String getPortletName() {
		// The name is the title widget's contents, so setPortletName and both reload methods write
		// the same value.
		return this.portletTitle.getContents();
	}
	
	/**
	 * @param appName the title contents to set
	 */
	public void setPortletName(String appName) {
		this.portletTitle.setContents(appName);
	}
	
	/**
	 * Reloads title and session iframe content once the portlet is drawn.
	 * @param iframeVO
	 */
	public void reloadContext(IFrameVO iframeVO) {
		// Does nothing for a null VO or a portlet that is not yet drawn. The header controls are
		// reset to the title and label only, so the more and refresh buttons built in initLayout
		// are no longer in the header after a reload.
		if (iframeVO != null && isDrawn()) {
			this.portletTitle.setContents(iframeVO.getPrjName());
			this.portletTitle.setPrompt(iframeVO.getUrl());
			setHeaderControls(this.portletTitle, HeaderControls.HEADER_LABEL);
			this.html.setSessionContentsURL(iframeVO.getUrl());
		}
	}
	
	/**
	 * Reloads title and static iframe content once the portlet is drawn.
	 * @param iframeVO
	 */
	public void reloadStaticContext(IFrameVO iframeVO) {
		// Behaves the same as reloadContext, including the header reset, but loads the URL through
		// setStaticContentsURL.
		if (iframeVO != null && isDrawn()) {
			this.portletTitle.setContents(iframeVO.getPrjName());
			this.portletTitle.setPrompt(iframeVO.getUrl());
			setHeaderControls(this.portletTitle, HeaderControls.HEADER_LABEL);
			this.html.setStaticContentsURL(iframeVO.getUrl());
		}
	}

	/**
	 * @return the isReady
	 */
	public boolean isReady() {
		return isReady;
	}

	/**
	 * @param isReady the isReady to set
	 */
	public void setReady(boolean isReady) {
		this.isReady = isReady;
	}
	
}
