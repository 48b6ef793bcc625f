/*
 * Boots the portal page in the browser and keeps the loaded session data in static utility holders
 * for the rest of the client. onModuleLoad creates the RPC proxy, starts the asynchronous init
 * chain and registers the resolution, portal and portlet event handlers. The init chain asks the
 * server whether the session was auto-logged out, then fetches an init-info map. onSuccessInitInfo
 * stores that map, publishes JavaScript entry points on the window, builds the page and starts the
 * timers. Each failure path in the chain ends on the logout page, and subclasses adjust URLs,
 * domains and widgets through the protected hooks.
 */
package hk.dalmevo.portal.view.client;

import com.google.gwt.core.client.Callback;
import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.ScriptInjector;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.smartgwt.client.widgets.layout.VLayout;
import com.smartgwt.client.widgets.layout.VStack;

import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.client.constant.InitInfoKey;
import hk.dalmevo.portal.view.client.constant.PresentType;
import hk.dalmevo.portal.view.client.service.JudPortalService;
import hk.dalmevo.portal.view.client.service.JudPortalServiceAsync;
import hk.dalmevo.portal.view.client.util.ClientUtil;
import hk.dalmevo.portal.view.client.util.GWTEventUtil;
import hk.dalmevo.portal.view.client.util.JsUtil;
import hk.dalmevo.portal.view.client.util.JudIFrameUtil;
import hk.dalmevo.portal.view.client.util.JudMenuUtil;
import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.util.LogUtil;
import hk.dalmevo.portal.view.client.util.MessageUtil;
import hk.dalmevo.portal.view.client.util.PortalPrefUtil;
import hk.dalmevo.portal.view.client.util.PrintUtil;
import hk.dalmevo.portal.view.client.util.SchedulerUtil;
import hk.dalmevo.portal.view.client.vo.BusinessMessageVO;
import hk.dalmevo.portal.view.client.vo.HolidayVO;
import hk.dalmevo.portal.view.client.vo.IFrameVO;
import hk.dalmevo.portal.view.client.vo.PortalMaintenanceConfigVO;
import hk.dalmevo.portal.view.client.vo.PortalMenuConfigVO;
import hk.dalmevo.portal.view.client.vo.PortalPrefVO;
import hk.dalmevo.portal.view.client.vo.PortalPrintAliasMappingVO;
import hk.dalmevo.portal.view.client.vo.PortalProjectVO;
import hk.dalmevo.portal.view.client.vo.PortalUserVO;
import hk.dalmevo.portal.view.client.vo.PortalWorkStationPrefVO;
import hk.dalmevo.portal.view.client.vo.PortletVO;
import hk.dalmevo.portal.view.client.vo.QuickLinkVO;
import hk.dalmevo.portal.view.client.vo.ScreenIdVO;
import hk.dalmevo.portal.view.client.vo.ShortcutVO;
import hk.dalmevo.portal.view.client.vo.UserGroupVO;
import hk.dalmevo.portal.view.client.widget.iframe.JudIFrame;
import hk.dalmevo.portal.view.client.widget.menu.JudMenu;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalInboxMessageEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalLogoutEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.ResolutionChangeEvent;
import hk.dalmevo.portal.view.client.widget.portal.handler.JudPortalMsgHandler;
import hk.dalmevo.portal.view.client.widget.portlet.event.JudPortletMsgEvent;
import hk.dalmevo.portal.view.client.widget.portlet.handler.JudPortletMsgHandler;
import hk.dalmevo.portal.view.client.widget.template.JudBody;
import hk.dalmevo.portal.view.client.widget.template.JudFooter;
import hk.dalmevo.portal.view.client.widget.template.JudHeader;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;
import hk.dalmevo.portal.view.shared.event.JudPortletEvent;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The portal's root vertical layout is also the GWT entry point, so constructPage configures and
 * draws this same object.
 */
public class JudPortalMain extends VLayout implements EntryPoint {

	/**
	 * Created once in initRpcService and also handed to JudPortalUtil, so other client code shares
	 * this proxy.
	 */
	private JudPortalServiceAsync intPortalService;

	/**
	 * header, body and footer are assigned only in constructPage; the style setters below
	 * dereference them, so they must not run before the page is built.
	 */
	protected JudHeader header;
	protected JudBody body;
	protected JudFooter footer;
	protected JudMenu judMenu;

