/*
 * Header menu that shows who the user is currently representing, and which court group is
 * selected, as one button with a drop-down list. findStaticMenuList builds the list items from
 * JudMenuUtil state. configTreeNode copies each item's user name, court group and group type onto
 * its tree node. The click handler reads those values back, clears the matching selection in
 * JudMenuUtil and fires an acting-selection event that returns the portal to HOME. setMenuBtnName
 * picks the label prefix from the selection level and court group type, and hides the button when
 * there is no name. setMenuColor swaps colour-suffixed CSS class names across the page.
 */
package hk.dalmevo.portal.view.client.widget.menu;

import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.grid.events.CellOverEvent;
import com.smartgwt.client.widgets.grid.events.CellOverHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.menu.IconMenuButton;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.events.ItemClickEvent;
import com.smartgwt.client.widgets.menu.events.ItemClickHandler;
import com.smartgwt.client.widgets.tree.TreeNode;

import hk.dalmevo.portal.view.client.util.GWTEventUtil;
import hk.dalmevo.portal.view.client.util.JsUtil;
import hk.dalmevo.portal.view.client.util.JudMenuUtil;
import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.util.LanguageUtil;
import hk.dalmevo.portal.view.client.util.LogUtil;
import hk.dalmevo.portal.view.client.vo.ActingMenuItemVO;
import hk.dalmevo.portal.view.client.vo.JudMenuItemVO;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalActingSelectionEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalChangeActingUserEvent;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

import java.util.ArrayList;
import java.util.List;

public class ActingMenu extends JudMenu{
	/**
	 * Tree-node attribute keys. configTreeNode writes them and the item click handler reads them,
	 * so the two must use the same keys.
	 */
	public final static String MENU_ITEM_ATTRIBUTE_USER_NAME = "J_M_USR_NAME";
	public final static String MENU_ITEM_ATTRIBUTE_COURT_GROUP = "J_M_CT_GRP";
	public final static String MENU_ITEM_ATTRIBUTE_COURT_GROUP_TYPE = "J_M_CT_GRP_T";
	public final static String MENU_TITLE_PREFIX_ACTING = "Represent";
	public final static String MENU_TITLE_PREFIX_COMPRISING_COURT = "Comprising Court";
	public final static String MENU_TITLE_PREFIX_COURT_LEVEL = "Court Level";
	public final static String MENU_TITLE_PREFIX_COURT_GROUP = "Group";
	public final static String MENU_ITEM_TITLE_PREFIX_ACTING = "Represent";
	public final static String MENU_ITEM_TITLE_PREFIX_COMPRISING_COURT = "Comprising Court";
	public final static String MENU_ITEM_TITLE_PREFIX_COURT_LEVEL = "Court Level";
	public final static String MENU_ITEM_TITLE_PREFIX_COURT_GROUP = "Group";
	
	/**
	 * Created in createLayout and hidden until setMenuBtnName receives a non-empty name.
	 */
	private IconMenuButton userMenuBtn;
	private Label lblActingName;
	/**
	 * Optional image shown and hidden together with the menu button; it may be null.
	 */
	private Img sp;
	
	/**
	 * Stored names match the constant names, so matchValueOf and matchKeyOf give the same answers.
	 * For example, both turn " JUD_ACTING " into JUD_ACTING after trimming.
	 */
	public enum SelectionLevel {
		JUD_ACTING("JUD_ACTING", 0)
		,JUD_COMPRISING_COURT("JUD_COMPRISING_COURT", 1); 
		
		private final String selectionLevelName;
		private final Integer selectionLevelId;
		
		SelectionLevel(final String selectionLevelNameP, final Integer selectionLevelId) {
			this.selectionLevelName = selectionLevelNameP;
			this.selectionLevelId = selectionLevelId;
		}
		
		public String getSelectionLevelName() {
			return this.selectionLevelName;
		}
		
		public Integer getSelectionLevelId() {
			return this.selectionLevelId;
		}
		
		/**
		 * Returns null for null or unknown input, because the exception from valueOf is swallowed.
		 */
		public static SelectionLevel matchValueOf(final String compareVal) {
			SelectionLevel returnType = null;
			
			try{
				if (compareVal != null) {
					returnType = SelectionLevel.valueOf(compareVal.trim());
				}
			} catch (Exception ex) {
			}
			
	        return returnType;
	    }
		
