package hk.dalmevo.portal.view.client.widget.menu;

import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.events.MouseDownEvent;
import com.smartgwt.client.widgets.events.MouseDownHandler;
import com.smartgwt.client.widgets.events.VisibilityChangedEvent;
import com.smartgwt.client.widgets.events.VisibilityChangedHandler;
import com.smartgwt.client.widgets.grid.events.CellOverEvent;
import com.smartgwt.client.widgets.grid.events.CellOverHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.events.ItemClickEvent;
import com.smartgwt.client.widgets.menu.events.ItemClickHandler;
import com.smartgwt.client.widgets.tree.Tree;
import com.smartgwt.client.widgets.tree.TreeNode;

import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.client.constant.PresentType;
import hk.dalmevo.portal.view.client.util.GWTEventUtil;
import hk.dalmevo.portal.view.client.util.JsUtil;
import hk.dalmevo.portal.view.client.util.JudIFrameUtil;
import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.util.LanguageUtil;
import hk.dalmevo.portal.view.client.util.LogUtil;
import hk.dalmevo.portal.view.client.util.ResolutionUtil;
import hk.dalmevo.portal.view.client.vo.JudMenuItemVO;
import hk.dalmevo.portal.view.client.vo.MenuItemVO;
import hk.dalmevo.portal.view.client.vo.PortalProjectVO;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalOpenTabEvent;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * the vertical menu for the judiciary portal page
 */   
public class JudMenu extends HLayout {
	public static final String MENU_ITEM_ATTRIBUTE_E_NAME 			= "J_M_ITEM_E_NAME";
	public static final String MENU_ITEM_ATTRIBUTE_S_NAME 			= "J_M_ITEM_S_NAME";
	public static final String MENU_ITEM_ATTRIBUTE_T_NAME 			= "J_M_ITEM_T_NAME";
	public static final String MENU_ITEM_ATTRIBUTE_UID 				= "J_M_UID";
	public static final String MENU_ITEM_ATTRIBUTE_PAGE_CD 			= "J_M_PAGE_CD";
	public static final String MENU_ITEM_ATTRIBUTE_APP_TYPE 		= "J_M_APP_TYPE";
	public static final String MENU_ITEM_ATTRIBUTE_PRJ_CD 			= "J_M_PRJ_CD";
	public static final String MENU_ITEM_ATTRIBUTE_FID 				= "J_M_FID";
	public static final String MENU_ITEM_ATTRIBUTE_URL 				= "J_M_URL";
	
	public static final String MENU_ITEM_URL_ATTR_KEY_FID 			= "fid";
	
	public static final int MENU_SLIDEIN_PX = 2;
	public static final int MENU_WIDTH = 170;
	
	
	/**
	 * the main menu UI object
	 */
	Menu mCategory;
	
	/**
	 * the list of menu item VO objects
	 */
	List<Object> menuItems;
	
	/**
	 * the page code of this menu belong to
	 */
	String pageCd;
	
	String menuTitle;
	MenuColor menuColor; 
	
	/**
	 * the language switch button
	 */
	Img slideTChineseLanImg, slideSChineseLanImg, slideLanImg;
	
	/**
	 * the label to display the header of the menu
	 */
	Label menuHeaderLabel;
	
	/**
	 * the menu should be hidden from the UI
	 */
	boolean isHidden;
	
	/**
	 * the menu is at the slide out status
	 */
	boolean isSlideOut;

	
	
	public enum MenuColor {
		RED	(1, "red"), 
		BLUE(2, "blue"), 
		CYAN(3, "cyan"), 
		PURPLE(4, "purple"), 
		GREEN(5, "green");
		
		private final String colorName;
		private final int colorKey;		
		
		private MenuColor(int colorKey, String colorName) {
			this.colorName = colorName;
			this.colorKey = colorKey;
		}
	    
		public String getColorName() {
			return this.colorName;
		}   
		
		public int getColorKey() {
			return this.colorKey;
		}
		
