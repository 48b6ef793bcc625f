/*
 * Builds a fixed-width home column that stacks, top to bottom, a centred logo, a column of
 * quick-link buttons and a scrollable grid of shortcut icons, all sized through ResolutionUtil.
 * Quick links and shortcuts are read from JudPortalUtil once, when the control is constructed.
 * Clicks do not navigate directly: they build portal open-tab or open-window events and pass them
 * to GWTEventUtil.firePortalEvent. The exception is the first quick link, which may instead focus
 * an existing tab or report that the tab limit is reached.
 */
package hk.dalmevo.portal.view.client.widget.template;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.Cursor;
import com.smartgwt.client.types.ImageStyle;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.types.VerticalAlignment;
import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.client.constant.PresentType;
import hk.dalmevo.portal.view.client.util.GWTEventUtil;
import hk.dalmevo.portal.view.client.util.JudIFrameUtil;
import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.util.ResolutionUtil;
import hk.dalmevo.portal.view.client.vo.QuickLinkVO;
import hk.dalmevo.portal.view.client.vo.ShortcutVO;
import hk.dalmevo.portal.view.client.widget.button.JudQuickLinkButton;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalOpenTabEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalOpenWindowEvent;
import hk.dalmevo.portal.view.client.widget.portlet.handler.QuickLinkClickHandler;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

import java.util.List;

public class QuickLinkControl extends VLayout{
	
	/**
	 * Loop bound in createQuickLinkLayout: after sequence 0, only display sequences 1 to 9 are
	 * tried, so at most ten quick-link buttons appear.
	 */
	private final static int QUICK_LINK_MAX = 10;
	
	public QuickLinkControl(){
		setWidth(ResolutionUtil.getHomeQuickLinkColumnWidth());
		setHeight100();
		setLayoutMargin(5);
		setMembersMargin(3);
		setBorder("0px");
		setAlign(VerticalAlignment.TOP);

		HLayout hLayout = new HLayout();
		hLayout.setWidth100();
		hLayout.setHeight(ResolutionUtil.getJudLogoHeight());
		hLayout.setLayoutMargin(0);
		hLayout.setMembersMargin(0);
		hLayout.setBorder("0px");
		hLayout.setAlign(Alignment.CENTER);

		final Img imgJudLogo = new Img("jud-logo.png");
		imgJudLogo.setAppImgDir(ResolutionUtil.getImageLocation(true));
		imgJudLogo.setWidth(ResolutionUtil.getJudLogoWidth());
		imgJudLogo.setHeight(ResolutionUtil.getJudLogoHeight());
		imgJudLogo.setImageType(ImageStyle.NORMAL);
		
		hLayout.addMember(imgJudLogo);
		addMember(hLayout);
		// The order of the addMember calls fixes the vertical order: logo row, then quick links,
		// then shortcuts.
		addMember(createQuickLinkLayout(JudPortalUtil.getQuickLinkVOList("HOME")));
		addMember(JudShortcutPortletLayout(JudPortalUtil.getShortcutVOList(), ResolutionUtil.getShortcutCol()));

	}
	
	private VLayout createQuickLinkLayout(List<QuickLinkVO> quickLinkVOList){
		VLayout vLayout = new VLayout();
		vLayout.setHeight(ResolutionUtil.getQuickLinkImgHeight("HOME"));
		vLayout.setLayoutMargin(0);
		vLayout.setMembersMargin(1);
		vLayout.setBorder("0px");
		
		// Display sequence 0 is fetched apart from the list because its button gets its own click
		// handler; it is added even when the list is null or empty.
		final QuickLinkVO icmsVO = JudPortalUtil.getQuickLinkVOByDisplaySeq("HOME", 0);
		
		if(icmsVO!=null){
			JudQuickLinkButton icmsQuickLinkBtn = new JudQuickLinkButton(icmsVO);
			
			icmsQuickLinkBtn.addClickHandler(new ClickHandler(){
				public void onClick(ClickEvent event) {
					
					//If ICMS tab is already opened, focus the existing transaction tab after clicking. 
					//Otherwise, generate ICMS homepage transaction tab.
					if(!JudPortalUtil.isTabOpened("ICMS", icmsVO.getPrjCd())){
						//Generate ICMS quick link only if Max number of tab number is not reached.
						if(!JudPortalUtil.isMaxTabReached()){
							//Open tab event
							JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.QUICKLINK_CLICK_HANDLER;
							// Reached only when no matching tab is open and the tab limit allows
							// another, and each such click generates a fresh tab uid from
							// JudIFrameUtil.
							JudPortalOpenTabEvent portalEvent = new JudPortalOpenTabEvent(issuer, 
									icmsVO.getUid(),
									JudIFrameUtil.genUniqueUid(PresentType.TAB),
									icmsVO.getAppType(), 
									"ICMS",
									icmsVO.getPrjCd(),
									null,
									null,
									"1",
									null);
							GWTEventUtil.firePortalEvent(portalEvent);
						}else{
							JudPortalUtil.popUpMaxTabsReached();
						}
					}else{
						// An already open tab for this project code is focused rather than
						// duplicated, so the tab limit is not checked on this path.
						JudPortalUtil.focusTab("ICMS", icmsVO.getPrjCd());
					}
				}
			});
			vLayout.addMember(icmsQuickLinkBtn);
		}
		
		if(quickLinkVOList!=null && quickLinkVOList.size()>0){
			// The list only supplies a count, and buttons are looked up by display sequence i.
			// With 12 entries, i runs from 1 to 9 and stops at QUICK_LINK_MAX; with 3 entries, i
			// takes 1 and 2. A sequence with no entry is skipped and leaves no gap.
			for(int i=1; i<quickLinkVOList.size() && i!=QUICK_LINK_MAX ;i++){
				final QuickLinkVO vo = JudPortalUtil.getQuickLinkVOByDisplaySeq("HOME", i);
				if(vo!=null){
					JudQuickLinkButton btn = new JudQuickLinkButton(vo);
					btn.addClickHandler(new QuickLinkClickHandler(vo));
					vLayout.addMember(btn);
				}
			}
		}
		return vLayout;
	}
	