	@Override
	public void onModuleLoad() {
		// Only the synchronous steps are covered here; exceptions thrown later inside the RPC
		// callbacks do not reach this catch.
		try {

			// Meanwhile, set up our RPC service proxies. Note that we don't
			// care where the actual implementations are hosted: the proxies
			// will
			// correctly "call back" to those implementations from the server,
			// regardless of where those implementations may reside.
			initRpcService();

			// init only sends the first RPC and returns, so the handlers below are registered
			// before any server data arrives and before initInboxReloadEvent fires its first
			// event.
			init();

			// Each resolution change re-applies the size chosen by setResolution from the current
			// preference.
			ResolutionChangeEvent.register(new ResolutionChangeEvent.Handler() {
				@Override
				public void onResolutionChanged(ResolutionChangeEvent event) {
					setResolution();
				}
			});

			initEvents();
		} catch (Exception e) {
			JsUtil.changePage("pages/public/logout.html");
			LogUtil.portalLogInfo("Unable to process current page(might due to reload and session already expired) forward to logout page.");

		}
	}

	/**
	 * <b>To set up client RPC service(s)</b>
	 */
	private void initRpcService() {
		// GWT.create builds the client proxy through deferred binding; the service location comes
		// from the service interface, not from this class.
		this.intPortalService = GWT.create(JudPortalService.class);

		JudPortalUtil.setPortalService(intPortalService);
	}

	/**
	 * Set as the redirect target on the logout event fired when getInitInfo fails; subclasses may
	 * return another page.
	 */
	protected String getRedirectURL() {
		return "pages/restricted/intportal_web.html";
	}

	/**
	 * Passed into the header built by getHeader.
	 */
	protected String getDefaultMaintURL() {
		return JudIFrameUtil.MAINT_PAGE_URL;
	}

	private void init() {
		LogUtil.consoleLog("init() Start [" + new Date(System.currentTimeMillis()) + "] init() begin.");
		// A null result means the session is still active and loading continues; any non-null date
		// means the server already logged the session out.
		intPortalService.isAutoLogout(new AsyncCallback<Date>() {

			@Override
			public void onFailure(Throwable caught) {
				LogUtil.portalLogInfo("isAutoLogout onFailure.");
				JsUtil.changePage("pages/public/logout.html");
				LogUtil.portalLogError("isAutoLogout onFailure Error :" + caught.getMessage());
			}


			@Override
			public void onSuccess(Date result) {
				if (result == null) {

					JudPortalMain.this.intPortalService.getInitInfo(new AsyncCallback<Map<String, Serializable>>() {

						@Override
						public void onFailure(Throwable caught) {

							LogUtil.portalLogWarn("Unable to getInitInfo() page. due to :" + caught.getMessage());
							// Instead of a direct page change, a logout event carries the redirect
							// URL; if building or firing it throws, the browser is sent straight
							// to the logout page.
							try {
								JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.PORTAL_MAIN;
								JudPortalLogoutEvent portalEvent = new JudPortalLogoutEvent(issuer, null,
										AppType.APP_GWT, "HOME", "HOME", ClientUtil
												.getLongDatetimeFormat(new java.util.Date(System.currentTimeMillis())));
								portalEvent.setRedirectUrl(getRedirectURL());
								GWTEventUtil.firePortalEvent(portalEvent);
							} catch (Exception e) {
								LogUtil.portalLogWarn("Unable to redirect by event()  due to :" + e.getMessage());
								JsUtil.changePage("pages/public/logout.html");
							}
						}

						@Override
						public void onSuccess(Map<String, Serializable> result) {
							LogUtil.consoleLog("init() End [" + new Date(System.currentTimeMillis()) + "] init() return.");

							// A null or empty map is treated as an ended session rather than as an
							// error.
							if (result != null && result.size() > 0) {
								onSuccessInitInfo(result);
							} else {
								LogUtil.portalLogInfo("Already logout do forward to logout page.");
								JsUtil.changePage("pages/public/logout.html");
							}
						}
					});

				} else {
					LogUtil.portalLogInfo("AutoLogout Successful.");
					JsUtil.changePage("pages/public/logout.html");
				}
				// This line runs on both branches, and it runs before getInitInfo answers.
				LogUtil.portalLogInfo("cancelAutoLogout Successful.");
			}

		});// isAutoLogout
	}

