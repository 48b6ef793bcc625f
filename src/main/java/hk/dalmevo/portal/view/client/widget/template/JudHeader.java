/*
 * Builds the portal's 31-pixel header bar as one horizontal row: the title with an environment
 * suffix, a home icon, a stretching spacer, the acting menu, a mail indicator, the date and time,
 * a user menu button and a logout icon. The constructor calls initLayout, which creates the
 * widgets and adds them left to right in display order. The acting menu is also registered in
 * JudMenuUtil so other code can reach it. User menu clicks open or refocus a Preference or User
 * Profile tab through JudPortalUtil and JudIFrameUtil, while the mail labels and the logout icon
 * fire portal events through GWTEventUtil. Callers refresh the bar afterwards through
 * setMailCount, setHeaderDatetime and setHeaderUser.
 */
package hk.dalmevo.portal.view.client.widget.template;

import com.smartgwt.client.types.Cursor;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;
import com.smartgwt.client.widgets.menu.IconMenuButton;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuItem;
import com.smartgwt.client.widgets.menu.events.ItemClickEvent;
import com.smartgwt.client.widgets.menu.events.ItemClickHandler;

import hk.dalmevo.portal.view.client.JudPortalMain;
import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.client.constant.PresentType;
import hk.dalmevo.portal.view.client.util.GWTEventUtil;
import hk.dalmevo.portal.view.client.util.JudIFrameUtil;
import hk.dalmevo.portal.view.client.util.JudMenuUtil;
import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.util.ResolutionUtil;
import hk.dalmevo.portal.view.client.vo.IFrameVO;
import hk.dalmevo.portal.view.client.vo.PortalUserVO;
import hk.dalmevo.portal.view.client.widget.content.JudHLayout;
import hk.dalmevo.portal.view.client.widget.content.JudMyPreferences;
import hk.dalmevo.portal.view.client.widget.content.JudUserProfileContent;
import hk.dalmevo.portal.view.client.widget.dialog.JudWarningDialog;
import hk.dalmevo.portal.view.client.widget.menu.ActingMenu;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalLogoutEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalNotifcationEvent;
import hk.dalmevo.portal.view.client.widget.tab.JudTab;
import hk.dalmevo.portal.view.client.widget.tab.JudTabType;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

public class JudHeader extends VLayout {
	
	protected Label lblTitle;
	protected Img imgHome;
	protected Img imgActClose;
	
	protected Label lblSpace;
	protected Img imgDelimiler;
	protected Img imgDelimiler1;
	
	protected Label lblDatetime;
	protected Label lblActingName;
	protected ActingMenu actingMenu;
	protected Img imgDelimiler2;
	
	protected IconMenuButton userMenuBtn;
	
	protected Img imgAaa;
	
	protected Img imgDelimiler3;
	protected Img imgSpace;
	
	protected Img imgLogout;
	protected Img imgEnd;
	
	protected JudPortalMain portalMain;
	
	protected Label lblMail;
	/**
	 * Counter badge shown beside lblMail; setMailCount sets its text and visibility.
	 */
	protected Label lblMailNumber;
	
	/**
	 * urlDefault is captured by the user menu handler and passed to every tab and iframe
	 * registration made from that menu.
	 */
	public JudHeader(JudPortalMain portalMain, String urlDefault){
		this.portalMain = portalMain;
		initLayout(urlDefault);
	}
	