		/**
		 * Matches a colour name ignoring case, for example "blue" gives BLUE. It returns null for
		 * null or unknown names instead of throwing.
		 */
		public static MenuColor matchValueOf(String compareVal) {
			MenuColor returnType = null;
			try {
				if (compareVal != null) {
					compareVal = compareVal.toUpperCase();
					returnType = MenuColor.valueOf(compareVal);
				}
			} catch (Exception e) {}
			return returnType;
		}
		
	}


	
	
	/**
	 * Constructor of JudMenu
	 * @param menuItems : the list of menu item VO objects
	 */
	public JudMenu(String pageCdL, String menuTitle, MenuColor menuColor, List<Object> menuItems) {
		super();
		try {
			this.pageCd = pageCdL;
			this.menuColor = menuColor;
			this.menuTitle = menuTitle;
			this.menuItems = menuItems;
			createJudMenu();
			// init all the relevant objects in the page
			configPageLanguage(LanguageUtil.getPageLanguage());
		} catch (Exception e) {
			LogUtil.portalLogError("JudMenu constructor error: " + e.getMessage());
		}
	}
	
	
	public void createJudMenu() {
		try {
			createLayout();
		} catch (Exception e) {
			LogUtil.portalLogError("JudMenu.createJudMenu() error: " + e.getMessage());
		}
	}
	
	
	protected void createLayout() {
		setMembersMargin(10);
		setStyleName("fly_menu");
		setLeft(0);
		setWidth("*");
		setHeight("*");
				
		mCategory = new Menu();
		mCategory.setShowIcons(false);
		mCategory.setShowKeys(false);
		mCategory.setStyleName("fly_menu_pan");
		mCategory.setCanSelectParentItems(true);
		mCategory.setWidth(MENU_WIDTH + "px"); 
		mCategory.setLeft(0);
		// Allows 3px beyond MENU_WIDTH, so the menu may reach 173px when cells wrap.
		mCategory.setMaxWidth(MENU_WIDTH+3);
		mCategory.setWrapCells(Boolean.TRUE);
		mCategory.setHeight("*");
		mCategory.setOverflow(Overflow.VISIBLE);
		
		// The colour is applied again on each cell hover, which restores the menu's colour if
		// another JudMenu on the page has replaced the shared style names.
		mCategory.addCellOverHandler(new CellOverHandler() {
			public void onCellOver(CellOverEvent event) {
				setMenuColor(menuColor);
			}
		});
		
    	mCategory.addItemClickHandler(new ItemClickHandler() {
    		public void onItemClick(ItemClickEvent event) {
    	    	TreeNode itemNode = new TreeNode(event.getRecord().getJsObj()); 
    	    	String fromUid 			= itemNode.getAttributeAsString(MENU_ITEM_ATTRIBUTE_UID);
    	    	String pageCdL 			= itemNode.getAttributeAsString(MENU_ITEM_ATTRIBUTE_PAGE_CD);
    	    	String appTypeStr 		= itemNode.getAttributeAsString(MENU_ITEM_ATTRIBUTE_APP_TYPE);
    	    	String prjCd 			= itemNode.getAttributeAsString(MENU_ITEM_ATTRIBUTE_PRJ_CD);
    	    	String fCode 			= itemNode.getAttributeAsString(MENU_ITEM_ATTRIBUTE_FID);
    	    	String prjUrl 			= itemNode.getAttributeAsString(MENU_ITEM_ATTRIBUTE_URL);
    	    	
    	    	AppType appType = AppType.matchValueOf(appTypeStr);
    	    	
    			// Only nodes with a function code open a tab. Parent nodes and items that are not
    			// MenuItemVO have no fid, so clicking them only expands the menu.
    			if (fCode != null && !fCode.isEmpty()) {	
    				LogUtil.portalLogDebug("Menu item clicked: pageCd=" + pageCdL + ", projCd=" + prjCd + ", fid=" + fCode + ", prjUrl=" + prjUrl);
    				LogUtil.serverRemoteLog("Menu Clicked", "Menu function clicked: [projCd=" + prjCd + ", fid=" + fCode + ", prjUrl=" + prjUrl + "]");
    				
    				LogUtil.serverRemoteActivityLog("portal.menu" + " " + "[projCd=" + prjCd + ", fid=" + fCode + ", prjUrl=" + prjUrl + "]");
    				JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.JUD_MENU;
    				// launch the opentab event
    				JudPortalOpenTabEvent portalEvent = new JudPortalOpenTabEvent(issuer, fromUid, JudIFrameUtil.genUniqueUid(PresentType.TAB), 
    						appType, pageCdL, prjCd, prjUrl, fCode, JudPortalUtil.POPTAL_TAB_OPT_FOCUS_ALLOW_CLOSE, null);
    				GWTEventUtil.firePortalEvent(portalEvent);
    			}
    		}
    	});
    	
    	mCategory.addVisibilityChangedHandler(new VisibilityChangedHandler() {
    		public void onVisibilityChanged(VisibilityChangedEvent event) {
    			// When the menu is hidden by any route, it is parked off screen again, so the
    			// slide button's state does not go stale.
    			if (event != null && event.getIsVisible() == false) {
    				setMenuInPosistion();
    				isSlideOut = false;
    			}
    		}
    	});
    	
    	
    	
    	VLayout vLayout = new VLayout();

    	// create the title of the menu
    	menuHeaderLabel = new Label();
    	menuHeaderLabel.setStyleName("fly_menu_header");
    	menuHeaderLabel.setContents(menuTitle);
    	menuHeaderLabel.setHeight("*");
    	menuHeaderLabel.setWidth(MENU_WIDTH + "px");
    	vLayout.addMember(menuHeaderLabel);    	
    	vLayout.addMember(mCategory);
    	
    	VLayout labelLayout = new VLayout();
    	labelLayout.setHeight100();
    	labelLayout.setWidth("25px");
    	labelLayout.setStyleName("fly_menu_btn_pan");
    	labelLayout.setLeft(MENU_WIDTH + "px");
    	
    	Img slideMenuImg = new Img(ResolutionUtil.getImageLocation(false) + "icon/menu_icon.png");
    	slideMenuImg.setStyleName("fly_menu_btn");
    	slideMenuImg.setHeight("48px");
    	slideMenuImg.setWidth("24px");
    	
    	slideMenuImg.addClickHandler(new ClickHandler() {
    		public void onClick(ClickEvent event) {
    			// Toggles between the slid-out and slid-in states. isSlideOut is the only record
    			// of which one is current.
    			if (isSlideOut) {
    				doSlideInMenu();
    			} else {
    				doSlideOutMenu();
    			}
    		}
    	});
    	
    	VLayout labelBtnImgLayout = new VLayout();
    	labelBtnImgLayout.setHeight("55px");
    	labelBtnImgLayout.setWidth("100%");
    	labelBtnImgLayout.setStyleName("fly_menu_btn_img");
    	labelBtnImgLayout.addMember(slideMenuImg);
    	
    	labelLayout.addMember(labelBtnImgLayout);
    	
    	slideTChineseLanImg = new Img(ResolutionUtil.getImageLocation(false) + "icon/menu_lang_t_icon.png");
    	slideTChineseLanImg.setStyleName("fly_menu_lan_t_btn");
    	slideTChineseLanImg.setHeight("20px");
    	slideTChineseLanImg.setWidth("20px");
    	slideTChineseLanImg.addMouseDownHandler(new MouseDownHandler() {
    		public void onMouseDown(MouseDownEvent event) {
    			configPageLanguage(LanguageUtil.PageLanguage.TRADITIONAL_CHINESE);
    		}
    	});
    	
    	slideSChineseLanImg = new Img(ResolutionUtil.getImageLocation(false) + "icon/menu_lang_s_icon.png");
    	slideSChineseLanImg.setStyleName("fly_menu_lan_s_btn");
    	slideSChineseLanImg.setHeight("20px");
    	slideSChineseLanImg.setWidth("20px");
    	slideSChineseLanImg.addMouseDownHandler(new MouseDownHandler() {
    		public void onMouseDown(MouseDownEvent event) {
    			configPageLanguage(LanguageUtil.PageLanguage.SIMPLIFIED_CHINESE);
    		}
    	});
    	
    	slideLanImg = new Img(ResolutionUtil.getImageLocation(false) + "icon/menu_lang_e_icon.png");
    	slideLanImg.setStyleName("fly_menu_lan_btn");
    	slideLanImg.setHeight("20px");
    	slideLanImg.setWidth("20px");
    	slideLanImg.addMouseDownHandler(new MouseDownHandler() {
    		public void onMouseDown(MouseDownEvent event) {
    			configPageLanguage(LanguageUtil.PageLanguage.ENGLISH);
    		}
    	});
    	
    	// These two small labels act as spacers under the slide button.
    	Label spLabel = new Label(" ");
    	spLabel.setWidth("1px");
    	spLabel.setHeight("2px");
    	labelLayout.addMember(spLabel);
    	
    	Label sp1Label = new Label(" ");
    	sp1Label.setWidth("1px");
    	sp1Label.setHeight("2px");
    	labelLayout.addMember(sp1Label);
    	
    	labelLayout.addMember(slideTChineseLanImg);
    	labelLayout.addMember(slideSChineseLanImg);
    	labelLayout.addMember(slideLanImg);
    	
    	vLayout.setWidth(MENU_WIDTH + "px");
    	vLayout.setHeight("*");
    	vLayout.setLeft(0);
    	
    	addMember(vLayout);
    	addMember(labelLayout);
    	setVisible(false);
    	// move the menu out from the left
    	animateMove(-(mCategory.getWidth()+MENU_SLIDEIN_PX), null);
    	
    	if (menuItems != null) {
    		setJudMenuItems(pageCd, menuTitle, menuColor, menuItems);
    	}
	}
	
	
	/**
	 * config all the relevant language object in the menu object, according to the language.
	 */
	public void configPageLanguage(LanguageUtil.PageLanguage pLanguage) {
		if (pLanguage != null) {
			switch (pLanguage) {
			case TRADITIONAL_CHINESE:
				LanguageUtil.setPageLanguage(pLanguage);
				setTraditionalChineseLanguage();
				break;
			case SIMPLIFIED_CHINESE:
				LanguageUtil.setPageLanguage(pLanguage);
				setSimplifiedChineseLanguage();
				break;
			case ENGLISH:
				LanguageUtil.setPageLanguage(pLanguage);
				setEnglishLanguage();
				break;
			// An unknown language shows the English buttons but leaves the stored page language
			// unchanged.
			default:
				setEnglishLanguage();
				break;
			}
			// The tree is rebuilt after the language is stored, because
			// getMenuTreeNodeByMenuItemVO reads LanguageUtil.getPageLanguage() to pick each item's
			// name.
			setJudMenuItems(pageCd, menuTitle, menuColor, menuItems);
		}
	}
	
	
	/**
	 * Each language hides only its own button, so the user can switch only to the other two
	 * languages.
	 */
	private void setTraditionalChineseLanguage() {
		slideTChineseLanImg.setVisible(Boolean.FALSE);
		slideSChineseLanImg.setVisible(Boolean.TRUE);
		slideLanImg.setVisible(Boolean.TRUE);
	}
	
	
	private void setSimplifiedChineseLanguage() {
		slideTChineseLanImg.setVisible(Boolean.TRUE);
		slideSChineseLanImg.setVisible(Boolean.FALSE);
		slideLanImg.setVisible(Boolean.TRUE);
	}

	
	private void setEnglishLanguage() {
		slideTChineseLanImg.setVisible(Boolean.TRUE);
		slideSChineseLanImg.setVisible(Boolean.TRUE);
		slideLanImg.setVisible(Boolean.FALSE);
	}
	
	
			