	/**
	 * Lays the shortcut icons into col side-by-side columns inside a scroll container of fixed
	 * width and height.
	 */
	private VLayout JudShortcutPortletLayout(List<ShortcutVO> shortcutVOList, int col){
		VLayout scrollVLayout = new VLayout();
		// AUTO lets the container scroll when the icon grid outgrows the fixed height set below.
		scrollVLayout.setOverflow(Overflow.AUTO);
		scrollVLayout.setAlign(Alignment.CENTER);
		scrollVLayout.setWidth(ResolutionUtil.getQuickLinkImgWidth("HOME"));
		scrollVLayout.setHeight(ResolutionUtil.getShortcutLayoutHeight());	
		scrollVLayout.setLayoutMargin(0);
		scrollVLayout.setMembersMargin(0);
		scrollVLayout.setPadding(0);
		scrollVLayout.setBorder("0px");
		
		HLayout mainHLayout = new HLayout();
		mainHLayout.setOverflow(Overflow.VISIBLE);
		// The width of 10 acts as a minimum: with VISIBLE overflow the row widens to fit its
		// columns.
		mainHLayout.setWidth(10);
		mainHLayout.setHeight100();
		mainHLayout.setShowEdges(false);
		mainHLayout.setLayoutMargin(0);
		mainHLayout.setMembersMargin(10);
		mainHLayout.setPadding(0);
		mainHLayout.setBorder("0px");
		
		// col must be at least 1 whenever a shortcut exists, because the index is taken modulo col
		// below.
		VLayout[] vLayouts = new VLayout[col];
		for(int i=0; i < vLayouts.length; i++){
			VLayout vLayout = new VLayout();
			vLayout.setWidth(10);
			vLayout.setHeight100();
			vLayout.setLayoutMargin(0);
			vLayout.setMembersMargin(5);
			vLayout.setPadding(0);
			vLayout.setBorder("0px");
			vLayouts[i] = vLayout;
		}
		
		if(shortcutVOList != null && shortcutVOList.size() > 0){
			for(int i = 0; i < shortcutVOList.size(); i++){
				final ShortcutVO vo = shortcutVOList.get(i);
				final Img imgIcon = new Img(vo.getIconInStr());
				imgIcon.setWidth(ResolutionUtil.getShortcutImageSize());
				imgIcon.setHeight(ResolutionUtil.getShortcutImageSize());
				imgIcon.setMargin(0);
				imgIcon.setPadding(0);
				imgIcon.setPrompt(vo.getShortcutName());
				imgIcon.setStyleName("jud-shortcut-icon");
				imgIcon.setCursor(Cursor.POINTER);
				imgIcon.addClickHandler(new ClickHandler(){
					public void onClick(ClickEvent event) {
						JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.getIssuer(this);
						// Each click builds an open-window event of URL type carrying the
						// shortcut's URL and name under fixed home identifiers.
						JudPortalOpenWindowEvent portalEvent = new JudPortalOpenWindowEvent(issuer, 
								"HOME",
								vo.getShortcutName(),
								AppType.APP_OTHERS, 
								"HOME",
								"HOME",
								JudPortalEvent.Event.JUD_PORTAL_OPEN_WINDOW_EVENT.getEventId(),
								JudPortalOpenWindowEvent.WinOpenType.URL,
								vo.getUrl(),
								null,
								vo.getShortcutName(),
								null,
								null);
						GWTEventUtil.firePortalEvent(portalEvent);
					} // end: onClick
				});
				// spread the shortcut icons over the columns in turn
				int targetVLayout = i%col;
				// With col 3 and seven shortcuts, column 0 gets icons 0, 3 and 6, column 1 gets 1
				// and 4, and column 2 gets 2 and 5, so an earlier column is never shorter than a
				// later one.
				vLayouts[targetVLayout].addMember(imgIcon);
			} 
		} // end: if
		
		// Columns are added only after every icon is placed, and empty columns are still added.
		for(int i=0; i<vLayouts.length; i++){
			mainHLayout.addMember(vLayouts[i]);
		}
		
		scrollVLayout.addMember(mainHLayout);
		return scrollVLayout;
	}
	
	
}