	protected void initLayout( final String urlDefault){
		setWidth100();
		// The height of 31 matches the user menu button's height set below, so the button fills
		// the bar.
		setHeight(31);
		setLayoutMargin(0);
		setMembersMargin(0);
		
		HLayout hLayout = new HLayout();
		hLayout.setWidth100();
		hLayout.setHeight100();
		hLayout.setLayoutMargin(0);
		hLayout.setMembersMargin(0);
		
		lblTitle = new Label("Judiciary Portal" + getEnv());
		lblTitle.setStyleName("portal-header-title");
		lblTitle.setWrap(false);
		
		imgHome = new Img("portal-header-home.png");
		// Each header image is read from the directory returned by
		// ResolutionUtil.getImageLocation(true); the images below set it the same way.
		imgHome.setAppImgDir(ResolutionUtil.getImageLocation(true));
		imgHome.setWidth(22);
		imgHome.setCursor(Cursor.POINTER);
		
		imgDelimiler = new Img("portal-header-delimiter.png");
		imgDelimiler.setAppImgDir(ResolutionUtil.getImageLocation(true));
		imgDelimiler.setWidth(9);
		
		// The acting menu starts at the HOME level and is given imgDelimiler, which is added to
		// the row just before it and hidden at start.
		actingMenu = new ActingMenu("HOME", null, null, null, imgDelimiler);
		JudMenuUtil.setActingMenu(actingMenu);
		
		lblSpace = new Label(" ");
		// A width of "*" makes this label take all leftover width, so every member added after it
		// sits at the right end of the bar.
		lblSpace.setWidth("*");
		
		imgDelimiler1 = new Img("portal-header-delimiter.png");
		imgDelimiler1.setAppImgDir(ResolutionUtil.getImageLocation(true));
		imgDelimiler1.setWidth(9);
		
		lblDatetime = new Label("");
		lblDatetime.setStyleName("portal-header-info");
		lblDatetime.setWrap(false);
		
		imgDelimiler2 = new Img("portal-header-delimiter.png");
		imgDelimiler2.setAppImgDir(ResolutionUtil.getImageLocation(true));
		imgDelimiler2.setWidth(9);
		
		Menu userMenu = new Menu();
		userMenu.setWrapCells(false);
		//add shadow
		userMenu.setShowShadow(true);
		userMenu.setShadowDepth(10);
		
		// With a single title field, each menu row shows only the item title.
		userMenu.setFields(new ListGridField[] {new ListGridField("title")});
		
		MenuItem miUserProf = new MenuItem("User Profile");
		MenuItem miMyPref = new MenuItem("My Preference");
		
		userMenu.setData(new MenuItem[] {miUserProf, miMyPref});
		
		// Items are told apart by their title text, so renaming a MenuItem above also means
		// changing the matching string in this handler.
		userMenu.addItemClickHandler(new ItemClickHandler() {

			@Override
			public void onItemClick(ItemClickEvent event) {
				MenuItem clicked = event.getItem();
				if("My Preference".equals(clicked.getTitle())){
					//trigger user preference
					if(!JudPortalUtil.isTabOpened("HOME", "PREF")){
						if(!JudPortalUtil.isMaxTabReached()){
							
							// The pane places the 20-pixel portal menu image beside the
							// preferences layout and fills the whole tab.
							JudHLayout hLayout = new JudHLayout();
							hLayout.setWidth100();
							hLayout.setHeight100();
							hLayout.setPadding(0);
							hLayout.setMargin(0);
							hLayout.setLayoutMargin(0);
							hLayout.setMembersMargin(0);
							hLayout.setOverflow(Overflow.VISIBLE);
							hLayout.setBorder("0px");
							
							Img imgPortalMenu = new Img(ResolutionUtil.getFinalImg("portal-menu.png"));
							imgPortalMenu.setAppImgDir(ResolutionUtil.getImageLocation(true));
							imgPortalMenu.setWidth(20);
							
							hLayout.addMember(imgPortalMenu);
							
							JudMyPreferences myPref = new JudMyPreferences();
							hLayout.addMember(myPref.getJudLayout());
							
							// The VO describes a GWT tab with a fresh tab uid, and it carries the
							// same HOME/PREF keys that are passed to isTabOpened and focusTab.
							IFrameVO myProfileVO = JudPortalUtil.createIFrameVO(null, JudIFrameUtil.genUniqueUid(PresentType.TAB), 
									PresentType.TAB, AppType.APP_GWT, "HOME", "PREF", "My Preference", null, null, null, false, null);
							JudTab tab = new JudTab(JudTabType.GWT, myProfileVO, true, urlDefault);
							tab.setPane(hLayout);
							
							// The tab is added and its VO registered before focusTab is called,
							// and the focus call uses the same keys the new tab was created with.
							JudPortalUtil.addTab(tab);
							JudIFrameUtil.addIFrameVO(myProfileVO, urlDefault);
							
							JudPortalUtil.focusTab("HOME", "PREF");
						} else {
							JudPortalUtil.popUpMaxTabsReached();
						}
					} else {
						JudPortalUtil.focusTab("HOME", "PREF");
					}
				} else if("User Profile".equals(clicked.getTitle())){
					// Same open-or-focus flow as the preference branch, keyed by HOME/USERPROF.
					// Here the pane is a plain HLayout rather than a JudHLayout.
					if(!JudPortalUtil.isTabOpened("HOME", "USERPROF")){
						if(!JudPortalUtil.isMaxTabReached()){
							
							HLayout hLayout = new HLayout();
							hLayout.setWidth100();
							hLayout.setHeight100();
							hLayout.setPadding(0);
							hLayout.setMargin(0);
							hLayout.setLayoutMargin(0);
							hLayout.setMembersMargin(0);
							hLayout.setOverflow(Overflow.VISIBLE);
							hLayout.setBorder("0px");
							
							Img imgPortalMenu = new Img(ResolutionUtil.getFinalImg("portal-menu.png"));
							imgPortalMenu.setAppImgDir(ResolutionUtil.getImageLocation(true));
							imgPortalMenu.setWidth(20);
							
							hLayout.addMember(imgPortalMenu);
							
							JudUserProfileContent userProfile = new JudUserProfileContent();
							hLayout.addMember(userProfile.getJudLayout());
							
							IFrameVO myProfileVO = JudPortalUtil.createIFrameVO(null, JudIFrameUtil.genUniqueUid(PresentType.TAB), 
									PresentType.TAB, AppType.APP_GWT, "HOME", "USERPROF", "User Profile", null, null, null, false, null);
							JudTab tab = new JudTab(JudTabType.GWT, myProfileVO, true, urlDefault);
							tab.setPane(hLayout);
							
							JudPortalUtil.addTab(tab);
							JudIFrameUtil.addIFrameVO(myProfileVO, urlDefault);
							JudPortalUtil.focusTab("HOME", "USERPROF");
						} else {
							JudPortalUtil.popUpMaxTabsReached();
						}
					} else {
						JudPortalUtil.focusTab("HOME", "USERPROF");
					}
				}

			}
		});
		
		userMenuBtn = new IconMenuButton();
		// The normal and large icons use the same image file.
		userMenuBtn.setIcon(ResolutionUtil.getImageLocation(true) +"icon_member.png");
		userMenuBtn.setLargeIcon(ResolutionUtil.getImageLocation(true) +"icon_member.png");
		userMenuBtn.setMenu(userMenu);
		userMenuBtn.setShowMenuIcon(true);
		userMenuBtn.setWrap(false);
		
		userMenuBtn.setBaseStyle("userMenu");
		userMenuBtn.setHeight(31);
		
		imgAaa = new Img("portal-header-aaa.png");
		imgAaa.setAppImgDir(ResolutionUtil.getImageLocation(true));
		imgAaa.setWidth(63);
		
		imgAaa.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				JudWarningDialog jdd = new JudWarningDialog("Information", null, 
						"Sorry, not yet implement, coming soon!", "Please try again later.");
				jdd.show();
			}
		});
		
		imgDelimiler3 = new Img("portal-header-delimiter.png");
		imgDelimiler3.setAppImgDir(ResolutionUtil.getImageLocation(true));
		imgDelimiler3.setWidth(9);
		
		imgSpace = new Img("portal-header-space.png");
		imgSpace.setAppImgDir(ResolutionUtil.getImageLocation(true));
		imgSpace.setWidth(7);
		
		imgLogout = new Img("portal-header-logout.png");
		imgLogout.setAppImgDir(ResolutionUtil.getImageLocation(true));
		imgLogout.setWidth(23);
		imgLogout.setCursor(Cursor.POINTER);
		imgLogout.setAltText("Logout");
		
		imgLogout.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// The header does not log out by itself; it only fires a logout event marked as
				// issued by the header, and the event's handlers act on it.
				JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.HEADER;
				JudPortalLogoutEvent portalEvent = new JudPortalLogoutEvent(issuer, null, AppType.APP_GWT, "HOME", "HOME", null);
				GWTEventUtil.firePortalEvent(portalEvent);
			}
		});
		
		imgEnd = new Img("portal-header-end.png");
		imgEnd.setAppImgDir(ResolutionUtil.getImageLocation(true));
		imgEnd.setWidth(20);
		
		// Members are added in on-screen order from left to right, so changing this sequence moves
		// widgets in the bar.
		hLayout.addMember(lblTitle);
		hLayout.addMember(imgHome);
		hLayout.addMember(lblSpace);
		
		hLayout.addMember(imgDelimiler);
		// The delimiter is in the row but hidden, so no gap shows before the acting menu until it
		// is made visible.
		imgDelimiler.setVisible(Boolean.FALSE);
		// A user who may act for others starts with the acting menu of those users, under his own
		// title; a change of the acting user replaces both.
		if (JudMenuUtil.isActingAvailable()) {
			actingMenu.setMenuItems("HOME", null, null, JudMenuUtil.findActingMenuList());
			// The button label is the logged-in user's job title, so getPortalUserVO must already
			// return a user when the header is built.
			actingMenu.setMenuBtnName(ActingMenu.SelectionLevel.JUD_ACTING, null, JudPortalUtil.getPortalUserVO().getJobTitle());
		}
		
		hLayout.addMember(actingMenu);
		
		Label lblSpace1 = new Label(" ");
		lblSpace1.setWidth(5);
		
		// The mail icon and counter come right after the acting menu and before the small spacer
		// and the date area.
		configMailIcon(hLayout);
		
		hLayout.addMember(lblSpace1);
		
		hLayout.addMember(imgDelimiler1);
		hLayout.addMember(lblDatetime);
		hLayout.addMember(imgDelimiler2);
		hLayout.addMember(userMenuBtn);
		hLayout.addMember(imgDelimiler3);
		
		hLayout.addMember(imgLogout);
		hLayout.addMember(imgEnd);
		
		addMember(hLayout);

	}
	
	/**
	 * Creates the mail icon and counter label, both hidden, and appends them to the given row. A
	 * click on either fires a notification event with the current login name and the action
	 * UI_SHOW_OVERLAY_PAN. getPortalUserVO must return a user at click time, since its login name
	 * is read directly.
	 */
	protected void configMailIcon(HLayout hLayout){
		lblMail = new Label("");
		lblMail.setWidth("5px");
		lblMail.setWidth("5px");
		lblMail.setStyleName("mail_icon");
		
		lblMail.addClickHandler(new ClickHandler(){

			@Override
			public void onClick(ClickEvent event) {
				//get login name
		        PortalUserVO userVO = JudPortalUtil.getPortalUserVO();
				JudPortalNotifcationEvent jPortlMsgEvent = new JudPortalNotifcationEvent(
						JudPortalEvent.Issuer.getIssuer(this), "HOME",
						AppType.APP_GWT, "HOME", "HOME", userVO.getLoginName(), null, 0);
				
				jPortlMsgEvent.setNotiAction(JudPortalNotifcationEvent.NotifcationAction.UI_SHOW_OVERLAY_PAN);
				GWTEventUtil.firePortalEvent(jPortlMsgEvent);
			}
			
		});
		lblMail.setVisible(Boolean.FALSE);
		
		lblMailNumber = new Label("");
		lblMailNumber.setWidth("20px");
		lblMailNumber.setHeight("10px");
		lblMailNumber.setStyleName("numberWithCircle");
		lblMailNumber.setVisible(Boolean.FALSE);
		
		// This handler has the same body as the icon's handler, so clicking the number does the
		// same as clicking the icon.
		lblMailNumber.addClickHandler(new ClickHandler(){

			@Override
			public void onClick(ClickEvent event) {
				//get login name
		        PortalUserVO userVO = JudPortalUtil.getPortalUserVO();
				JudPortalNotifcationEvent jPortlMsgEvent = new JudPortalNotifcationEvent(
						JudPortalEvent.Issuer.getIssuer(this), "HOME",
						AppType.APP_GWT, "HOME", "HOME", userVO.getLoginName(), null, 0);
				
				jPortlMsgEvent.setNotiAction(JudPortalNotifcationEvent.NotifcationAction.UI_SHOW_OVERLAY_PAN);
				GWTEventUtil.firePortalEvent(jPortlMsgEvent);
			}
			
		});
		
		hLayout.addMember(lblMail);
		hLayout.addMember(lblMailNumber);
	}
	
	/**
	 * Shows the badge only for positive counts, with the text capped at two digits. For example, 5
	 * shows "5" and 150 shows "99+", while 0 or any negative count hides both labels and clears
	 * the text.
	 */
	public void setMailCount(int count){
		if(count > 0){
			if(count > 99){
				lblMailNumber.setContents("99+");
			}else{
				lblMailNumber.setContents(""+count);
			}
			lblMail.setVisible(Boolean.TRUE);
			lblMailNumber.setVisible(Boolean.TRUE);
		}else{
			lblMailNumber.setVisible(Boolean.FALSE);
			lblMailNumber.setContents("");
			lblMail.setVisible(Boolean.FALSE);
		}
	}
	
	public void setHeaderDatetime(String datetime){
		// Replaces the date and time text, which starts empty; the string is shown as given.
		lblDatetime.setContents(datetime);
	}
	
	public void setHeaderUser(String user){
		// The user name becomes the title of the user menu button, next to its member icon.
		userMenuBtn.setTitle(user);
	}
	
	// title suffix for DEV, SIT and UAT environments only
	protected String getEnv(){
		// For example, an env of "uat" is upper-cased to "UAT" and returns " (UAT)", so the title
		// reads "Judiciary Portal (UAT)". "prod" or a null env returns an empty string.
		String env = "";
		if(JudPortalUtil.getEnv() != null){
			env = JudPortalUtil.getEnv().toUpperCase();
			if("DEV".equals(env) || "SIT".equals(env) || "UAT".equals(env)){
				env = " (" + env + ")";
			}else{
				env = "";
			}
		}
		return env;
	}
}