	/**
	 * slide out the menu (to see the menu) and stayed at the UI
	 */
	public void doSlideOutMenu() {
		try {
			mCategory.show();
			// setVisible is needed as well as show(), because createLayout hides the whole layout,
			// not only the inner menu.
			setVisible(true);
			// slide in into the view after button click
			animateMove(0, null);
			isSlideOut = true;
		} catch (Exception e) {}
	}
	
	
	public void setMenuInPosistion() {
		// Uses the same offset as the first animateMove, but places the menu directly without
		// animating it.
		setLeft(-(mCategory.getWidth()+MENU_SLIDEIN_PX));
	}
	
	/**
	 * slide in the menu (menu is invisible)
	 */
	public void doSlideInMenu() {
		try {	
			mCategory.show();
			// move the menu out of the view to the left
			setMenuInPosistion();
			isSlideOut = false;
		} catch (Exception e) {}
	}
	
	
	public void doShowMenu() {
		try {
			// isHidden records an explicit hide request apart from the widget's own visibility,
			// which the slide methods also change.
			isHidden = Boolean.FALSE;
			setVisible(Boolean.TRUE);
		} catch (Exception e) {}
	}
	
	public boolean isHiddenMenu() {
		return this.isHidden;
	}
	
	public void doHiddenMenu() {
		try {
			isHidden = Boolean.TRUE;
			setVisible(Boolean.FALSE);
		} catch (Exception e) {}
	}
	