		public static SelectionLevel matchKeyOf(final String compareVal) {
			SelectionLevel returnType = null;
			
			try{
				if (compareVal != null) {
					for (SelectionLevel eachE : values()) {
						if (eachE.getSelectionLevelName().equals(compareVal.trim())) {
							returnType = eachE;
							break;
						}
					}
				}
			} catch (Exception ex) {
			}
			
	        return returnType;
	    }
	}
	
	/**
	 * COURT_CODE shares its label with the comprising-court prefix, while COURT_GROUP and
	 * COURT_LEVEL get their own prefixes in setMenuBtnName and findStaticMenuList.
	 */
	public enum CourtGroupType {
		COURT_GROUP("COURT_GROUP", 0)
		,COURT_CODE("COURT_CODE", 1)
		,COURT_LEVEL("COURT_LEVEL", 2);
		
		private final String courtGroupTypeName;
		private final Integer courtGroupTypeId;
		
		CourtGroupType(final String courtGroupTypeNameL, final Integer courtGroupTypeIdL) {
			this.courtGroupTypeName = courtGroupTypeNameL;
			this.courtGroupTypeId = courtGroupTypeIdL;
		}
		
		public String getCourtGroupTypeName() {
			return this.courtGroupTypeName;
		}
		
		public Integer getCourtGroupTypeId() {
			return this.courtGroupTypeId;
		}
		
		public static CourtGroupType matchValueOf(final String compareVal) {
			CourtGroupType returnType = null;
			
			try{
				if (compareVal != null) {
					returnType = CourtGroupType.valueOf(compareVal.trim());
				}
			} catch (Exception ex) {
			}
			
	        return returnType;
	    }
		
		/**
		 * Matches on the numeric id: "2" gives COURT_LEVEL. The input is not trimmed, so " 2", "x"
		 * or "7" all end with null; the parse failures are caught and "7" matches no id.
		 */
		public static CourtGroupType matchIdOf(final String compareVal) {
			CourtGroupType returnType = null;
			
			try{
				if (compareVal != null) {
					final int checkInt = Integer.parseInt(compareVal);
					for (CourtGroupType eachE : values()) {
						if (eachE.getCourtGroupTypeId().intValue() == checkInt) {
							returnType = eachE;
							break;
						}
					}
				}
			} catch (Exception ex) {
			}
			
	        return returnType;
	    }
		
		public static CourtGroupType matchKeyOf(final String compareVal) {
			CourtGroupType returnType = null;
			
			try{
				if (compareVal != null) {
					for (CourtGroupType eachE : values()) {
						if (eachE.getCourtGroupTypeName().equals(compareVal.trim())) {
							returnType = eachE;
							break;
						}
					}
				}
			} catch (Exception ex) {
			}
			
	        return returnType;
	    }
	}
	
	public ActingMenu(
            final String pageCdL,
            final String menuTitle,
            final JudMenu.MenuColor menuColor,
            final List<ActingMenuItemVO> menuItems,
            final Img sp0) {
		// The superclass takes a List<Object>, so the typed list is copied first; a null list
		// stays null.
		super(pageCdL, menuTitle, menuColor, getObjectListByActingMenuItemVOList(menuItems));
		this.sp = sp0;
	}
	
