/*
 * Keeps the portal's client-side menu state in static fields: the menu widgets, the menu
 * configurations, a cache of fetched menu items, and the chosen acting user and court option. It
 * also drives a chain of selection steps. processActingSelectionWithEndTriggerEvent asks for an
 * acting user, then for a court code, court level or group, then fires a tail event and schedules
 * a timer; each step is skipped when its value is already set. Court choices are encoded as option
 * keys "code__level__group", with "NULL" standing for a missing part. checkMenuBeforeTabAction
 * serves a tab's menu from the cache and calls the portal service only on a cache miss. setJudMenu
 * must be called before any show, hide or menu-loading call, because those calls dereference the
 * stored menu.
 */
package hk.dalmevo.portal.view.client.util;

import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import hk.dalmevo.portal.view.client.vo.ActingMenuItemVO;
import hk.dalmevo.portal.view.client.vo.JudMenuItemVO;
import hk.dalmevo.portal.view.client.vo.MenuItemVO;
import hk.dalmevo.portal.view.client.vo.PortalMenuConfigVO;
import hk.dalmevo.portal.view.client.vo.PortalUserVO;
import hk.dalmevo.portal.view.client.vo.UserActingVO;
import hk.dalmevo.portal.view.client.vo.UserGroupVO;
import hk.dalmevo.portal.view.client.widget.dialog.JudDecisionDialog;
import hk.dalmevo.portal.view.client.widget.menu.ActingMenu;
import hk.dalmevo.portal.view.client.widget.menu.ActingMenu.CourtGroupType;
import hk.dalmevo.portal.view.client.widget.menu.JudMenu;
import hk.dalmevo.portal.view.client.widget.menu.JudMenu.MenuColor;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalMenuEvent.ActionType;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalMenuEvent.DisplayType;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalOpenTabEvent;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent.Issuer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JudMenuUtil {

	/**
	 * Target of every show, hide, slide and setMenuItems call in this class; these calls fail with
	 * a NullPointerException until it is set.
	 */
	private static JudMenu judMenu;
	/**
	 * Optional widget: setActingMenuBtnTitle does nothing while this is null.
	 */
	private static ActingMenu actingMenu;
	/**
	 * Searched in list order by getMenuConfigVOByProjCd, so the first configuration that lists a
	 * project code wins.
	 */
	private static List<PortalMenuConfigVO> menuConfigVOList;
	/**
	 * Menu item cache keyed by getGrpNameKey output. A missing key means the items were never
	 * fetched; a stored empty list means they were fetched and none came back.
	 */
	private static Map<String, List<JudMenuItemVO>> menuItemVOMap;
	/**
	 * Current option key built by getCourtGrpOptionKey, or null or empty when no court has been
	 * chosen; the getter hides the literal "undefined".
	 */
	private static String usrCourtGrpKey;
	/**
	 * Login name chosen as acting user; null, or "undefined" in any case, reads as unset through
	 * getActingUserName.
	 */
	private static String actingUserName;
	/**
	 * Type of the court option in usrCourtGrpKey; setUsrCourtGrpKeyWithType always writes it
	 * together with the key so the two stay paired.
	 */
	private static ActingMenu.CourtGroupType courtGroupType;

	/**
	 * Separator between the three parts of an option key. String.split uses it as a regex, and
	 * "__" has no special characters; a code containing "__" would shift the parts read back.
	 */
	private static String CC_SP = "__";

	public static ActingMenu getActingMenu() {
		return actingMenu;
	}

	public static void setActingMenu(ActingMenu actingMenu) {
		JudMenuUtil.actingMenu = actingMenu;
	}

	public static JudMenu getJudMenu() {
		return judMenu;
	}

	public static void setJudMenu(JudMenu judMenu) {
		JudMenuUtil.judMenu = judMenu;
	}

	/**
	 * @return the menuConfigVOList
	 */
	public static List<PortalMenuConfigVO> getMenuConfigVOList() {
		return menuConfigVOList;
	}

	/**
	 * @param menuConfigVOList the menuConfigVOList to set
	 */
	public static void setMenuConfigVOList(
			List<PortalMenuConfigVO> menuConfigVOList) {
		JudMenuUtil.menuConfigVOList = menuConfigVOList;
	}

	/**
	 * @return the menuItemVOMap
	 */
	public static Map<String, List<JudMenuItemVO>> getMenuItemVOMap() {
		return menuItemVOMap;
	}

	/**
	 * @param menuItemVOMap the menuItemVOMap to set
	 */
	public static void setMenuItemVOMap(
			Map<String, List<JudMenuItemVO>> menuItemVOMap) {
		JudMenuUtil.menuItemVOMap = menuItemVOMap;
	}

	/**
	 * The map is created on first use. A null list is not stored, so the key stays absent and the
	 * next menu check calls the service again. A second call with the same group name replaces the
	 * earlier list.
	 */
	public static void addMenuItemVO(String menuGrpName, List<JudMenuItemVO> menuItemVOList){
		if( menuItemVOMap==null ){
			menuItemVOMap = new HashMap<String, List<JudMenuItemVO>>();
		}
		if( menuItemVOList!=null ){
			menuItemVOMap.put(menuGrpName, menuItemVOList);
		}
	}

	/**
	 * Joins the non-blank parts with "_"; a part that is null, empty or "undefined" (any case) is
	 * left out. Example: ("userA", "K1__NULL__NULL", "GRP") gives "userA_K1__NULL__NULL_GRP";
	 * without an acting user the result is "_K1__NULL__NULL_GRP", and with no parts at all it is
	 * "".
	 */
	public static String getGrpNameKey(String actingUserName, String courtCode, String grpName){
		String returnStr = "";
		if( actingUserName!=null && !actingUserName.isEmpty() && !actingUserName.equalsIgnoreCase("undefined")){
			returnStr +=  actingUserName;
		}
		if( courtCode!=null && !courtCode.isEmpty() && !courtCode.equalsIgnoreCase("undefined")){
			returnStr += "_" + courtCode;
		}
		if( grpName!=null && !grpName.isEmpty() && !grpName.equalsIgnoreCase("undefined")){
			returnStr += "_" + grpName;
		}
		return returnStr;
	}

	/**
	 * Returns null when nothing is cached under the name; checkMenuBeforeTabAction reads that null
	 * as "fetch from the service". The map is created here so a lookup before any add cannot fail
	 * on null.
	 */
	public static List<JudMenuItemVO> getMenuItemVOListByGrpName(String menuGrpName){
		if( menuItemVOMap==null ){
			menuItemVOMap = new HashMap<String, List<JudMenuItemVO>>();
		}
		return menuItemVOMap.get(menuGrpName);
	}

	/**
	 * Linear search that stops at the first match; returns null when the list is null or empty, or
	 * when no configuration lists projCd.
	 */
	public static PortalMenuConfigVO getMenuConfigVOByProjCd(String projCd){
		PortalMenuConfigVO configVO = null;
		if( menuConfigVOList!=null && menuConfigVOList.size()>0 ){
			for( PortalMenuConfigVO vo : menuConfigVOList ){
				if( isProjInPortalMenuConfig(vo, projCd)){
					configVO = vo;
					break;
				}//if( isProjInPortalMenuConfig(vo, projCd)){
			}//for( PortalMenuConfigVO vo : menuConfigVOList ){
		}//if( menuConfigVOList!=null && menuConfigVOList.size()>0 ){
		return configVO;
	}

	/**
	 * A configuration with a null project list never matches.
	 */
	private static boolean isProjInPortalMenuConfig(PortalMenuConfigVO configVO, String projCd){
		boolean found = false;
		if( configVO!=null && configVO.getProjCdList()!=null ){
			found = configVO.getProjCdList().contains(projCd);
		}
		return found;
	}

	/**
	 * Requires setJudMenu to have been called; the flag is passed through unchanged.
	 */
	public static void doShowMenu(boolean isOpend){
		getJudMenu().doShowMenu( isOpend );
	}
	/**
	 * true slides the menu in and false slides it out.
	 */
	public static void doSlideMenu(boolean isSideIn){
		if( isSideIn ){
			getJudMenu().doSlideInMenu();
		}
		else{
			getJudMenu().doSlideOutMenu();
		}
	}

	/**
	 * isSlideAction decides which enum is used: actionType for slides, displayType otherwise, and
	 * the other is ignored. The enum that is used must not be null, because a switch on a null
	 * enum throws. Unlisted values do nothing.
	 */
	public static void showMenu(boolean isSlideAction, ActionType actionType, DisplayType displayType) {
		if (isSlideAction) {
			switch (actionType) {
				case SLIDE_IN:
					doSlideMenu(Boolean.TRUE);
					break;

				case SLIDE_OUT:
					doSlideMenu(Boolean.FALSE);
					break;

				default:
					break;
			}

		} else {
			switch (displayType) {
				case SHOW_N_OPEN:
					doShowMenu(Boolean.TRUE);
					break;

				case SHOW_N_CLOSE:
					doShowMenu(Boolean.FALSE);
					break;

				case HIDDEN:
					hideMenu();
					break;

				default:
					break;
			}
		}

	}
	/**
	 * Shows the menu in its default state, with no open or closed choice.
	 */
	public static void showMenu() {
		getJudMenu().doShowMenu();
	}
	/**
	 * Hides the menu entirely, as opposed to showing it closed.
	 */
	public static void hideMenu(){
		getJudMenu().doHiddenMenu();
	}

	/**
	 * Entry to the acting-user, then court-option, then tail-event chain. The try only covers work
	 * done before a dialog appears; click handlers and timers run later, outside this catch.
	 */
	public static void processActingSelectionWithEndTriggerEvent(final String appCd, final JudPortalEvent tailEvent, final Timer delayTimer, final int delayTime){
		try{
			doActingUserSelection(appCd, tailEvent, delayTimer, delayTime);
		}
		catch(Exception e){
			LogUtil.portalLogError("JudMenuUtil.processActingSelection(): Exception: "+e.getMessage());
		}
	}

	/**
	 * Skips straight to the court step when an acting user is already set. Otherwise the options
	 * are each acting entry that has a login name and whose acting-user XML lookup returns
	 * non-null, plus the login user's own name added last. The LinkedHashMap keeps this order, and
	 * an own name equal to an acting name keeps that earlier position with the job title as its
	 * value. The dialog only appears with two or more options. With only the user's own name, or a
	 * null acting list, no acting user is set and the court step runs directly.
	 */
	private static void doActingUserSelection(final String appCd, final JudPortalEvent tailEvent, final Timer dTimer, final int dTime){
		if( getActingUserName()==null || getActingUserName().isEmpty() ){
			LinkedHashMap<String, String> optionsMap = new LinkedHashMap<String, String>();
			// Requires the portal user to be loaded, since it is dereferenced without a null
			// check.
			List<UserActingVO> ursActList = JudPortalUtil.getPortalUserVO().getUserActingVOList();
			if( ursActList!=null ){
				for( UserActingVO eachVO : ursActList ){
					if( eachVO.getActingLoginName()!=null && !eachVO.getActingLoginName().isEmpty() ){
						String actingUserXML = JudPortalUtil.getActingUserXML(eachVO.getActingLoginName());
						if( actingUserXML!=null ){
							optionsMap.put(eachVO.getActingLoginName(), eachVO.getActingPostTitle());
						}
						else{
							LogUtil.portalLogDebug("doActingUserSelection() selection item ignored, due to NO Acting user XML found ["+eachVO.getActingLoginName()+"]  ");
						}
					}//if( eachVO.getActingLoginName()!=null && !eachVO.getActingLoginName().isEmpty() ){
				}//for( UserActingVO eachVO : ursActList ){
				// add own-self as one selection
				optionsMap.put(JudPortalUtil.getPortalUserVO().getLoginName(), JudPortalUtil.getPortalUserVO().getJobTitle());
			}
			// A single option is not chosen automatically; the acting user stays unset, so the
			// login user's own groups are used later.
			if( optionsMap.size()>1 ){
				String dMsg = "More than one Acting User found. Which one do you want to take acting?";
				String dDetail = "Select an option below to proceed.";
				final JudDecisionDialog jdd = new JudDecisionDialog("Decision", null, dMsg, dDetail, optionsMap, null );
				jdd.getSelectBtn().addClickHandler(new ClickHandler() {
					@Override
					public void onClick(ClickEvent event) {
						String selectedKey = jdd.getSelectedKey();
						jdd.getSelectedValue();
						// The chosen key may be the user's own login name, in which case the court
						// step reads that name's group list as an acting user's.
						setActingUserName(selectedKey);
						jdd.onSelectClick(event);

						// The court step is started from a 500 ms timer scheduled by the click
						// handler, not called inside the handler.
						Timer delayTimer = new Timer() {
							@Override
							public void run() {
								doCourtGroupSelection(appCd, tailEvent, dTimer, dTime);
							}
						};
						delayTimer.schedule(500);

					}
				});
				jdd.getCancelBtn().addClickHandler(new ClickHandler() {
					@Override
					public void onClick(ClickEvent event) {
						// Cancelling clears the acting user, the court key and type, and the
						// acting button title. The court step and the tail event do not run, so
						// the caller's event is never fired.
						setActingUserName(null);
						setUsrCourtGrpKeyWithType(null, null);
						setActingMenuBtnTitle(null, null, null);
						jdd.onCancelClick(event);
					}
				});
				jdd.show();
			}//if( optionsMap.size()>1 ){
			else{
				doCourtGroupSelection(appCd, tailEvent, dTimer, dTime);
			}
		}//if( getActingUserName()==null || getActingUserName().isEmpty() ){
		else{
			doCourtGroupSelection(appCd, tailEvent, dTimer, dTime);
		}
	}

	/**
	 * Skips to the tail event when a court option key is already set. Otherwise it builds the
	 * options for appCd: two or more open a dialog, exactly one is taken automatically, and none
	 * leaves the key unset. Every path except cancel ends in doTailEvent.
	 */
	private static void doCourtGroupSelection(final String appCd, final JudPortalEvent tailEvent, final Timer delayTimer, final int delayTime){
		if( getUsrCourtGrpKey()==null || getUsrCourtGrpKey().isEmpty() ){
			LinkedHashMap<String, String> optionsMap = getCourtGroupSelectionOptionList(appCd);
			if( optionsMap!=null && optionsMap.size()>1 ){
				String dMsg = "More than one Comprising Court found. Which one do you want to access?";
				String dDetail = "Select an option below to proceed.";
				final JudDecisionDialog jddg = new JudDecisionDialog("Decision", null, dMsg, dDetail, optionsMap, null );
				jddg.getSelectBtn().addClickHandler(new ClickHandler() {
					@Override
					public void onClick(ClickEvent event) {
						String selectedKey = jddg.getSelectedKey();
						ActingMenu.CourtGroupType cgType = getCourtGrpTypeByOptionKey(selectedKey);
						// A key whose three parts are all "NULL" yields no type; the stored key is
						// then left as it was, but the tail event still runs.
						if( cgType!=null ){
							setUsrCourtGrpKeyWithType(selectedKey, cgType);
							LogUtil.portalLogDebug("JudDecisionDialog() Selected CourtGroupType from key["+selectedKey+"] cgType["+cgType+"]");
						}
						else{
							LogUtil.portalLogDebug("JudDecisionDialog() Unable to get CourtGroupType from key["+selectedKey+"] cgType[NULL]");
						}
						// The tail event fires before the dialog's own select handling runs.
						doTailEvent(tailEvent, delayTimer, delayTime);
						jddg.onSelectClick(event);
					}
				});
				jddg.getCancelBtn().addClickHandler(new ClickHandler() {
					@Override
					public void onClick(ClickEvent event) {
						// Cancel clears the court choice and the button title and does not fire
						// the tail event.
						setUsrCourtGrpKeyWithType(null, null);
						setActingMenuBtnTitle(null, null, null);
						jddg.onCancelClick(event);
					}
				});
				jddg.show();
			}//if( optionsMap!=null && optionsMap.size()>1 ){
			else{
				// With no options both values stay null, which leaves the key unset, so the next
				// call builds the options again.
				String keyGroup = null;
				ActingMenu.CourtGroupType cgType = null;
				if( optionsMap!=null && optionsMap.size()==1 ){
					// one court group or court level only, assume as the item already selected.
					// extract key from one and only one element.
					Set<String> keys = optionsMap.keySet( );
					// The map holds exactly one entry here, so this is the only key.
					String optionKey = keys.iterator().next( );
					cgType = getCourtGrpTypeByOptionKey(optionKey);
					if( cgType!=null ){
						keyGroup = optionKey;
					}
				}//if( optionsMap!=null && optionsMap.size()==1 ){
				// Writes the key and type together, even when both are null.
				setUsrCourtGrpKeyWithType(keyGroup, cgType);
				doTailEvent(tailEvent, delayTimer, delayTime);
			}//else{
		}//if( getUsrCourtGrpKey()==null || getUsrCourtGrpKey().isEmpty() ){
		else{
			doTailEvent(tailEvent, delayTimer, delayTime);
		}
	}

	/**
	 * This method is to form court group item list by the given app code for the user. include acting user.
	 * @param appCd
	 * @return
	 *            return linked hash map in String of group/court code from data of UserGroupVO
	 */
	protected static LinkedHashMap<String, String> getCourtGroupSelectionOptionList(String appCd){
			// Uses the acting user's group list when an acting user is set, otherwise the login
			// user's groups. The classification that follows matches
			// getCourtGroupSelectionOptionListByUserGroupVO line for line.
			List<UserGroupVO> ursGrpList = null;
			if( getActingUserName()!=null && !getActingUserName().isEmpty() ) {
				ursGrpList = JudPortalUtil.getActingUserGroupVOListByUserName(getActingUserName());
				LogUtil.portalLogTrace("JudMenuUtil.getCourtGroupSelectionOptionList() using Acting user group list. ");
			} else {
				ursGrpList = JudPortalUtil.getPortalUserVO().getUserGroupVOList();
				LogUtil.portalLogTrace("JudMenuUtil.getCourtGroupSelectionOptionList() using login user group list. ");
			}

			// Three buckets keyed by option key, so duplicate keys from different group entries
			// collapse into one option. Iteration order within a bucket follows HashMap order, not
			// input order.
			Map<String, String> courtCdMap = new HashMap<String, String>();
			Map<String, String> groupMap = new HashMap<String, String>();
			Map<String, String> courtLevelMap = new HashMap<String, String>();
			StringBuffer intLog = null;

			if( ursGrpList!=null ){
				intLog = LogUtil.appendLog(intLog, "Contain UsrGrp do selection list");

				for( UserGroupVO eachVO : ursGrpList ){
					// An entry passes when its app code equals appCd exactly or is the literal
					// "ALL"; a null appCd or a null entry app code drops it.
					if( eachVO.getAppCd()!=null && appCd!=null && (eachVO.getAppCd().compareTo(appCd)==0 || "ALL".equals(eachVO.getAppCd()))){
						// should add COURT_CODE or COURT_LEVEL no matter GROUP code shown or not
						if( eachVO.getCourtCd()!=null ){
							// try to validate by the court level
							String courtLevel = JudPortalUtil.getCourtLvByCourtCd(eachVO.getCourtCd());
							// When the court code maps to a level, the entry becomes a level
							// option keyed "NULL__level__NULL" and the court code itself is not
							// kept.
							if( courtLevel!=null ){
								String tempKey = getCourtGrpOptionKey(null, courtLevel, null);
								courtLevelMap.put(tempKey, courtLevel);
								intLog = LogUtil.appendLog(intLog, "Putting courtLevelMap["+ tempKey +","+ courtLevel +"] ");
								continue;
							}
							else if( JudPortalUtil.isValidCourtLv(eachVO.getCourtLevelCd()) ){
								// Court Code: use courtCd only.
								String tempKey = getCourtGrpOptionKey(eachVO.getCourtCd(), null, null);
								courtCdMap.put(tempKey, eachVO.getCourtCd());
								intLog = LogUtil.appendLog(intLog, "Putting courtCdMap["+ tempKey +","+ eachVO.getCourtCd() +"] ");
								continue;
							}
							else{
								intLog = LogUtil.appendLog(intLog, "invalidate CourtLevel["+ eachVO.getCourtLevelCd()+ "] Ignored userGrp["+eachVO.getUserGroup() + "],appCd["+eachVO.getAppCd()+"]  ");
								continue;
							}
						}//if( eachVO.getCourtCd()!=null ){
						// then display by group code if court code is null
						// only add group code due to NO court code given.
						else if( eachVO.getUserGroup()!=null ){
							// Group Code: include CourtLevel info on value as well
							String tempKey = getCourtGrpOptionKey(null, eachVO.getCourtLevelCd(), eachVO.getUserGroup());
							if( eachVO.getCourtLevelCd()!=null ){
								String groupVal = eachVO.getCourtLevelCd() + "-" + eachVO.getUserGroup();
								groupMap.put(tempKey, groupVal);
								intLog = LogUtil.appendLog(intLog, "Putting groupMap["+ tempKey +", "+ groupVal +"] ");
								continue;
							}
							else{
								groupMap.put(tempKey, eachVO.getUserGroup());
								intLog = LogUtil.appendLog(intLog, "Putting groupMap["+ tempKey+ ", "+ eachVO.getUserGroup()+"] ");
								continue;
							}
						}//else if( eachVO.getUserGroup()!=null ){
						// then display by court level if group code and court code is null .
						else if( eachVO.getCourtLevelCd()!=null  ){
							if( JudPortalUtil.isValidCourtLv(eachVO.getCourtLevelCd()) ){
								// Court Level: use level only.
								String tempLevelKey = getCourtGrpOptionKey(null, eachVO.getCourtLevelCd(), null);
								courtLevelMap.put(tempLevelKey, eachVO.getCourtLevelCd());
								intLog = LogUtil.appendLog(intLog, "Putting courtLevelMap["+ tempLevelKey +","+ eachVO.getCourtLevelCd() +"] ");
								continue;
							}
							else{
								intLog = LogUtil.appendLog(intLog, "invalidate CourtLevel["+ eachVO.getCourtLevelCd()+ "] Ignored userGrp["+eachVO.getUserGroup() + "],appCd["+eachVO.getAppCd()+"]  ");
								continue;
							}
						}//else if( eachVO.getCourtLevelCd()!=null ){
						else{
							intLog = LogUtil.appendLog(intLog, "Both CourtCode, CourtLevel and GroupCode are NULL.  Ignored userGrp["+eachVO.getUserGroup() + "],appCd["+eachVO.getAppCd()+"] ");
							continue;
						}
					}//if( eachVO.getAppCd()!=null && appCd!=null && (eachVO.getAppCd().compareTo(appCd)==0 || "ALL".equals(eachVO.getAppCd()))){
					else{
						intLog = LogUtil.appendLog(intLog, "App Cd Ignored userGrp["+eachVO.getUserGroup() + "],appCd["+eachVO.getAppCd()+"] ");
						continue;
					}
				}//for( UserGroupVO eachVO : ursGrpList ){
				LogUtil.portalLogTrace("JudMenuUtil.doCourtGroupSelection() "+intLog);
			}//if( ursGrpList!=null ){
			// Buckets are merged in a fixed order of groups, then court codes, then levels, which
			// is the order the options appear in the dialog.
			LinkedHashMap<String, String> optionsMap = new LinkedHashMap<String, String>();
			optionsMap = addItemMapBySelection(optionsMap, ActingMenu.CourtGroupType.COURT_GROUP, groupMap);
			optionsMap = addItemMapBySelection(optionsMap, ActingMenu.CourtGroupType.COURT_CODE, courtCdMap);
			optionsMap = addItemMapBySelection(optionsMap, ActingMenu.CourtGroupType.COURT_LEVEL, courtLevelMap);
			return optionsMap;

	}

	/**
	 * This method is to form court group item list by the given app code and user group VO.
	 * @param appCd
	 * @param userGroupVOList
	 * @return
	 *            return linked hash map in String of group/court code from data of UserGroupVO
	 */
	protected static LinkedHashMap<String, String> getCourtGroupSelectionOptionListByUserGroupVO(String appCd, List<UserGroupVO> userGroupVOList){
			// Works on the given list rather than on the stored user. With appCd "ALL" both halves
			// of the app-code test compare against "ALL", so only entries whose own app code is
			// "ALL" pass.
			List<UserGroupVO> ursGrpList = userGroupVOList;

			Map<String, String> courtCdMap = new HashMap<String, String>();
			Map<String, String> groupMap = new HashMap<String, String>();
			Map<String, String> courtLevelMap = new HashMap<String, String>();
			StringBuffer intLog = null;

			// A null list gives an empty result rather than null.
			if( ursGrpList!=null ){
				intLog = LogUtil.appendLog(intLog, "Contain UsrGrp do selection list");

				for( UserGroupVO eachVO : ursGrpList ){
					if( eachVO.getAppCd()!=null && appCd!=null && (eachVO.getAppCd().compareTo(appCd)==0 || "ALL".equals(eachVO.getAppCd()))){
						// should add COURT_CODE or COURT_LEVEL no matter GROUP code shown or not
						if( eachVO.getCourtCd()!=null ){
							// try to validate by the court level
							String courtLevel = JudPortalUtil.getCourtLvByCourtCd(eachVO.getCourtCd());
							if( courtLevel!=null ){
								String tempKey = getCourtGrpOptionKey(null, courtLevel, null);
								// Court codes that resolve to a level collapse into one level
								// option per level.
								courtLevelMap.put(tempKey, courtLevel);
								intLog = LogUtil.appendLog(intLog, "Putting courtLevelMap["+ tempKey +","+ courtLevel +"] ");
								continue;
							}
							else if( JudPortalUtil.isValidCourtLv(eachVO.getCourtLevelCd()) ){
								// Court Code: use courtCd only.
								String tempKey = getCourtGrpOptionKey(eachVO.getCourtCd(), null, null);
								courtCdMap.put(tempKey, eachVO.getCourtCd());
								intLog = LogUtil.appendLog(intLog, "Putting courtCdMap["+ tempKey +","+ eachVO.getCourtCd() +"] ");
								continue;
							}
							else{
								intLog = LogUtil.appendLog(intLog, "invalidate CourtLevel["+ eachVO.getCourtLevelCd()+ "] Ignored userGrp["+eachVO.getUserGroup() + "],appCd["+eachVO.getAppCd()+"]  ");
								continue;
							}
						}//if( eachVO.getCourtCd()!=null ){
						// then display by group code if court code is null
						// only add group code due to NO court code given.
						else if( eachVO.getUserGroup()!=null ){
							// Group Code: include CourtLevel info on value as well
							String tempKey = getCourtGrpOptionKey(null, eachVO.getCourtLevelCd(), eachVO.getUserGroup());
							if( eachVO.getCourtLevelCd()!=null ){
								String groupVal = eachVO.getCourtLevelCd() + "-" + eachVO.getUserGroup();
								groupMap.put(tempKey, groupVal);
								intLog = LogUtil.appendLog(intLog, "Putting groupMap["+ tempKey +", "+ groupVal +"] ");
								continue;
							}
							else{
								groupMap.put(tempKey, eachVO.getUserGroup());
								intLog = LogUtil.appendLog(intLog, "Putting groupMap["+ tempKey+ ", "+ eachVO.getUserGroup()+"] ");
								continue;
							}
						}//else if( eachVO.getUserGroup()!=null ){
						// then display by court level if group code and court code is null .
						else if( eachVO.getCourtLevelCd()!=null  ){
							if( JudPortalUtil.isValidCourtLv(eachVO.getCourtLevelCd()) ){
								// Court Level: use level only.
								String tempLevelKey = getCourtGrpOptionKey(null, eachVO.getCourtLevelCd(), null);
								courtLevelMap.put(tempLevelKey, eachVO.getCourtLevelCd());
								intLog = LogUtil.appendLog(intLog, "Putting courtLevelMap["+ tempLevelKey +","+ eachVO.getCourtLevelCd() +"] ");
								continue;
							}
							else{
								intLog = LogUtil.appendLog(intLog, "invalidate CourtLevel["+ eachVO.getCourtLevelCd()+ "] Ignored userGrp["+eachVO.getUserGroup() + "],appCd["+eachVO.getAppCd()+"]  ");
								continue;
							}
						}//else if( eachVO.getCourtLevelCd()!=null ){
						else{
							intLog = LogUtil.appendLog(intLog, "Both CourtCode, CourtLevel and GroupCode are NULL.  Ignored userGrp["+eachVO.getUserGroup() + "],appCd["+eachVO.getAppCd()+"] ");
							continue;
						}
					}//if( eachVO.getAppCd()!=null && appCd!=null && (eachVO.getAppCd().compareTo(appCd)==0 || "ALL".equals(eachVO.getAppCd()))){
					else{
						intLog = LogUtil.appendLog(intLog, "App Cd Ignored userGrp["+eachVO.getUserGroup() + "],appCd["+eachVO.getAppCd()+"] ");
						continue;
					}
				}//for( UserGroupVO eachVO : ursGrpList ){
				LogUtil.portalLogTrace("JudMenuUtil.doCourtGroupSelection() "+intLog);
			}//if( ursGrpList!=null ){
			// Same group, court code, level order as the other builder, so a key's position
			// matches between the dialog and the acting menu.
			LinkedHashMap<String, String> optionsMap = new LinkedHashMap<String, String>();
			optionsMap = addItemMapBySelection(optionsMap, ActingMenu.CourtGroupType.COURT_GROUP, groupMap);
			optionsMap = addItemMapBySelection(optionsMap, ActingMenu.CourtGroupType.COURT_CODE, courtCdMap);
			optionsMap = addItemMapBySelection(optionsMap, ActingMenu.CourtGroupType.COURT_LEVEL, courtLevelMap);
			return optionsMap;

	}

	/**
	 * Missing or empty parts become "NULL". Example: ("K1", null, "") gives "K1__NULL__NULL", and
	 * (null, "L2", "G3") gives "NULL__L2__G3". A real code spelled "NULL" would read back as
	 * absent.
	 */
	private static String getCourtGrpOptionKey(String courtCd, String courtLvl, String courtGrp){
			String courtCode = (courtCd==null||courtCd.isEmpty())? "NULL":courtCd;
			String courtLevel = (courtLvl==null||courtLvl.isEmpty())? "NULL":courtLvl;
			String courtGroup = (courtGrp==null||courtGrp.isEmpty())? "NULL":courtGrp;
			return courtCode+ CC_SP + courtLevel + CC_SP + courtGroup;
	}

	/**
	 * Splits the key on "__" and returns the part for the type: index 0 for a court code, 1 for a
	 * level, 2 for a group. A "NULL" part, a null or empty key, a null type, or fewer than three
	 * parts give null. Example: "NULL__L2__G3" with COURT_GROUP returns "G3", and with COURT_CODE
	 * returns null.
	 */
	protected static String getCourtGrpValueByOptionKey(String optionKey, CourtGroupType courtGroupType){
		String returnStr = null;
		if( optionKey!=null && !optionKey.isEmpty() ){

			String[] keySet =  optionKey.split(CC_SP);
			if( courtGroupType!=null && keySet!=null && keySet.length>=3 ){
				switch( courtGroupType ){
					case COURT_CODE:
						if( !keySet[0].equals("NULL") ){
							returnStr = keySet[0];
						}
						break;
					case COURT_LEVEL:
						if( !keySet[1].equals("NULL") ){
							returnStr = keySet[1];
						}
						break;
					case COURT_GROUP:
						if( !keySet[2].equals("NULL") ){
							returnStr = keySet[2];
						}
						break;
					default:
						break;
				}

			}
		}//if( optionKey!=null && !optionKey.isEmpty() ){
		return returnStr;
	}

	/**
	 * The type is chosen by precedence: a court code first, then a group, then a level. Example:
	 * "NULL__L2__G3" is COURT_GROUP even though it also carries a level, and "NULL__NULL__NULL"
	 * gives null.
	 */
	protected static CourtGroupType getCourtGrpTypeByOptionKey(String optionKey){
		CourtGroupType returnType = null;
		if( optionKey!=null && !optionKey.isEmpty() ){
			String courtGroupCode = getCourtGrpValueByOptionKey(optionKey, CourtGroupType.COURT_GROUP);
			String courtCode = getCourtGrpValueByOptionKey(optionKey, CourtGroupType.COURT_CODE);
			String courtLevelCode = getCourtGrpValueByOptionKey(optionKey, CourtGroupType.COURT_LEVEL);
			if( courtCode!=null ){
				returnType = CourtGroupType.COURT_CODE;
			}
			else if( courtGroupCode!=null ){
				returnType = CourtGroupType.COURT_GROUP;
			}
			else if( courtLevelCode!=null ){
				returnType = CourtGroupType.COURT_LEVEL;
			}
		}

		return returnType;
	}

	/**
	 * Both steps are optional and independent. The event fires first, then the timer is scheduled
	 * for delayTime milliseconds; the timer is not cancelled beforehand.
	 */
	private static void doTailEvent(final JudPortalEvent endProcessEvent, final Timer delayTimer, final int delayTime){
			if( endProcessEvent!=null ){
				LogUtil.portalLogDebug("JudMenuUtil.doTailEvent() process endProcessEvent["+endProcessEvent.getEvent()+"]");
				GWTEventUtil.firePortalEvent(endProcessEvent);
			}//if( endProcessEvent!=null ){
			else{
				LogUtil.portalLogDebug("JudMenuUtil.doTailEvent() Ignored endProcessEvent action given endProcessEvent[NULL]");
			}

			if( delayTimer!=null ){
				LogUtil.portalLogDebug("JudMenuUtil.doTailEvent() process delayTimer["+delayTime+"].");
				delayTimer.schedule(delayTime);
			}//if( delayTimer!=null ){
			else{
				LogUtil.portalLogDebug("JudMenuUtil.doTailEvent() Ignored delayTimer action given delayTimer[NULL]");
			}

	}

	/**
	 * Adds each entry to optionsMap with a description as its value, falling back to the raw value
	 * when the lookup returns null. For groups the raw value may be "level-group", and that
	 * combined string is what is looked up. The same map instance is returned.
	 */
	private static LinkedHashMap<String, String> addItemMapBySelection(LinkedHashMap<String, String> optionsMap, ActingMenu.CourtGroupType cgType, Map<String, String> selectionMap){
			if( selectionMap!=null && optionsMap!=null && cgType!=null ){
				for( String eachKey : selectionMap.keySet() ){
					String eachVal = selectionMap.get(eachKey);
					String groupDesc=null;
					String ccDesc=null;
					switch( cgType ){
						case COURT_CODE:
								ccDesc = JudPortalUtil.getCourtCdDescByCourtCd(eachVal);
								break;
						case COURT_LEVEL:
								ccDesc = JudPortalUtil.getCourtLvDescByCourtLvCd(eachVal);
								break;
						case COURT_GROUP:
								ccDesc = JudPortalUtil.getCourtGroupDescByGroupCd(eachVal);
								break;
						default:
							break;
					}//switch( cgType ){
					if( ccDesc!=null ){
						groupDesc = ccDesc;
					}//if( ccDesc!=null ){
					else{
						groupDesc = eachVal;
					}
					optionsMap.put(eachKey, groupDesc);
				}//for( String eachKey : selectionMap.keySet() ){
			}//if( selectionMap!=null && optionsMap!=null && cgType!=null ){
			return optionsMap;
	}

	/**
	 * Does nothing when no acting menu is set. Otherwise it reloads the acting menu's static item
	 * list under page "HOME", then sets the button name. Every item in that list must be an
	 * ActingMenuItemVO, because of the cast used when building the log text.
	 */
	public static void setActingMenuBtnTitle(
			ActingMenu.SelectionLevel selectionLevel,
			ActingMenu.CourtGroupType courtGroupType, String title) {
		LogUtil.portalLogTrace("JudMenuUtil.setActingMenuBtnTitle() called: selectionLevel[" + (selectionLevel == null ? "NULL" : selectionLevel)
				+ "],courtGroupType[" + (courtGroupType == null ? "NULL" : courtGroupType)
				+ "] ,title=" + title);
		if (actingMenu != null) {
			String logAllStr = "";
			List<JudMenuItemVO> menuItemList = ActingMenu.findStaticMenuList();
			if( menuItemList!=null ){
				for( JudMenuItemVO eachVO : menuItemList ){
					logAllStr += getPrintStrActMenuItemVO((ActingMenuItemVO)eachVO);
				}//for( JudMenuItemVO eachVO : menuItemList ){
			}//if( menuItemList!=null ){
			LogUtil.portalLogAll("JudMenuUtil.setActingMenuBtnTitle("+selectionLevel+","+title+") :"+logAllStr);
			actingMenu.setMenuItems("HOME", null, null, menuItemList);
			actingMenu.setMenuBtnName(selectionLevel, courtGroupType, title);
		}
	}

	private static void doMenuItemService(final JudPortalOpenTabEvent portalOpenTabEvent,final String pageCd, String projCd, String actingUserName, String courtGroupKey, final CourtGroupType courtGrpType, final PortalMenuConfigVO menuCfgVO, String actingUserXML, final String defaultURL){
			// The cache key is computed here, before the async call, from the same inputs
			// checkMenuBeforeTabAction used. A successful reply is therefore cached under the key
			// that earlier missed.
			final String grpNamewithCourtGrp = JudMenuUtil.getGrpNameKey(actingUserName, courtGroupKey, menuCfgVO.getGroupName());

			String courtCode = null;
			String courtLevelCode = null;
			String courtGroupCode = null;
			// Without a type, all three court parts are sent as null even if a key is present.
			if( courtGrpType!=null ){
				courtGroupCode = JudMenuUtil.getCourtGrpValueByOptionKey(courtGroupKey, CourtGroupType.COURT_GROUP);
				courtCode = JudMenuUtil.getCourtGrpValueByOptionKey(courtGroupKey, CourtGroupType.COURT_CODE);
				courtLevelCode = JudMenuUtil.getCourtGrpValueByOptionKey(courtGroupKey, CourtGroupType.COURT_LEVEL);
			}//if( courtGrpType!=null ){

			JudPortalUtil.getPortalService().findMenuList(actingUserXML, courtCode, courtLevelCode, courtGroupCode, menuCfgVO.getProjCdList(), menuCfgVO.getMenuEndpoint(), new AsyncCallback<List<MenuItemVO>> () {
				String intLogTitle = "Check Portal Menu Config for ["+projCd+"] Tab";
				StringBuffer intLog = null;
				// On failure nothing is cached, so the next check for this tab calls the service
				// again. The menu is hidden and, if a tab event exists, the unauthorised page is
				// loaded instead of the tab.
				public void onFailure(Throwable caught){
					intLog = LogUtil.appendLog(intLog, "Got Exception in RPC call: "+caught.getMessage());
					LogUtil.portalLogError("JudPortalClientGrpSelectionFlow.checkMenuBeforeTabAction(): Call RPC got failure: caught="+caught.getMessage());
					JudMenuUtil.hideMenu();
					if( portalOpenTabEvent!=null ){
						JudPortalUtil.loadJudUnauthTab(pageCd, projCd, "Portal Error: Fail to retrieve menu function(s).", portalOpenTabEvent.getTabOpt(), defaultURL);
						intLog = LogUtil.appendLog(intLog, "Load Unauthorised page: Portal Error: Fail to retrieve menu function(s)");
						LogUtil.portalLogAll("JudPortalClientGrpSelectionFlow.checkMenuBeforeTabAction(): Load Jud Unauth Tab: Portal Error: Fail to retrieve menu function(s).");
					}
					LogUtil.serverRemoteLog(intLogTitle, (intLog!=null)?intLog.toString():"NULL");
				}
				@Override
				public void onSuccess(List<MenuItemVO> result) {
					List<JudMenuItemVO> returnResult = new ArrayList<JudMenuItemVO>();
					// A null result is cached as an empty list, so later checks use the "no
					// functions" branch without calling the service again until cleanOutAllData
					// runs.
					if( result==null ){
						intLog = LogUtil.appendLog(null, "Menu functions returned NULL");
						LogUtil.portalLogAll("JudPortalClientGrpSelectionFlow.checkMenuBeforeTabAction(): Call RPC got success: result=null");
					}//if( result==null ){
					else{
						// Each returned item is added as a JudMenuItemVO, so the service's items
						// must be of that type.
						for( JudMenuItemVO eachVO : result ){
							returnResult.add(eachVO);
						}
					}

					JudMenuUtil.addMenuItemVO(grpNamewithCourtGrp, returnResult);
					if( returnResult.size()==0 ){
						intLog = LogUtil.appendLog(intLog, "No menu functions returned");
						LogUtil.portalLogAll("JudPortalClientGrpSelectionFlow.checkMenuBeforeTabAction(): Call RPC got success: result.size=0");
						JudMenuUtil.hideMenu();
						if( portalOpenTabEvent!=null ){
							JudPortalUtil.loadJudUnauthTab(pageCd, projCd, "No menu function(s) found.", portalOpenTabEvent.getTabOpt(), defaultURL);
							intLog = LogUtil.appendLog(intLog, "Load Unauthorised page: No menu function(s) found.");
							LogUtil.portalLogAll("JudPortalClientGrpSelectionFlow.checkMenuBeforeTabAction(): Load Jud Unauth Tab: No menu function(s) found.");
						}
					}//if( returnResult.size()==0 ){
					else{
						intLog = LogUtil.appendLog(null, "Menu functions retrieved, show menu content");
						LogUtil.portalLogAll("JudPortalClientGrpSelectionFlow.checkMenuBeforeTabAction(): menuItemVOList.size()>0, show menu content");
						// Loads the fetched items into the menu, then shows it; this matches the
						// cache-hit branch of checkMenuBeforeTabAction.
						JudMenuUtil.getJudMenu().setMenuItems(pageCd, menuCfgVO.getMenuTitle(), MenuColor.matchValueOf(menuCfgVO.getMenuColor()), returnResult);
						JudMenuUtil.showMenu();

						if( portalOpenTabEvent!=null ){
							// fire the delay event.
							portalOpenTabEvent.setIssuer(Issuer.JUD_MENU_RESULT);
							// The original tab event is fired again, this time marked as issued by
							// the menu result.
							GWTEventUtil.firePortalEvent(portalOpenTabEvent);
							LogUtil.portalLogAll("JudMenuUtil.checkMenuBeforeTabAction(): Fired portalOpenTabEvent");
						}
					}//else{
					LogUtil.serverRemoteLog(intLogTitle, (intLog!=null)?intLog.toString():"NULL");
				}
			});

	}

	/**
	 * Looks up the acting user's XML by name before delegating; the XML, not the name, is what the
	 * service receives.
	 */
	protected static void doMenuItemUpdateViaService(final JudPortalOpenTabEvent portalOpenTabEvent,final String pageCd, String projCd, String actingUserName, String courtGroupKey, CourtGroupType courtGrpType, PortalMenuConfigVO menuConfigVO, final String defaultURL){
			//get acting user XML
			String actingUserXML = JudPortalUtil.getActingUserXML(actingUserName);
			doMenuItemService(portalOpenTabEvent, pageCd, projCd, actingUserName, courtGroupKey, courtGrpType, menuConfigVO, actingUserXML, defaultURL);
	}

	/**
	 * Reads the court key, type and acting name once at the start, so all later steps use one
	 * consistent snapshot. Without a menu configuration the menu is hidden and the event is
	 * re-fired, so the tab opens without a menu. With a cached list, an empty list loads the
	 * unauthorised page and a non-empty one shows the menu and re-fires the event. A cache miss
	 * hands off to the async service, whose callback finishes the work later.
	 */
	public static void checkMenuBeforeTabAction(final JudPortalOpenTabEvent portalOpenTabEvent, final String pageCd, String projCd,
			boolean isSlideAction, ActionType actionType, DisplayType displayType, final String defaultURL) {
			String courtGrpKey = getUsrCourtGrpKey();
			String actingName = getActingUserName();
			CourtGroupType courtGrpType = getCourtGroupType();
			String intLogTitle = "Check Portal Menu Config for actingName["+actingName+"] , courtGrpKey["+courtGrpKey+"], projCd["+projCd+"] Tab";
			StringBuffer intLog = null;
		try {
			LogUtil.portalLogTrace("JudMenuUtil.checkMenuBeforeTabAction() called: actingName["+actingName+"] ,courtGrpKey="+courtGrpKey+",portalOpenTabEvent="+(portalOpenTabEvent)
					+", pageCd="+(pageCd)
					+", projCd="+projCd+", isSlideAction="+(isSlideAction)
					+", actionType="+(actionType)+", displayType="+displayType);

			PortalMenuConfigVO menuCfgVO = JudMenuUtil.getMenuConfigVOByProjCd(projCd);
			if (menuCfgVO != null) {
				intLog = LogUtil.appendLog(intLog, "Tab page ["+projCd+"]: Menu config found");
				LogUtil.portalLogAll("JudMenuUtil.checkMenuBeforeTabAction(): menuCfgVO=not null");
				String grpNamewithCourtGrp = JudMenuUtil.getGrpNameKey(actingName, courtGrpKey, menuCfgVO.getGroupName());
				// check menu cache
				List<JudMenuItemVO> menuItemVOList = JudMenuUtil.getMenuItemVOListByGrpName(grpNamewithCourtGrp);

				// Cache miss: any tab event is fired by the service callback, not here.
				if (menuItemVOList == null) {
						intLog = LogUtil.appendLog(intLog, "Menu functions cache["+grpNamewithCourtGrp+"] not found, call Menu Service");
						if( portalOpenTabEvent!=null ){
								// The log so far is sent before the async call and the buffer is
								// cleared, so the closing log only carries text added after this
								// point.
								LogUtil.serverRemoteLog(intLogTitle, (intLog!=null)?intLog.toString():"NULL");
								intLog = null;
						}//if( portalOpenTabEvent!=null ){
						LogUtil.portalLogAll("JudMenuUtil.checkMenuBeforeTabAction(): menuItemVOList=null");
						doMenuItemUpdateViaService(portalOpenTabEvent, pageCd, projCd, actingName, courtGrpKey, courtGrpType, menuCfgVO, defaultURL);
				}//if( menuItemVOList==null ){
				else if( menuItemVOList.size()==0 ){
					intLog = LogUtil.appendLog(intLog, "No menu functions in cache");
					LogUtil.portalLogAll("JudPortalClientGrpSelectionFlow.checkMenuBeforeTabAction(): menuItemVOList.size()=0");
					JudMenuUtil.hideMenu();
					if( portalOpenTabEvent!=null ){
						JudPortalUtil.loadJudUnauthTab(pageCd, projCd, "No menu function(s) found.", portalOpenTabEvent.getTabOpt(), defaultURL);
						intLog = LogUtil.appendLog(intLog, "Load Unauthorisated Page: No menu function(s) found.");
						LogUtil.portalLogAll("JudPortalClientGrpSelectionFlow.checkMenuBeforeTabAction(): Load Jud Unauth Tab: No menu function(s) found.");
					}
				}
				else {
					intLog = LogUtil.appendLog(intLog, "Menu functions found in cache, show menu content");
					LogUtil.portalLogAll("JudPortalClientGrpSelectionFlow.checkMenuBeforeTabAction(): menuItemVOList.size()>0, show menu content");
					JudMenuUtil.getJudMenu().setMenuItems(pageCd, menuCfgVO.getMenuTitle(), MenuColor.matchValueOf(menuCfgVO.getMenuColor()), menuItemVOList);
					JudMenuUtil.showMenu();

					if( portalOpenTabEvent!=null ){
						portalOpenTabEvent.setIssuer(Issuer.JUD_MENU_RESULT);
						// fire the delay event.
						GWTEventUtil.firePortalEvent(portalOpenTabEvent);
						LogUtil.portalLogAll("JudPortalClientGrpSelectionFlow.checkMenuBeforeTabAction(): Fired portalOpenTabEvent");
					}
				}
			} else {
				intLog = LogUtil.appendLog(intLog, "Tab page ["+projCd+"]: No menu configuration found.");
				LogUtil.portalLogAll("JudPortalClientGrpSelectionFlow.checkMenuBeforeTabAction(): menuCfgVO=null");
				JudMenuUtil.hideMenu();
				if( portalOpenTabEvent!=null ){
					// The same event object is re-fired, so its issuer is changed first.
					portalOpenTabEvent.setIssuer(Issuer.JUD_MENU_RESULT);
					// fire the delay event.
					GWTEventUtil.firePortalEvent(portalOpenTabEvent);
					LogUtil.portalLogAll("JudPortalClientGrpSelectionFlow.checkMenuBeforeTabAction(): Fired portalOpenTabEvent");
				}
			}
		} catch (Exception e) {
			intLog = LogUtil.appendLog(intLog, "Got Exception in Portal: "+e.getMessage());
			LogUtil.portalLogError("JudPortalClientGrpSelectionFlow.checkMenuBeforeTabAction(): Exception: " + e.getMessage());
			JudMenuUtil.hideMenu();
			if( portalOpenTabEvent!=null ){
				JudPortalUtil.loadJudUnauthTab(pageCd, projCd, "Portal Error: " + e.getMessage(), portalOpenTabEvent.getTabOpt(), defaultURL);
				LogUtil.portalLogAll("JudPortalClientGrpSelectionFlow.checkMenuBeforeTabAction(): Load Jud Unauth Tab: Portal Error: " + e.getMessage());
				intLog = LogUtil.appendLog(intLog, "Load Unauthorisated Page: "+e.getMessage(), "\n\n");
			}
		}
		// The remote log is only sent when a tab event was given.
		if( portalOpenTabEvent!=null ){
			LogUtil.serverRemoteLog(intLogTitle, (intLog!=null)?intLog.toString():"NULL");
		}
	}

	/**
	 * Builds the acting menu tree. With acting users, one item is made per acting name that has
	 * groups, plus the user's own name added last. A name with exactly one group is a leaf with no
	 * court option; a name with several groups becomes a parent whose children are its court
	 * options. Without acting users, the result is a flat list of the login user's court options.
	 * It returns null when there are neither acting users nor groups, and an empty list when no
	 * acting name has groups.
	 */
	public static List<JudMenuItemVO> findActingMenuList(){
			List<JudMenuItemVO> returnDTOList = null;
			PortalUserVO usrVO = JudPortalUtil.getPortalUserVO();
			// Requires the portal user to be loaded, since it is dereferenced without a null
			// check.
			List<UserActingVO> actingList = usrVO.getUserActingVOList();
			List<UserGroupVO> courtGroupList = usrVO.getUserGroupVOList();

			if( actingList!=null && actingList.size()>0 ){
				Map<String, String> userTitle = JudPortalUtil.getActingUserTitleMap();
				// contain acting user selection list
				List<String> actingLoginNameList = new ArrayList<String>();
				// extract acting user's login name list
				for( UserActingVO eachActingUsr : actingList ){
					actingLoginNameList.add(eachActingUsr.getActingLoginName());
				}
				// add own-self as one acting user
				actingLoginNameList.add(usrVO.getLoginName());

				returnDTOList = new ArrayList<JudMenuItemVO>();
				int itemCnt = 1;
				for( String eachActingUsr : actingLoginNameList ){
					List<UserGroupVO> eachUsrGrpList = JudPortalUtil.getActingUserGroupVOListByUserName(eachActingUsr);
					if( eachUsrGrpList!=null && eachUsrGrpList.size()>0 ){
						ActingMenuItemVO menuDto;
						String eachActingUserName = eachActingUsr;
						String labName = "";
						if( userTitle!=null ){
							// A name missing from the title map gives a null label. The item then
							// takes its name from the court description, which is empty because no
							// court key is passed, so the label ends up "".
							labName = userTitle.get(eachActingUserName);
						}//if( userTitle!=null ){
						if( eachUsrGrpList.size()==1 ){
							// With a single group, no court key is stored on the item.
							menuDto = getActingMenuItemVO(labName, labName, labName, eachActingUserName, null, null, itemCnt);
							returnDTOList.add(menuDto);
							itemCnt++;
						}//if( eachUsrGrpList.size()==1 ){
						else{
							// Passing "ALL" keeps only groups whose own app code is "ALL", as the
							// filter in the builder works.
							Map<String, String> groupList = getCourtGroupSelectionOptionListByUserGroupVO("ALL", eachUsrGrpList);
							menuDto = getActingMenuItemVO(labName, labName, labName, eachActingUserName, null, null, itemCnt);
							itemCnt++;
							int subItemCnt = 1;
							List<ActingMenuItemVO> subList = new ArrayList<ActingMenuItemVO>();
							if( groupList!=null ){
								for( String eachKey : groupList.keySet() ){
									ActingMenu.CourtGroupType groupType = getCourtGrpTypeByOptionKey(eachKey);
									ActingMenuItemVO subMenuDto = getActingMenuItemVO(eachActingUserName, eachKey, groupType, itemCnt);
									subList.add(subMenuDto);
									subItemCnt++;
								}//for( String eachKey : groupList.keySet() ){
							}//if( groupList!=null ){
							menuDto.setChildren(subList);
							returnDTOList.add(menuDto);

						}//else{
					}//if( eachUsrGrpList!=null && eachUsrGrpList.size()>0 ){
				}//for( String eachActingUsr : actingLoginNameList ){
			}//if( actingList!=null && actingList.size()>0 ){
			else{
				// else, get court group only since no acting user added.
				if( courtGroupList!=null && courtGroupList.size()>0 ){
						// Same "ALL" filter as above, applied to the login user's groups. The
						// builder never returns null, so the loop is safe.
						Map<String, String> groupList = getCourtGroupSelectionOptionListByUserGroupVO("ALL", courtGroupList);
						returnDTOList = new ArrayList<JudMenuItemVO>();
						int itemCnt = 1;
						for( String eachKey : groupList.keySet() ){
							ActingMenu.CourtGroupType groupType = getCourtGrpTypeByOptionKey(eachKey);
							// A null user name marks these items as court options for the login
							// user.
							ActingMenuItemVO menuDto = getActingMenuItemVO(null, eachKey, groupType, itemCnt);
							returnDTOList.add(menuDto);
							itemCnt++;
						}//for( String eachKey : groupList.keySet() ){
				}//if( courtGroupList!=null && courtGroupList.size()>0 ){
			}
		return returnDTOList;
	}

	/**
	 * With no display names given, the label comes from the court description.
	 */
	private static ActingMenuItemVO getActingMenuItemVO(String userName, String courtGrp, CourtGroupType groupType, int seqNo){
			return getActingMenuItemVO(null, null, null, userName, courtGrp, groupType, seqNo);
	}

	/**
	 * Sets the court key and type only when both are given. The label is the three display names
	 * when any of them is non-null. Otherwise it is the court description for the key's part
	 * matching the type, falling back to the raw code, and then to "".
	 */
	private static ActingMenuItemVO getActingMenuItemVO(String displayNameE, String displayNameS, String displayNameT, String userName, String courtGrpOptKey, CourtGroupType groupType, int seqNo){
			ActingMenuItemVO menuDto = new ActingMenuItemVO();
			menuDto.setUserName(userName);
			String ccDesc = "";
			String cGDesc = "";
			if( courtGrpOptKey!=null && groupType!=null ){
				switch( groupType ){
					case COURT_CODE:
							cGDesc = getCourtGrpValueByOptionKey(courtGrpOptKey, CourtGroupType.COURT_CODE);
							ccDesc = JudPortalUtil.getCourtCdDescByCourtCd(cGDesc);
							break;
					case COURT_LEVEL:
							cGDesc = getCourtGrpValueByOptionKey(courtGrpOptKey, CourtGroupType.COURT_LEVEL);
							ccDesc = JudPortalUtil.getCourtLvDescByCourtLvCd(cGDesc);
							break;
					case COURT_GROUP:
							cGDesc = getCourtGrpValueByOptionKey(courtGrpOptKey, CourtGroupType.COURT_GROUP);
							ccDesc = JudPortalUtil.getCourtGroupDescByGroupCd(cGDesc);
							break;
					default:
						break;
				}
				menuDto.setCourtGroup(courtGrpOptKey);
				menuDto.setCourtGroupType(groupType);
			}
			// The display names count as given when even one of them is non-null; the others are
			// then stored as null.
			if( displayNameE==null && displayNameS==null && displayNameT==null ){
				if( ccDesc!=null && !ccDesc.isEmpty() ){
					menuDto.setEngName(ccDesc);
					menuDto.setSimpChiName(ccDesc);
					menuDto.setTradChiName(ccDesc);
				}
				else{
					menuDto.setEngName(cGDesc);
					menuDto.setSimpChiName(cGDesc);
					menuDto.setTradChiName(cGDesc);
				}
			}
			else{
				menuDto.setEngName(displayNameE);
				menuDto.setSimpChiName(displayNameS);
				menuDto.setTradChiName(displayNameT);
			}
			menuDto.setSeqNo(seqNo);
		return menuDto;
	}

	/**
	 * True when at least one acting entry has acting-user XML. The loop does not stop early, but
	 * the result is the same.
	 */
	public static boolean isActingAvailable(){
		boolean isAvailable = false;
		PortalUserVO pUsrVO = JudPortalUtil.getPortalUserVO();
		if( pUsrVO!=null && pUsrVO.getUserActingVOList()!=null && pUsrVO.getUserActingVOList().size()>0 ){
			for( UserActingVO eachActingUsr : pUsrVO.getUserActingVOList() ){
				String actingUsrXML = JudPortalUtil.getActingUserXML(eachActingUsr.getActingLoginName());
				if( actingUsrXML!=null ) {
					isAvailable = true;
				}//if( actingUsrXML!=null ) {
			}//for( UserActingVO eachActingUsr : pUsrVO.getUserActingVOList() ){
		}
		return isAvailable;
	}

	/**
	 * True only when the current groups produce more than one option. This matches
	 * doCourtGroupSelection, which shows its dialog only in that case. The acting user's groups
	 * are used when an acting user is set, otherwise the login user's groups.
	 */
	public static boolean isCourtGroupAvailable(String appCd){
		boolean isAvailable = false;
		List<UserGroupVO> currentGroupList = null;
		PortalUserVO pUsrVO = JudPortalUtil.getPortalUserVO();
		if( JudMenuUtil.getActingUserName()!=null && !JudMenuUtil.getActingUserName().isEmpty() ) {
			currentGroupList = JudPortalUtil.getActingUserGroupVOListByUserName(JudMenuUtil.getActingUserName());
		} else if( pUsrVO!=null && pUsrVO.getUserGroupVOList()!=null ){
			currentGroupList = pUsrVO.getUserGroupVOList();
		}
		if( currentGroupList!=null && currentGroupList.size()>0 ){
			Map<String, String> groupList = JudMenuUtil.getCourtGroupSelectionOptionListByUserGroupVO(appCd, currentGroupList);
			if( groupList!=null && !groupList.isEmpty() && groupList.size()>1 ){
				isAvailable = true;
			}
		}//if( currentGroupList!=null && currentGroupList.size()>0 ){
		return isAvailable;
	}


	/**
	 * Clears the configurations, the menu cache, the court key and the acting name. The widgets
	 * and courtGroupType are left as they are.
	 */
	public static void cleanOutAllData() {
		// just reset as NULL for GC
		menuConfigVOList = null;
		menuItemVOMap = null;
		usrCourtGrpKey = null;
		actingUserName= null;
	}

	/**
	 * Null when no key is set or the key's court-code part is "NULL".
	 */
	public static String getSelectedCourtCd() {
		return getCourtGrpValueByOptionKey(getUsrCourtGrpKey(), CourtGroupType.COURT_CODE);
	}
	/**
	 * Null when no key is set or the key's level part is "NULL".
	 */
	public static String getSelectedCourtLevel() {
		return getCourtGrpValueByOptionKey(getUsrCourtGrpKey(), CourtGroupType.COURT_LEVEL);
	}
	/**
	 * Null when no key is set or the key's group part is "NULL".
	 */
	public static String getSelectedCourtGrp() {
		return getCourtGrpValueByOptionKey(getUsrCourtGrpKey(), CourtGroupType.COURT_GROUP);
	}

	/**
	 * Turns the current choice into display text: a court or level description, falling back to
	 * the raw code. A group with no description shows "level-group", or just "group" when no level
	 * is stored. Example: key "NULL__L2__G3" with no group description gives "L2-G3".
	 */
	public static String getSelectedCourtGrpCdDesc() {
		String returnStr = getUsrCourtGrpKey();
		// no court group type selected yet, keep the raw key
		if( courtGroupType==null ){
			return returnStr;
		}
		switch( courtGroupType ){
			case COURT_CODE:
				String tempVal = JudPortalUtil.getCourtCdDescByCourtCd(JudMenuUtil.getSelectedCourtCd());
				returnStr = (tempVal==null)?JudMenuUtil.getSelectedCourtCd():tempVal;
				break;
			case COURT_LEVEL:
				tempVal = JudPortalUtil.getCourtLvDescByCourtLvCd(JudMenuUtil.getSelectedCourtLevel());
				returnStr = (tempVal==null)?JudMenuUtil.getSelectedCourtLevel():tempVal;
				break;
			case COURT_GROUP:
				String levelVal = getCourtGrpValueByOptionKey(JudMenuUtil.usrCourtGrpKey, CourtGroupType.COURT_LEVEL);
				tempVal = JudPortalUtil.getCourtGroupDescByGroupCd(JudMenuUtil.getSelectedCourtGrp());
				returnStr = (tempVal==null)?JudMenuUtil.getSelectedCourtGrp():tempVal;
				returnStr = (tempVal==null)?((levelVal==null)?"":(levelVal+"-"))+returnStr:tempVal;
				break;
			default:
				break;
		}
		return returnStr;
	}

	/**
	 * A key stored as "undefined" (any case) reads as null; an empty string is returned as is,
	 * which is why callers also check isEmpty.
	 */
	public static String getUsrCourtGrpKey() {
		String returnStr = null;
		if( usrCourtGrpKey!=null && !usrCourtGrpKey.equalsIgnoreCase("undefined") ){
			returnStr = usrCourtGrpKey;
		}
		return returnStr;
	}

	/**
	 * Sets the key and its type in one call so they cannot disagree; passing two nulls clears the
	 * court choice.
	 */
	public static void setUsrCourtGrpKeyWithType(String usrCourtGrpKey, CourtGroupType courtGroupType) {
		LogUtil.portalLogAll("JudMenuUtil.setUsrCourtGrpWithType() usrCourtGrpKey["+usrCourtGrpKey+"], courtGroupType["+courtGroupType +"]");
		JudMenuUtil.usrCourtGrpKey = usrCourtGrpKey;
		JudMenuUtil.courtGroupType = courtGroupType;
	}


	/**
	 * The raw field, with no "undefined" filtering, unlike the key getter.
	 */
	public static CourtGroupType getCourtGroupType() {
		return courtGroupType;
	}


	/**
	 * A stored "undefined" (any case) reads as null; an empty string is returned unchanged.
	 */
	public static String getActingUserName() {
		String returnStr = null;
		if( actingUserName!=null && !actingUserName.equalsIgnoreCase("undefined") ){
			returnStr = actingUserName;
		}
		return returnStr;
	}


	/**
	 * Stored as given, so null clears the acting user and the next selection chain asks again.
	 */
	public static void setActingUserName(String actingUserName) {
		JudMenuUtil.actingUserName = actingUserName;
	}

	/**
	 * Log text for one item and, recursively, its children, each on its own line. A null item
	 * returns null, which shows as "null" when concatenated.
	 */
	private static String getPrintStrActMenuItemVO(ActingMenuItemVO vo){
		String loggingDTO = null;
		if( vo!=null ){
			loggingDTO = "";
			loggingDTO += "\nUserName["+vo.getUserName()+"]";
			loggingDTO += ", EngName["+vo.getEngName()+"]";
			loggingDTO += ", CourtGroup["+ vo.getCourtGroup()+"]";
			loggingDTO += ", CourtGroupType["+ vo.getCourtGroupType()+"]";
			loggingDTO += ", SeqNo["+vo.getSeqNo()+"]";
			if( vo.getChildren()!=null && vo.getChildren().size()>0 ){
				for( ActingMenuItemVO eachDto : vo.getChildren() ){
					loggingDTO += "\nChild["+ getPrintStrActMenuItemVO(eachDto)+"]";
				}
			}
		}//if( vo!=null ){
		return loggingDTO;
	}

}