	/**
	 * set the menu to be opened or not open 
	 * @param isOpend - Boolean.TRUE will open the menu; 
	 *                - Boolean.FALSE will not open the menu
	 */
	public void doShowMenu(boolean isOpend) {
		try {
			setVisible(Boolean.TRUE);
			if (isOpend) {
				doSlideOutMenu();
			} else {
				doSlideInMenu();
			}
		} catch (Exception e) {}
	}
	
	
	public String getMenuTitle() {
		return menuTitle;
	}


	/**
	 * A null title hides the header label instead of showing empty text.
	 */
	public void setMenuTitle(String menuTitle) {
		if (menuTitle != null) {
			menuHeaderLabel.setVisible(Boolean.TRUE);
			menuHeaderLabel.setContents(menuTitle);
		} else {
			menuHeaderLabel.setVisible(Boolean.FALSE);
		}
		this.menuTitle = menuTitle;
	}

	public MenuColor getMenuColor() {
		return menuColor;
	}
	
	/**
	 * config the menu color.
	 * after calling this method, all related style sheet class name relating to menu in the page will be replaced.
	 * @param menuColor
	 */
	public void setMenuColor(MenuColor menuColor) {
		this.menuColor = menuColor;
		if (menuColor != null) {
			mCategory.setStyleName("fly_menu_pan_" + menuColor.getColorName());
			// Renames the base style on every element in the page, not just this menu, so all
			// menus share one colour.
			JsUtil.changeAllStyleName("fly_menu_pan", "fly_menu_pan_" + menuColor.getColorName());
			
			// Class names of every other colour are moved to this colour too, so only one colour
			// suffix stays in the page. A failure on one colour is logged and does not stop the
			// rest.
			for (MenuColor eachColor : MenuColor.values()) {
				// replace the style of every other menu color with the current one
				if (!eachColor.equals(menuColor)) {
					try {
						JsUtil.changeAllStyleName("fly_menu_pan_" + eachColor.getColorName(), "fly_menu_pan_" + menuColor.getColorName());
					} catch (Exception e) {
						LogUtil.portalLogError("JudMenu.setMenuColor() [" + menuColor + "], err:" + e.getMessage());
					}
				}
			}
		} else {
			// set the color to default
			mCategory.setStyleName("fly_menu_pan");
			// With a null colour, every colour suffix goes back to the plain base style. menuColor
			// is null here, so the equals check never skips a colour.
			for (MenuColor eachColor : MenuColor.values()) {
				// replace the style of every menu color with the default one
				if (!eachColor.equals(menuColor)) {
					try {
						JsUtil.changeAllStyleName("fly_menu_pan_" + eachColor.getColorName(), "fly_menu_pan");
					} catch (Exception e) {
						LogUtil.portalLogError("JudMenu.setMenuColor() [" + menuColor + "], err:" + e.getMessage());
					}
				}
			}
		}
	}
	
	
	