	/**
	 * Every value is stored before constructPage because the page build reads them: getHeader
	 * needs the user's login name, setResolution the preferences, getPrintIFrameVOPan the project
	 * list. The casts are unchecked, so a missing key simply passes null to its setter.
	 */
	@SuppressWarnings("unchecked")
	protected void onSuccessInitInfo(Map<String, Serializable> result) {
		/**
		 * Hold the portal data given by the server
		 */
		JudPortalUtil.setPortalUserVO((PortalUserVO) result.get(InitInfoKey.PORTAL_USER));
		JudPortalUtil.setSessionId((String) result.get(InitInfoKey.SESSION_ID));
		JudPortalUtil.setEnv((String) result.get(InitInfoKey.ENV));
		JudPortalUtil.setPortalProjectVOList((List<PortalProjectVO>) result.get(InitInfoKey.PORTAL_PROJECT_LIST));
		JudPortalUtil.setPortletVOList((List<PortletVO>) result.get(InitInfoKey.PORTLET_LIST));
		JudPortalUtil.setQuickLinkVOList((List<QuickLinkVO>) result.get(InitInfoKey.QUICK_LINK_LIST));
		JudPortalUtil.setShortcutVOList((List<ShortcutVO>) result.get(InitInfoKey.SHORTCUT_LIST));
		JudPortalUtil.reloadPortalMaintenanceConfig((List<PortalMaintenanceConfigVO>) result.get(InitInfoKey.MAINTENANCE_CONFIG_LIST));
		JudPortalUtil.setHolidayVOList((List<HolidayVO>) result.get(InitInfoKey.HOLIDAY_LIST));
		JudPortalUtil.setScreeIds((List<ScreenIdVO>) result.get(InitInfoKey.SCREEN_ID_LIST));
		JudPortalUtil.setActingUserMap((Map<String, String>) result.get(InitInfoKey.ACTING_USER_MAP));
		JudPortalUtil.setActingUserGroupMap((Map<String, List<UserGroupVO>>) result.get(InitInfoKey.ACTING_USER_GROUP_MAP));
		JudPortalUtil.setProjectFunctionMap((Map<String, List<String>>) result.get(InitInfoKey.PROJECT_FUNCTION_MAP));
		JudPortalUtil.setCourtCdToCourtLvMap((Map<String, String>) result.get(InitInfoKey.COURT_CD_TO_COURT_LV_MAP));
		JudPortalUtil.setCourtCdDescMap((Map<String, String>) result.get(InitInfoKey.COURT_CD_DESC_MAP));
		JudPortalUtil.setCourtLvDescMap((Map<String, String>) result.get(InitInfoKey.COURT_LV_DESC_MAP));
		JudPortalUtil.setCourtGroupDescMap((Map<String, String>) result.get(InitInfoKey.COURT_GROUP_DESC_MAP));
		JudMenuUtil.setMenuConfigVOList((List<PortalMenuConfigVO>) result.get(InitInfoKey.MENU_CONFIG_LIST));
		MessageUtil.setBussinessMessageVOMap((Map<String, BusinessMessageVO>) result.get(InitInfoKey.BUSINESS_MESSAGE_MAP));
		PrintUtil.setPrintQueueMappingList((List<PortalPrintAliasMappingVO>) result.get(InitInfoKey.PRINT_ALIAS_MAPPING_LIST));
		// The resolution preference is read by setResolution() when the page is constructed.
		PortalPrefUtil.setPortalPrefVOList((List<PortalPrefVO>) result.get(InitInfoKey.PORTAL_PREF_LIST));
		PortalPrefUtil.setPortalWorkStationPrefVOList((List<PortalWorkStationPrefVO>) result.get(InitInfoKey.WORKSTATION_PREF_LIST));
		LogUtil.setLogKey((String) result.get(InitInfoKey.LOG_KEY));

		// The header clock shows the server time: the client time plus this difference.
		Date serverDatetime = (Date) result.get(InitInfoKey.SERVER_DATETIME);
		// SERVER_DATETIME must be present, since getTime() on null throws and the page is never
		// built. Example: server 10:00:05.000 and client 10:00:00.000 store +5000 ms.
		JudPortalUtil.setTimeDiffBtwServerClient(serverDatetime.getTime() - System.currentTimeMillis());

		JsUtil.setLogLevel(LogUtil.getPortalLogLevel());

		/**
		 * Expose the client functions to JavaScript
		 */
		publishJs();
		// The event bus is created before constructPage and initInboxReloadEvent fire events, and
		// publishJs has already placed the window functions before any frame is loaded.
		GWTEventUtil.getOrCreateGWTEventBus();

		// The header starts from the server time, not the client clock.
		constructPage(true, ClientUtil.getLongDatetimeFormat(serverDatetime));
		// Fired only after the page exists; it reads the login name stored above.
		initInboxReloadEvent();

		// header clock and session keep-alive
		SchedulerUtil.startPortalTimerWorker();
		// Both workers start only after the page is drawn.
		SchedulerUtil.startExtendSessionWorker();
		// notification fetching and session timeout schedules
		JudPortalUtil.setScheduleFetchNotiMsg((String) result.get(InitInfoKey.SCHEDULE_FETCH_NOTI_MSG_IN_SEC));
		// Both values arrive as strings; the keys name their units as seconds and minutes.
		JudPortalUtil.setSessionTimeout((String) result.get(InitInfoKey.SESSION_TIMEOUT_IN_MIN));
	}

