package hk.dalmevo.portal.view.client.widget.portal;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.util.JSOHelper;
import com.smartgwt.client.util.JSON;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ResizedEvent;
import com.smartgwt.client.widgets.events.ResizedHandler;
import com.smartgwt.client.widgets.layout.PortalLayout;
import com.smartgwt.client.widgets.layout.Portlet;

import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.util.LogUtil;
import hk.dalmevo.portal.view.client.vo.PortletVO;
import hk.dalmevo.portal.view.client.widget.calendar.JudCalendar;
import hk.dalmevo.portal.view.client.widget.inbox.JudInboxMessagePan;
import hk.dalmevo.portal.view.client.widget.portlet.JudGwtPortlet;
import hk.dalmevo.portal.view.client.widget.portlet.JudPortlet;
import hk.dalmevo.portal.view.client.widget.portlet.JudQuickLinkPortlet;

import java.util.List;

/**
 * Customized portal layout for the home page.
 */
public class JudHomePortalLayout extends PortalLayout {
   
  protected static final int NO_OF_COLUMNS = 2;
  protected static final String COL_0_WIDTH = "65%";
  protected static final String COL_1_WIDTH = "35%";
  protected static final String DEFAULT_PORTLET_HEIGHTS = new String("50%");
  
  protected Portlet[] portlets = null;
  
  /**
   * Parameter constructor.
   * 
   * @param defaultURL - The default URL.
   */
  public JudHomePortalLayout(String defaultURL) {
    // Any failure while building the layout is only logged, so the widget can still be shown half
    // built with some portlets missing or unstyled.
    try {
      initLayout(defaultURL);
    }
    catch(Exception e) {
      LogUtil.portalLogError("HomePortalLayout: " + e.getMessage());
    }
  }

  /**
   * To initialize the portlet layout.
   * 
   * @param defaultURL - The default URL.
   */
  protected void initLayout(String defaultURL) {      
    setMembersMargin(0);
    setLayoutMargin(0);
    setWidth100(); 
    setShowColumnMenus(false);
    setColumnBorder("0px");
    setAttribute("columnProperties", JSON.decode("{overflow:'visible',scrollContainerProperties:{overflow:'visible'}}"), false);
    setOverflow(Overflow.VISIBLE);
    setCanResizeColumns(false);
    setCanResizeRows(false);
    
    //  set correct portlets into the portal layout
    addPortlets(defaultURL);
    
    applyStyle();
    
    // re-set the portlet size shortly after the layout is resized
    addResizedHandler(new ResizedHandler() {           
      // One timer is shared by all resize events of this layout, so each new event restarts the
      // wait.
      Timer resizeTimer = new Timer() {
        public void run() {
          setPortletSize();
        }
      };
      
      public void onResized(ResizedEvent event) {
        // Cancelling first debounces a burst of resize events into a single setPortletSize call
        // 250 ms after the last one.
        resizeTimer.cancel();
        resizeTimer.schedule(250);
      }        
    }); 
  }
  
  /**
   * To add to the portal layout for portlets.
   */
  private void addPortlets(String defaultURL) {
    // A null list gives an empty portlets array, so applyStyle, setPortletSize and
    // removeAutoRemovePortlets then loop over nothing.
    List<PortletVO> homePortlets = JudPortalUtil.getPortletVOByPortalPageCd("HOME", defaultURL);
    portlets = new Portlet[homePortlets != null ? homePortlets.size() : 0];
    boolean hasCol = false;
    
    if(homePortlets != null) {
      // add all portlet to layout
      for(int i = 0; i < homePortlets.size(); i++) {
        // createJudPortlet can return null, which is kept in the array; every later loop skips
        // null entries and addPortletToLayout ignores them.
        portlets[i] = createJudPortlet(homePortlets.get(i));
        // An offset of null or 0 both mean no row offset, so the three-argument addPortlet is
        // used.
        if(homePortlets.get(i).getPortletOffsetId() == null || homePortlets.get(i).getPortletOffsetId() == 0) {
          addPortletToLayout(portlets[i], homePortlets.get(i).getPortletCol(), homePortlets.get(i).getPortletRow());
        }
        else {
          addPortletToLayout(portlets[i], homePortlets.get(i).getPortletCol(), homePortlets.get(i).getPortletRow(), homePortlets.get(i).getPortletOffsetId());
        }
        
        // Any portlet placed in column 1 switches the layout to two columns; otherwise one column
        // is kept.
        if(homePortlets.get(i).getPortletCol() == 1) {
          hasCol = true;
        }
      }
    }
    
    // has 2 column
    if(hasCol) {
      // Only column 1 gets an explicit width here; column 0 keeps the default, so COL_0_WIDTH
      // applies only in the one-column case.
      setNumColumns(NO_OF_COLUMNS);
      getMember(1).setWidth(COL_1_WIDTH);
      getMember(1).setMargin(0);
      getMember(1).setPadding(0);
    }
    // has 1 column
    else {
      setNumColumns(1);
      // With a single column it is narrowed to 65%, leaving the rest of the page width empty.
      getMember(0).setWidth(COL_0_WIDTH);
      getMember(0).setMargin(0);
      getMember(0).setPadding(0);      
    } 
  }
  
  /**
   * To add a portlet to column and row.
   * 
   * @param portlet - The portlet to be added.
   * @param col - The column index.
   * @param row - The row index.
   */
  protected void addPortletToLayout(Portlet portlet, int col, int row) {
    if(portlet != null) {
      addPortlet(portlet, col, row);
    }
  }
  