	private void setMenuTreeItem(Tree menuItems) {
		if (menuItems != null) {
			if (mCategory.isCreated()) {
				setCreatedMenuTree(mCategory, menuItems);
			} else {
				mCategory.setData(menuItems);
			}
		}
	}
	
	/**
	 * SmartGWT 2.5's Menu takes a Tree as its data only when it is created; a menu already created
	 * gets the Tree's top level as its items, each parent item with its children as its submenu.
	 */
	private static native void setCreatedMenuTree(Menu menu, Tree tree) /*-{
		var treeJS = tree.@com.smartgwt.client.core.BaseClass::getOrCreateJsObj()();
		treeJS.getAllNodes().map(function (node) {
			if (treeJS.hasChildren(node)) node.submenu = treeJS.getChildren(node);
		});
		menu.@com.smartgwt.client.widgets.BaseWidget::getOrCreateJsObj()().setData(treeJS.getChildren(treeJS.getRoot()));
	}-*/;
	
	
	private static List<Object> getObjectListByMenuItemVOList(List<JudMenuItemVO> mItems) {
		// Returns null when the input is null, and the menu keeps its previous tree in that case.
		List<Object> oItems = null;
		if (mItems != null) {
			oItems = new ArrayList<Object>();
			for (JudMenuItemVO eachVO : mItems) {
				oItems.add(eachVO);
			}
		}
		return oItems;
	}
	