	@Override
	protected void createLayout() {
		setMembersMargin(10);
		setStyleName("acting_menu");
        setLeft(0);
        setWidth("*");
        setHeight("*");

        mCategory = new Menu();
        mCategory.setShowIcons(false);
        mCategory.setShowKeys(false);
        mCategory.setStyleName("acting_menu_pan");
        mCategory.setCanSelectParentItems(true);
        mCategory.setWrapCells(Boolean.FALSE);
        mCategory.setOverflow(Overflow.VISIBLE);
        mCategory.addCellOverHandler(new CellOverHandler() {
            public void onCellOver(CellOverEvent event) {
            	// Reapplies the current colour when the pointer moves over a cell, so newly drawn
            	// menu cells pick up the coloured class names.
            	setMenuColor(menuColor);
            }   
        });
        
        
        mCategory.addItemClickHandler(new ItemClickHandler() {
			
			@Override
			public void onItemClick(ItemClickEvent event) {
				// Only the court group attribute decides the branch below. findStaticMenuList sets
				// it to "COURT_SELECTION" on the court item and leaves it null on the acting item.
				final TreeNode node = new TreeNode(event.getRecord().getJsObj());
				final String fromUid = node.getAttributeAsString("J_M_UID");
				final String userName = node.getAttributeAsString(MENU_ITEM_ATTRIBUTE_USER_NAME);
				final String courtCode = node.getAttributeAsString(MENU_ITEM_ATTRIBUTE_COURT_GROUP);
				
				LogUtil.portalLogDebug("ActingMenu item clicked: userName="+userName+", courtCode="+courtCode);
				LogUtil.serverRemoteLog("ActingMenu Clicked", "ActingMenu clicked: [userName="+userName+", courtCode="+courtCode);
				LogUtil.serverRemoteActivityLog("portal.acting.menu [userName="+userName+", courtCode="+courtCode);
				
				boolean allowChange = false;
				
				// Clicking the court item clears only the court group selection, and only when
				// court groups are available for "ICMS". Clicking the acting item clears both the
				// acting user and the court group.
				if (courtCode != null && !courtCode.isEmpty()) {
					if (JudMenuUtil.isCourtGroupAvailable("ICMS")) {
						allowChange = true;
						JudMenuUtil.setUsrCourtGrpKeyWithType(null, null);	
					}
				} else {
					if (JudMenuUtil.isActingAvailable()) {
						allowChange = true;
						JudMenuUtil.setActingUserName(null);	
						JudMenuUtil.setUsrCourtGrpKeyWithType(null, null);	
					}
				}
				
				// The event is fired only when a selection was actually cleared; otherwise the
				// click is just logged.
				if (allowChange) {
			        // Create the Portal Event
					JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.JUD_MENU;
					JudPortalChangeActingUserEvent judEvent = new JudPortalChangeActingUserEvent(
							issuer, fromUid, null, "HOME", null);
			    	JudPortalActingSelectionEvent portalEvent = new JudPortalActingSelectionEvent(
			    			issuer, fromUid, null, "HOME", null, judEvent, Boolean.TRUE);
			    	GWTEventUtil.firePortalEvent(portalEvent);
				} else {
					LogUtil.portalLogDebug("ActingMenu item clicked Action Ignored No availabe for selection: userName="+userName+", courtCode="+courtCode);
				}
			}
		});
        
        final HLayout hLayout = new HLayout();
        
        userMenuBtn = new IconMenuButton();
        userMenuBtn.setMenu(mCategory);
        userMenuBtn.setShowMenuIcon(true);
        userMenuBtn.setWrap(false);
        userMenuBtn.setBaseStyle("userMenu");
        userMenuBtn.setVisible(Boolean.FALSE);
        
        
        lblActingName = new Label();
        // The label is kept tiny and only ever cleared, so the button carries the visible text.
        lblActingName.setWidth("1px");
        lblActingName.setMaxWidth(10);
        lblActingName.setHeight(10);
        lblActingName.setWrap(false);

        lblActingName.setStyleName("portal-header-acting");
        lblActingName.setBorder("0");
        
        hLayout.addMember(lblActingName);
        hLayout.addMember(userMenuBtn);
        
        addMember(hLayout);
        
        setHeight(10);
        setVisible(true); 
        
        // Loads items supplied before layout; without this, the constructor's list would not
        // appear until setActingMenuItems is called.
        if (menuItems != null) {
            setJudMenuItems(pageCd, menuTitle, menuColor, menuItems);
        }
	}

	@Override
	public void configPageLanguage(final LanguageUtil.PageLanguage pLanguage) {
		if (pLanguage != null) {
			switch (pLanguage) {
				case TRADITIONAL_CHINESE:{
					LanguageUtil.setPageLanguage(pLanguage);
					break;
				}
				
				case SIMPLIFIED_CHINESE:{
					LanguageUtil.setPageLanguage(pLanguage);
					break;
				}
				
				case ENGLISH:{
					LanguageUtil.setPageLanguage(pLanguage);
					break;
				}
				default:{
					break;
				}
			}
		}			
		
	}
	