   /**
   * To add a portlet to column and row and oddset.
   * 
   * @param portlet - The portlet to be added.
   * @param col - The column index.
   * @param row - The row index.
   * @param rowOffSet - The offset index.
   */
  protected void addPortletToLayout(Portlet portlet, int col, int row, int rowOffSet) {
    if(portlet != null) {
      addPortlet(portlet, col, row, rowOffSet);
    }
  }
  
  /**
   * To apply style for portlets.
   */
  protected void applyStyle() {
    for(int i = 0; i < portlets.length; i++) {
      if(portlets[i] != null) {
        // apply style means portlet
        if(portlets[i] instanceof JudPortlet) {
          String color = ((JudPortlet)portlets[i]).getPortletVo().getFrameColor();
          portlets[i].setStyleName("judNormal-" + color);
          portlets[i].setHeaderStyle("judWindowHeader");
          portlets[i].setBodyStyle("judWindowBody");
          ((JudPortlet)portlets[i]).getPortletTitle().setStyleName("judWindowHeaderText");
          ((JudPortlet)portlets[i]).getPortletTitle().setWidth(((JudPortlet)portlets[i]).getPortletTitle().getWidth() - 40);  // to avoid long text
          if(((JudPortlet)portlets[i]).getPortletMoreBtn() !=  null) {
            ((JudPortlet)portlets[i]).getPortletMoreBtn().setStyleName("judWindowControl");
          }
          if(((JudPortlet)portlets[i]).getPortletRefreshBtn() != null) {
            ((JudPortlet)portlets[i]).getPortletRefreshBtn().setStyleName("judWindowControl");
          }
        }
        // apply style means quick link
        else if(portlets[i] instanceof JudQuickLinkPortlet) {
          portlets[i].setStyleName("judNormal-shortcut");
          portlets[i].setBodyStyle("judShortcutWindowBody");
        }
      }
    }
  }
  
  /**
   * To set the portlet size.
   */
  public void setPortletSize() {
    for(int i = 0; i < portlets.length; i++) {
      if(portlets[i] != null && portlets[i] instanceof JudPortlet) {
        // The body height is the portlet height minus 44 pixels reserved for the header, e.g. a
        // 300 pixel portlet gets a 256 pixel body.
        Canvas.getOrCreateRef(JSOHelper.getAttributeAsJavaScriptObject(portlets[i].getOrCreateJsObj(), "body")).setHeight(portlets[i].getHeight() - 44);
      }
    }
  }

  /**
   * To create portlet.
   * 
   * @param portletVo - The portlet VO.
   * 
   * @return JudPortlet - The JudPortlet created.
   */
  protected JudPortlet createJudPortlet(PortletVO portletVo) {
    if(portletVo != null) {
      // GWT apps get an embedded widget through createGwtPortlet; all other app types get a plain
      // JudPortlet.
      if(AppType.APP_GWT == portletVo.getAppType()) {
        return createGwtPortlet(portletVo);
      }
      else {
        String heightStr = DEFAULT_PORTLET_HEIGHTS;
        // A missing or non-positive height falls back to "50%"; a set height such as 300 becomes
        // the string "300".
        if(portletVo.getPortletHeight() != null && portletVo.getPortletHeight() > 0) {
          heightStr = (portletVo.getPortletHeight() + "");
        }
        return new JudPortlet(portletVo, heightStr);
      }
    }
    return null;
  }
  

  /**
   * To create GWT portlet.
   * 
   * @param portletVo - The portlet VO.
   * 
   * @return JudPortlet - The JudPortlet created.
   */
  protected JudPortlet createGwtPortlet(PortletVO portletVo) {
    // Only the "CALE" and "MSGBOX" project codes are recognised; any other GWT project code yields
    // null and no portlet is added.
    if("CALE".equals(portletVo.getPrjCd())) {
      String heightStr = DEFAULT_PORTLET_HEIGHTS;
      if(portletVo.getPortletHeight() != null && portletVo.getPortletHeight() > 0) {
        heightStr = (portletVo.getPortletHeight() + "");
      }
      return new JudGwtPortlet(portletVo, heightStr, new JudCalendar(false));
    }
    else if("MSGBOX".equals(portletVo.getPrjCd())) {
      String heightStr = DEFAULT_PORTLET_HEIGHTS;
      if(portletVo.getPortletHeight() != null && portletVo.getPortletHeight() > 0) {
        heightStr = (portletVo.getPortletHeight() + "");
      }
      JudInboxMessagePan inBoxMessagePan = new JudInboxMessagePan(portletVo.getPortletHeight(), portletVo.getPortletWidth());
      // The inbox panel is registered with JudPortalUtil so other code can reach it; a later
      // MSGBOX portlet replaces the one registered earlier.
      JudPortalUtil.setInBoxMessagePan(inBoxMessagePan);
      return new JudGwtPortlet(portletVo, heightStr, inBoxMessagePan);
    }
    return null;
  }
  
  /**
   * Removes from the layout each JudPortlet flagged for auto removal; the portlets array still
   * holds them afterwards.
   */
  public void removeAutoRemovePortlets() {
    for(Portlet p : portlets) {
      if(p != null && p instanceof JudPortlet && ((JudPortlet)p).isAutoRemove()) {
        this.removePortlet(p);
      }
    }
  }
  
}