	public void setMenuItems(String pageCdL, String menuTitle, MenuColor menuColor, List<JudMenuItemVO> mItems) {
		setJudMenuItems(pageCdL, menuTitle, menuColor, getObjectListByMenuItemVOList(mItems));
	}
	
	
	/**
	 * The colour and title are applied before the tree is built. pageCd must be set first, because
	 * configTreeNode copies it onto each node.
	 */
	public void setJudMenuItems(String pageCdL, String menuTitle, MenuColor menuColor, List<Object> mItems) {
		pageCd = pageCdL;
		menuItems = mItems;
		setMenuColor(menuColor);
		setMenuTitle(menuTitle);
		setMenuTreeItem(getMenuTreeItemByMenuItemVO(menuItems));
	}
	
	
	/**
	 * method to transfer the menuItems in the JudMenu object to the Tree object
	 * @return the tree object after parsing the menuItems in JudMenu
	 */
	private Tree getMenuTreeItemByMenuItemVO(List<Object> menuItemList) {
		Tree retVal = null;
		// Returns null for a null or empty list. setMenuTreeItem then leaves the existing menu
		// data unchanged, so clearing the items does not empty the displayed menu.
		if (menuItemList != null && menuItemList.size() > 0) {
			retVal = new Tree();
			TreeNode[] treeNodes = getMenuTreeNodeByMenuItemVO(menuItemList);
			retVal.setData(treeNodes);
		}
		return retVal;
	}
	
	
	/**
	 * the tree nodes of the given menu items.
	 * It will cascade itself to the children's tree nodes
	 * @param menuItemList
	 * @return the tree nodes
	 */
	private TreeNode[] getMenuTreeNodeByMenuItemVO(List<Object> menuItemList) {
		TreeNode[] treeNodes = null;
		if (menuItemList != null && menuItemList.size() > 0) {
			// sort the items by the sequence first, then parse to the simple node list obj 
			List<JudMenuItemVO> menuItems = getSortedMenuItemList(menuItemList);
			
			// The array is sized before nulls are skipped, so a null item leaves a null slot in
			// the returned array rather than shrinking it.
			treeNodes = new TreeNode[menuItems.size()];
			for (int i=0; i<menuItems.size(); i++) {
				JudMenuItemVO eachDTO = menuItems.get(i);
				
				if (eachDTO != null) {
					String itemName = null;
					
					// Names are picked from the current page language when the tree is built, so
					// configPageLanguage has to rebuild the tree for the menu text to change.
					switch (LanguageUtil.getPageLanguage()) {
						case TRADITIONAL_CHINESE:
							itemName = eachDTO.getTradChiName();
							break;
						case SIMPLIFIED_CHINESE:
							itemName = eachDTO.getSimpChiName();
							break;
						case ENGLISH:
							itemName = eachDTO.getEngName();
							break;
						default:
							itemName = eachDTO.getEngName();
							break;
					}
					
					TreeNode tn = new TreeNode(itemName);
					tn = configTreeNode(eachDTO, tn);
					
					treeNodes[i] = tn;
					List<Object> childItems = eachDTO.getObjChildren();
					// Recurses into the children. The children list must hold only JudMenuItemVO
					// items, because getSortedMenuItemList casts each one.
					if (childItems != null && childItems.size() > 0) {
						TreeNode[] childTreeNode = getMenuTreeNodeByMenuItemVO(childItems);
						if (childTreeNode != null) {
							treeNodes[i].setChildren(childTreeNode);
						}
					} 
				} else {
					LogUtil.portalLogWarn("incorrect menu list given. menu item should not be empty , menuItems.get(" + i + ")");
				}
			}
		}
		return treeNodes;
	}
	
	
	/**
	 * the method for SMART GWT dependency to config the tree node data
	 * Sub class can override this method to config the attribute, itemIcon, icon, alt, title, etc for the tree node
	 * @param eachDTO
	 * @param tn
	 * @return
	 */
	protected TreeNode configTreeNode(JudMenuItemVO eachDTO, TreeNode tn) {
		tn.setAttribute(MENU_ITEM_ATTRIBUTE_E_NAME, eachDTO.getEngName());
		tn.setAttribute(MENU_ITEM_ATTRIBUTE_S_NAME, eachDTO.getSimpChiName());
		tn.setAttribute(MENU_ITEM_ATTRIBUTE_T_NAME, eachDTO.getTradChiName());
		// A new MENU uid is made each time the tree is rebuilt, which includes every language
		// switch, so node uids do not stay the same across rebuilds.
		tn.setAttribute(MENU_ITEM_ATTRIBUTE_UID, JudIFrameUtil.genUniqueUid(PresentType.MENU));
		tn.setAttribute(MENU_ITEM_ATTRIBUTE_PAGE_CD, this.pageCd);
		
		PortalProjectVO prjVO = null;
		
		String itemUrl = null;
		String appTypeStr = null;
		// Only a MenuItemVO carries a project code, function code and URL. For other items these
		// attributes stay unset, and the app type is set to null.
		if (eachDTO instanceof MenuItemVO) {
			tn.setAttribute(MENU_ITEM_ATTRIBUTE_PRJ_CD, ((MenuItemVO)eachDTO).getProjectCode());
			tn.setAttribute(MENU_ITEM_ATTRIBUTE_FID, ((MenuItemVO)eachDTO).getFunctionCode());
			itemUrl = ((MenuItemVO)eachDTO).getUrl();
			prjVO = JudPortalUtil.getPortalProjectVO(((MenuItemVO)eachDTO).getProjectCode());
		}
		
		if (prjVO != null) {
			appTypeStr = prjVO.getAppType();
		}
		tn.setAttribute(MENU_ITEM_ATTRIBUTE_APP_TYPE, appTypeStr);
		tn.setAttribute(MENU_ITEM_ATTRIBUTE_URL, itemUrl);
		return tn;
	}
	
	
	