	private void initEvents() {
		// Portal handlers are registered before portlet handlers.
		initPortalEvents();
		initPortletEvents();
	}

	protected void initPortletEvents() {
		JudPortletEvent.register(new JudPortletMsgHandler());
	}

	/**
	 * <b>GWT Event Register</b>
	 */
	protected void initPortalEvents() {
		JudPortalEvent.register(new JudPortalMsgHandler());
	}

	/**
	 * JudPortalUtil.getPortalUserVO() must already be set, otherwise getLoginName() fails.
	 */
	protected JudHeader getHeader(String currDatetime) {
		JudHeader header = new JudHeader(this, getDefaultMaintURL());
		header.setHeaderDatetime(currDatetime);
		header.setHeaderUser(JudPortalUtil.getPortalUserVO().getLoginName());
		return header;
	}

	protected JudBody getBody() {
		return new JudBody();
	}

	protected JudFooter getFooter() {
		return new JudFooter();
	}

	protected JudMenu getMenu() {
		// The menu is built with all four arguments null and registered with JudMenuUtil before it
		// is returned.
		JudMenu judMenu = new JudMenu(null, null, null, null);
		JudMenuUtil.setJudMenu(judMenu);
		return judMenu;
	}

	/**
	 * Header, body and footer are added with addMember, so the layout stacks them vertically in
	 * that order. The menu, notice stack and print frame are added with addChild, so they sit
	 * outside that stacking flow.
	 */
	protected void constructPage(boolean ok, String currDatetime) {
		setResolution();
		setLayoutMargin(0);
		setMembersMargin(0);
		setBorder("1px solid #C5C8DB");

		// Menu History Drilldown
		judMenu = getMenu();
		JudMenuUtil.setJudMenu(judMenu);
		addChild(judMenu);

		// Header
		this.header = getHeader(currDatetime);

		// content layout
		this.body = getBody();
		// Footer
		this.footer = getFooter();
		setStyleName("mainPortal_normal");

		addMember(header);

		// The notice stack snaps to the top-right corner, 70 px down, with 15 px between notices.
		VStack vStack = getNoticMsgVStack();
		addChild(vStack);
		JudIFrame jFrame = getPrintIFrameVOPan();
		// getPrintIFrameVOPan returns null when the project is missing or an error occurred, and
		// then no print frame is added.
		if (jFrame != null) {
			addChild(jFrame);
		}

		addMember(body);
		addMember(footer);

		// The exit script is injected into the top window and its tag is kept; the result is only
		// logged and never blocks the page.
		ScriptInjector.fromUrl("js/on_exit.js").setRemoveTag(false).setWindow(ScriptInjector.TOP_WINDOW)
				.setCallback(new Callback<Void, Exception>() {

					@Override
					public void onSuccess(Void result) {
						LogUtil.portalLogDebug("Exit page Script LOADED.");
					}

					@Override
					public void onFailure(Exception reason) {
						LogUtil.portalLogDebug("Unable to Load Exit page Script.");
					}
				}).inject();

		// The static references are published only after the widgets exist.
		JudPortalUtil.setNotiMsgStack(vStack);
		JudPortalUtil.setPortalHeader(header);
		JudPortalUtil.setMainPanel(this);

		// Tab content loads only after the layout has been drawn.
		draw();
		body.loadTabContent();
	}