	/**
	 * Example: JUD_COMPRISING_COURT with COURT_LEVEL and "Smith" gives the title "Court Level :
	 * Smith". A null level keeps "Represent : ". An empty or null name clears the title and hides
	 * the button and image. Nothing is changed if createLayout has not built the widgets yet.
	 */
	public void setMenuBtnName(
			final SelectionLevel selectionLevel,
			final CourtGroupType courtGroupType,
			final String labName){
		
		String labStr= MENU_TITLE_PREFIX_ACTING+" : ";
		if (selectionLevel != null) {
			switch (selectionLevel) {
				case JUD_ACTING:{
					labStr= MENU_TITLE_PREFIX_ACTING+" : ";
					break;
				}
				case JUD_COMPRISING_COURT:{
					labStr= MENU_TITLE_PREFIX_COMPRISING_COURT+" : ";
					if (courtGroupType != null) {
						switch (courtGroupType) {
							case COURT_GROUP:{
								labStr= MENU_TITLE_PREFIX_COURT_GROUP+" : ";
								break;
							}
							case COURT_CODE:{
								labStr= MENU_TITLE_PREFIX_COMPRISING_COURT+" : ";
								break;
							}
							case COURT_LEVEL:{
								labStr= MENU_TITLE_PREFIX_COURT_LEVEL+" : ";
								break;
							}
							default:{
								break;
							}
						}
					}
					break;
				}
				default:{
					LogUtil.portalLogError("ActingMenu.setMenuBtnName() Unknown selectionLevel["+selectionLevel+"] ");
					break;
				}
			}
		}
		
		if ((lblActingName != null) && (userMenuBtn != null)) {
			if (labName != null && !labName.isEmpty()) {
				userMenuBtn.setTitle(labStr+labName);
				userMenuBtn.setVisible(Boolean.TRUE);
				if (sp != null) {
					sp.setVisible(Boolean.TRUE);
				}
			} else {
				lblActingName.setContents("");
				userMenuBtn.setTitle("");
				userMenuBtn.setVisible(Boolean.FALSE);
				if (sp != null) {
					sp.setVisible(Boolean.FALSE);
				}
			}
		}
	}

	@Override
	public void setMenuColor(final JudMenu.MenuColor menuColor) {
        this.menuColor = menuColor;
		if (menuColor != null) {
	        mCategory.setStyleName("acting_menu_pan"+"_"+menuColor.getColorName());
	
	        JsUtil.changeAllStyleName(
	        		"acting_menu_pan", 
	        		"acting_menu_pan"+"_"+menuColor.getColorName());
			
			for (MenuColor eachColor : MenuColor.values()) {
				if (!eachColor.equals(menuColor)) {
					try {
						JsUtil.changeAllStyleName(
								"acting_menu_pan"+"_"+eachColor.getColorName(), 
				        		"acting_menu_pan"+"_"+menuColor.getColorName());
					} catch (Exception e) {
						LogUtil.portalLogError("ActingMenu.setMenuColor() ["+menuColor+"], err:"+e.getMessage());
					}
				}
			}
		} else {
	        mCategory.setStyleName("acting_menu_pan");

			for (MenuColor eachColor : MenuColor.values()) {
				if (!eachColor.equals(menuColor)) {
					try {
						JsUtil.changeAllStyleName(
								"acting_menu_pan"+"_"+eachColor.getColorName(), 
								"acting_menu_pan");
					} catch (Exception e) {
						LogUtil.portalLogError("ActingMenu.setMenuColor() ["+menuColor+"], err:"+e.getMessage());
					}
				}
			}
		}
	}
	
	/**
	 * Convenience Method
	 */
	private static List<Object> getObjectListByActingMenuItemVOList(List<ActingMenuItemVO> mItems) {
		List<Object> oItems = null;
		if (mItems != null) {
			oItems = new ArrayList<Object>();
			for (ActingMenuItemVO eachVO : mItems) {
				oItems.add(eachVO);
			}
		}
		return oItems;
	}
	
	/**
	 * Convenience Method 
	 * @param menuTitle
	 * @param pageCdL
	 * @param mColor
	 * @param mItems
	 */
	public void setActingMenuItems(
            final String pageCdL,
            final String menuTitle,
            final JudMenu.MenuColor mColor,
            final List<ActingMenuItemVO> mItems) {
		super.setJudMenuItems(pageCdL, menuTitle, mColor, getObjectListByActingMenuItemVOList(mItems));
	}

	// The menu title cannot be set on the acting menu
	@Override
	public void setMenuTitle(String menuTitle) {
		return ;
	}