	/**
	 * to get the sorted (with the sequence number) list of menu item VO
	 * @param menuItems
	 */
	private List<JudMenuItemVO> getSortedMenuItemList(List<Object> menuItems) {
		List<JudMenuItemVO> sortedList = null;
		if (menuItems != null) {
			sortedList = new ArrayList<JudMenuItemVO>();
			for (Object eachVO : menuItems) {
				int seq = ((JudMenuItemVO)eachVO).getSeqNo();
				// update the current position of the sorted list, by comparing the seq with each compare item
				int sortedPos = 0;
				// Insertion sort that stays stable: the item goes after every entry with an equal
				// or lower seq, so items with the same seqNo keep their input order. For example,
				// seqs 3, 1, 3 come out as 1, 3 (first), 3 (second). Every element must be a
				// JudMenuItemVO, because a null or any other type fails on the cast.
				for (int i=0; i<sortedList.size(); i++) {
					int ckSeq = sortedList.get(i).getSeqNo();
					if (seq >= ckSeq) {
						// update the current position
						sortedPos = i + 1;
					}
				}
				sortedList.add(sortedPos, (JudMenuItemVO)eachVO);
			}
		}
		return sortedList;
	}
	
	
	/**
	 * the method for testing purpose : obtain the local menu items.
	 * @return a local menu items object.
	 */
	private Tree getLocalItemsAsTree() {
		Tree retVal = new Tree();
		TreeNode[] treeNodes = new TreeNode[4];
		
		// menu node for home
		TreeNode tn1 = new TreeNode("Home");
		tn1.setAttribute("J_M_ITEM", "HOME");
		treeNodes[0] = tn1;
		Tree tn1Tree = new Tree();
		TreeNode tn1p1 = new TreeNode("Home1");
		tn1p1.setAttribute("J_M_ITEM", "HOME1");
		TreeNode tn1p2 = new TreeNode("Home2");
		tn1p2.setAttribute("J_M_ITEM", "HOME2");
		tn1Tree.setData(new TreeNode[] {tn1p1, tn1p2});
		treeNodes[0].setChildren(tn1Tree.getAllNodes());
		
		// menu node for iCMS
		TreeNode tn2 = new TreeNode("iCMS");
		tn1.setAttribute("J_M_ITEM", "ICMS");
		treeNodes[1] = tn2;
		Tree tn2Tree = new Tree();
		TreeNode tn2p1 = new TreeNode("iCMS1");
		tn2p1.setAttribute("J_M_ITEM", "ICMS1");
		TreeNode tn2p2 = new TreeNode("iCMS2");
		tn2p2.setAttribute("J_M_ITEM", "ICMS2");
		tn2Tree.setData(new TreeNode[] {tn2p1, tn2p2});
		treeNodes[1].setChildren(tn2Tree.getAllNodes());
		
		TreeNode tn3 = new TreeNode("e-Leave");
		treeNodes[2] = tn3;
		Tree tn3Tree = new Tree();
		TreeNode tn3p1 = new TreeNode("e-Leave1");
		TreeNode tn3p2 = new TreeNode("e-Leave2");
		tn3Tree.setData(new TreeNode[] {tn3p1, tn3p2});
		treeNodes[2].setChildren(tn3Tree.getAllNodes());
		
		treeNodes[3] = new TreeNode("AAA");
		Tree menuServices = new Tree();
		menuServices.setData(new TreeNode[] {
			new TreeNode("BBB", new TreeNode[] {
					new TreeNode("xxx"),
					new TreeNode("yyy")
				}
			),
			new TreeNode("zzz")
		});		
		treeNodes[3].setChildren(menuServices.getAllNodes());
		
		retVal.setData(treeNodes);
		return retVal;
	}
	
	
	public List<Object> getMenuItems() {
		return menuItems;
	}

}