	protected void initInboxReloadEvent() {
		// notify inbox
		JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.getIssuer(this);
		PortalUserVO pUsrVO = JudPortalUtil.getPortalUserVO();
		JudPortalInboxMessageEvent portalEvent = new JudPortalInboxMessageEvent(issuer, null, AppType.APP_GWT, "HOME", "MSGBOX",
				pUsrVO.getLoginName(), null, 0);
		portalEvent.setInboxAction(JudPortalInboxMessageEvent.InboxAction.RELOAD_MSG);
		GWTEventUtil.firePortalEvent(portalEvent);
	}

	protected VStack getNoticMsgVStack() {
		VStack vStack = new VStack();
		vStack.setMembersMargin(15);
		vStack.setPadding(0);
		vStack.setMargin(0);
		vStack.setSnapTo("TR");
		vStack.setSnapOffsetTop(70);

		return vStack;
	}

	protected String getPortalDomain() {
		return null;
	}

	protected String getSecurityWsDomain() {
		return null;
	}
	/**
	 * Builds the hidden print frame for project FMKCLIENTSERV. The IFrameVO is registered and its
	 * uid stored as the print job uid before the frame widget is created. Any exception is logged
	 * and null is returned, so the page build carries on without the frame.
	 */
	protected JudIFrame getPrintIFrameVOPan() {
		JudIFrame html = null;
		try {
			// Get through projCd
			PortalProjectVO ppVO = JudPortalUtil.getPortalProjectVO("FMKCLIENTSERV");
			if (ppVO != null) {

				IFrameVO toVO = JudPortalUtil.createIFrameVO(null, JudIFrameUtil.genUniqueUid(PresentType.TAB),
						PresentType.TAB, AppType.matchValueOf(ppVO.getAppType()), "HOME", ppVO.getProjCd(),
						ppVO.getProjName(), ppVO.getContextUrl() + ppVO.getMainPage(), null, null, true, null);

				JudIFrameUtil.addIFrameVO(toVO, null);
				JudPortalUtil.setPrintJobUid(toVO.getUid());

				if (toVO != null) {
					String pid = JudPortalUtil.getWarpAppSessionId();
					html = new JudIFrame(toVO.getPrjCd(), toVO.getPresentType(), pid, toVO.getUid());
					String finalURL =  toVO.getUrl();
					// The pd and sd parameters are appended only when their hook returns a
					// non-empty value. Both hooks return null here, so both errors are logged and
					// the URL stays unchanged unless a subclass overrides them.
					if(getPortalDomain() != null && !getPortalDomain().isEmpty()) {
						finalURL = ClientUtil.genQueryString(finalURL, "pd="+getPortalDomain());
					}else {
						LogUtil.portalLogError("JudPortalMain.getPrintIFrameVOPan() PRINT_WINDOW_PORTAL_DOMAIN_KEY:" + getPortalDomain());
					}
					if(getSecurityWsDomain() != null && !getSecurityWsDomain().isEmpty()) 
						finalURL = ClientUtil.genQueryString(finalURL, "sd="+getSecurityWsDomain());
					else
						LogUtil.portalLogError("JudPortalMain.getPrintIFrameVOPan() PRINT_WINDOW_SECURITY_DOMAIN_KEY:" + getSecurityWsDomain());
					html.setStaticContentsURL(finalURL);
					// A static URL gets no binding from a URL change, so the print frame is bound here
					JsUtil.createSocket(toVO.getUid(), ppVO.getContextUrl() + "pages/restricted/proxy.html");
					html.setStyleName("pj_pan");
					// Sized 1x1 and placed at left -1, the frame stays loaded but out of view.
					html.setWidth(1);
					html.setHeight(1);
					html.setLeft("-1");
					LogUtil.portalLogDebug("JudPortalMain.getPrintIFrameVOPan() loaded Print IFrameVO");

				} else {
					LogUtil.portalLogError("JudPortalMain.getPrintIFrameVOPan() unable to load IFrameVO");
				}
			} else {
				LogUtil.portalLogError("JudPortalMain.getPrintIFrameVOPan() unable to find PortalProjectVO by projCd[FMKCLIENTSERV]");
			}

		} catch (Exception e) {
			LogUtil.portalLogError("JudPortalMain.getPrintIFrameVOPan() Error due to:" + e.getMessage());
		}
		return html;
	}
	/**
	 * Maps the resolution preference to a fixed portal size. Example: "1440x900" takes its width
	 * and height from JsUtil.getPortalWidth/getPortalHeight("1440x900"). Any other value, null
	 * included, leaves both at -1.
	 */
	public void setResolution() {
		// check the resolution
		String resolution = PortalPrefUtil.getResolution();
		int width = -1;
		int height = -1;
		if ("1024x768".equals(resolution)) {
			width = JsUtil.getPortalWidth("1024x768");
			height = JsUtil.getPortalHeight("1024x768");
		} else if ("1366x768".equals(resolution)) {
			width = JsUtil.getPortalWidth("1366x768");
			height = JsUtil.getPortalHeight("1366x768");
		} else if ("1440x900".equals(resolution)) {
			width = JsUtil.getPortalWidth("1440x900");
			height = JsUtil.getPortalHeight("1440x900");
		} else if ("1920x1080".equals(resolution)) {
			width = JsUtil.getPortalWidth("1920x1080");
			height = JsUtil.getPortalHeight("1920x1080");
		}
		// If either dimension is still -1, the panel fills 100% and the portal is resized to the
		// screen size.
		if (width != -1 && height != -1) {
			setWidth(width);
			setHeight(height);
			JsUtil.resizePortal(width, height);
		} else {
			setWidth100();
			setHeight100();
			JsUtil.resizePortal(JsUtil.getScreenWidth(), JsUtil.getScreenHeight());
		}
	}