	@Override
	protected TreeNode configTreeNode(final JudMenuItemVO eachDTO, TreeNode tn) {
		tn.setAttribute(MENU_ITEM_ATTRIBUTE_USER_NAME, ((ActingMenuItemVO)eachDTO).getUserName());
		tn.setAttribute(MENU_ITEM_ATTRIBUTE_COURT_GROUP, ((ActingMenuItemVO)eachDTO).getCourtGroup());
		CourtGroupType cgType = ((ActingMenuItemVO)eachDTO).getCourtGroupType();
		String typeName = "";
		if (cgType != null) {
			typeName = cgType.getCourtGroupTypeName();
		}
		tn.setAttribute(MENU_ITEM_ATTRIBUTE_COURT_GROUP_TYPE, typeName);
		super.configTreeNode(eachDTO, tn);
		return tn;
	}
	
	/**
	 * Builds at most two items. The acting item comes first when an acting user name is set, and
	 * the court item comes next when both a group key and a group type are set. Sequence numbers
	 * follow the order added: a court item alone gets 1. The Chinese names are the English text
	 * with a fixed prefix.
	 */
	public static List<JudMenuItemVO> findStaticMenuList() {
		List<JudMenuItemVO> returnDTOList = new ArrayList<JudMenuItemVO>();
    	String title = "Unknown";
    	int idxCnt = 1;
    	if (JudMenuUtil.getActingUserName() != null && !JudMenuUtil.getActingUserName().isEmpty()) {
        	// If no title is found for the user name, "Unknown" is shown.
        	final String titleStr = JudPortalUtil.getActingUserTitleByUserName(JudMenuUtil.getActingUserName());
        	if (titleStr != null) {
        		title = titleStr;
        	}
        	
        	ActingMenuItemVO menuDto = new ActingMenuItemVO();
        	menuDto.setEngName(MENU_ITEM_TITLE_PREFIX_ACTING+": " + title);
        	menuDto.setSimpChiName("\u7b80-"+MENU_ITEM_TITLE_PREFIX_ACTING+": "+title);
        	menuDto.setTradChiName("\u7e41-"+MENU_ITEM_TITLE_PREFIX_ACTING+": "+title);
        	menuDto.setUserName(null);
        	menuDto.setCourtGroup(null);
        	menuDto.setSeqNo(idxCnt);

        	returnDTOList.add(menuDto);
        	idxCnt ++;
    	}
    	
    	String retrieveDesc = "Unknown";
    	// The label prefix follows the stored group type, and an empty description falls back to
    	// "Unknown". For example, COURT_GROUP with description "East" gives "Group : East".
    	if (JudMenuUtil.getUsrCourtGrpKey() != null && JudMenuUtil.getCourtGroupType() != null) {
	    	String prefixStr = MENU_ITEM_TITLE_PREFIX_COMPRISING_COURT;
	    	String ccDesc = JudMenuUtil.getSelectedCourtGrpCdDesc();
	    	
	    	switch (JudMenuUtil.getCourtGroupType()) {
		    	case COURT_GROUP:{
		    		prefixStr = MENU_ITEM_TITLE_PREFIX_COURT_GROUP;
		    		break;
		    	}
		    	case COURT_CODE:{
		    		prefixStr = MENU_ITEM_TITLE_PREFIX_COMPRISING_COURT;
		    		break;
		    	}
		    	case COURT_LEVEL:{
		    		prefixStr = MENU_ITEM_TITLE_PREFIX_COURT_LEVEL;
		    		break;
		    	}
		    	default:{
		    		break;
		    	}
	    	}
	    	
	    	if (ccDesc == null || ccDesc.isEmpty()) {
	    		ccDesc = retrieveDesc;
	    	}
	    	
        	ActingMenuItemVO menuDto1 = new ActingMenuItemVO();
        	menuDto1.setEngName(prefixStr+" : " + ccDesc);
        	menuDto1.setSimpChiName("\u7b80-" + prefixStr+" : " + ccDesc);
        	menuDto1.setTradChiName("\u7e41-" + prefixStr+" : " + ccDesc);
        	menuDto1.setUserName(null);
        	menuDto1.setCourtGroup("COURT_SELECTION");
        	menuDto1.setCourtGroupType(JudMenuUtil.getCourtGroupType());
        	menuDto1.setSeqNo(idxCnt);
        	idxCnt ++;
        	returnDTOList.add(menuDto1);
    	}
		return returnDTOList;
	}
}