	protected void setBodyStyleName(String fontStyle) {
		body.setStyleName(fontStyle);
	}

	protected void setHeaderStyleName(String fontStyle) {
		header.setStyleName(fontStyle);
	}

	protected void setFooterStyleName(String fontStyle) {
		footer.setStyleName(fontStyle);
	}

	/**
	 * The same style name goes to header, body and footer, so this is valid only after
	 * constructPage.
	 */
	public void setFontSize(String fontStyle) {
		setHeaderStyleName(fontStyle);
		setBodyStyleName(fontStyle);
		setFooterStyleName(fontStyle);
	}

	/**
	 * Target of window.clt_log; the JavaScript level is passed through as an int with no category.
	 */
	public static void serverAppLog(final int logLevel, final String logVal) {
		LogUtil.appLog(logLevel, null, logVal);
	}

	/**
	 * Target of window.trigger_event; the three strings are wrapped unchanged in a portlet message
	 * event for the portlet handlers.
	 */
	public static void triggerEvent(final String eventCode, final String uid, final String valMap) {
		/**
		 * Trigger message to the portlet message group
		 */
		JudPortletMsgEvent event = new JudPortletMsgEvent(eventCode, uid, valMap);
		GWTEventUtil.firePortletEvent(event);
	}

	/**
	 * Close all popup windows
	 */
	public static void portalReloadOrClose() {
		// Reached from window.portalReloadOrClose after its logging or confirm step.
		JsUtil.closeAllPopupWins();
	}

	/**
	 * Defines window.clt_log, window.trigger_event and window.portalReloadOrClose, each calling a
	 * static method above. portalReloadOrClose logs when given two or more arguments and otherwise
	 * shows a confirm box; whatever the answer, it then closes all popup windows.
	 */
	public native void publishJs() /*-{
		//clt log
		$wnd.clt_log = function( logLevel, logVal){
			@hk.dalmevo.portal.view.client.JudPortalMain::serverAppLog(ILjava/lang/String;) ( logLevel, logVal);
		};
		//trigger GWT portal event
		$wnd.trigger_event = function(eventCode, uid, valMap){
			$wnd.clt_log("7", "Trigger Event Method");
			@hk.dalmevo.portal.view.client.JudPortalMain::triggerEvent(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)( eventCode, uid, valMap);			
		};
	
		$wnd.portalReloadOrClose = function(){
			$wnd.clt_log("6", "portalReloadOrClose Method");
	
			var enParamsArr = arguments.length == 1 ? arguments : Array.prototype.slice.call(arguments, 0);
			if( enParamsArr && enParamsArr.length >= 2){
				$wnd.clt_log("7", "D: portalReloadOrClose(actionType, msgType)");
			
			}else{
					if( $wnd.confirm("D: Reload Portal or Logout ?")){
					}
				}
	
			@hk.dalmevo.portal.view.client.JudPortalMain::portalReloadOrClose()();
		};
	}-*/;
}
