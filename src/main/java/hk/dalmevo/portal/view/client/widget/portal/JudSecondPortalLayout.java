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
import com.smartgwt.client.widgets.layout.VLayout;

import hk.dalmevo.portal.view.client.constant.PresentType;
import hk.dalmevo.portal.view.client.util.ClientUtil;
import hk.dalmevo.portal.view.client.util.JudIFrameUtil;
import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.util.LogUtil;
import hk.dalmevo.portal.view.client.util.ResolutionUtil;
import hk.dalmevo.portal.view.client.vo.PortletVO;
import hk.dalmevo.portal.view.client.vo.QuickLinkVO;
import hk.dalmevo.portal.view.client.widget.button.JudQuickLinkButton;
import hk.dalmevo.portal.view.client.widget.portlet.JudNoFramePortlet;
import hk.dalmevo.portal.view.client.widget.portlet.JudPortlet;
import hk.dalmevo.portal.view.client.widget.portlet.JudQuickLinkPortlet;
import hk.dalmevo.portal.view.client.widget.portlet.handler.QuickLinkClickHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Customized portal layout for the ICMS page.
 */
public class JudSecondPortalLayout extends PortalLayout {
  
  private static final int QUICK_LINK_MAX = 6; 
  private static final int NO_OF_COLUMNS = 1; //  the default is hardcode for ICMS.
  private static final String COL_0_WIDTH = "100%";
  private static final String DEFAULT_PORTLET_HEIGHTS = new String("282");
  
  private Portlet[] portlets = null;  

  /**
   * Parameter constructor.
   * 
   * @param defaultURL - The default URL
   */
  public JudSecondPortalLayout(String defaultURL) {
    setNumColumns(NO_OF_COLUMNS);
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
      Timer resizeTimer = new Timer() {
        public void run() {
          setPortletSize();
        }
      };
      
      public void onResized(ResizedEvent event) {
        resizeTimer.cancel();
        resizeTimer.schedule(250);
      }        
    });
  }
  
  /**
   * To add to the portal layout for portlets.
   * 
   * @param defaultURL - The default URL.
   */
  private void addPortlets(String defaultURL) {
    List<PortletVO> icmsPortlets = JudPortalUtil.getPortletVOByPortalPageCd("ICMS", defaultURL);
    // The array has one extra slot at the end for the quick link portlet, at index
    // icmsPortlets.size(); e.g. 3 ICMS portlets give slots 0 to 2 and quick links at 3.
    portlets = new Portlet[icmsPortlets.size() + 1]; // 1 for quick link portlet
    Portlet lastRow = null;
    
    if(icmsPortlets != null) {
      // add all portlet to layout
      for(int i = 0; i < icmsPortlets.size(); i++) {
        portlets[i] = createJudPortlet(icmsPortlets.get(i));
        // An offset of null or 0 both mean no row offset, so the three-argument addPortlet is
        // used.
        if(icmsPortlets.get(i).getPortletOffsetId() == null || icmsPortlets.get(i).getPortletOffsetId() == 0) {
          addPortletToLayout(portlets[i], icmsPortlets.get(i).getPortletCol(), icmsPortlets.get(i).getPortletRow());
        }
        else {
          addPortletToLayout(portlets[i], icmsPortlets.get(i).getPortletCol(),  icmsPortlets.get(i).getPortletRow(), icmsPortlets.get(i).getPortletOffsetId());
        }
        
        // for last row
        if(icmsPortlets.get(i).getPortletRow() == 1) {
          lastRow = portlets[i];
        }
      }
    }
    
    // fill remaining width for last row
    if(lastRow != null) {
      // A width of "*" lets this portlet take whatever width the quick link portlet in the same
      // row leaves over.
      lastRow.setWidth("*");
    }
    
    // add quick link portlet to right hand side
    portlets[icmsPortlets.size()] = createQuickLinkPortlet(JudPortalUtil.getQuickLinkVOList("ICMS"));
    if(portlets[icmsPortlets.size()] != null) {
      // The quick link portlet gets a fixed width from ResolutionUtil so the row 1 portlet set to
      // "*" fills the rest.
      portlets[icmsPortlets.size()].setWidth(ResolutionUtil.getIcmsQuickLinkColumnWidth());
      // Placed in column 0, row 1 with offset 1, so it sits to the right of the row 1 portlet.
      addPortletToLayout(portlets[icmsPortlets.size()], 0, 1, 1);  // column 0, row 1, row offset 1
    }
    
    getMember(0).setWidth(COL_0_WIDTH);
    getMember(0).setMargin(0);
    getMember(0).setPadding(0);
  }
  
  /**
   * To add a portlet to column and row.
   * 
   * @param portlet - The portlet to be added.
   * @param col - The column index.
   * @param row - The row index.
   */
  private void addPortletToLayout(Portlet portlet, int col, int row) {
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
  private void addPortletToLayout(Portlet portlet, int col, int row, int rowOffSet) {
    if(portlet != null) {
      addPortlet(portlet, col, row, rowOffSet);
    }
  }
  
  /**
   * To apply style for portlets.
   */
  private void applyStyle() {
    for(int i = 0; i < portlets.length; i++) {
      if(portlets[i] != null) {
        if(portlets[i] instanceof JudPortlet) {
          String color = ((JudPortlet)portlets[i]).getPortletVo().getFrameColor();
          portlets[i].setStyleName("judNormal-" + color);
          portlets[i].setHeaderStyle("judWindowHeader");
          portlets[i].setBodyStyle("judWindowBody");
          ((JudPortlet)portlets[i]).getPortletTitle().setStyleName("judWindowHeaderText");
          ((JudPortlet)portlets[i]).getPortletTitle().setWidth(((JudPortlet)portlets[i]).getPortletTitle().getWidth() - 40); // to avoid long text
          if(((JudPortlet)portlets[i]).getPortletMoreBtn() !=  null) {
            ((JudPortlet)portlets[i]).getPortletMoreBtn().setStyleName("judWindowControl");
          }
        }
        else if(portlets[i] instanceof JudQuickLinkPortlet){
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
        Canvas.getOrCreateRef(JSOHelper.getAttributeAsJavaScriptObject(portlets[i].getOrCreateJsObj(), "body")).setHeight(portlets[i].getHeight() - 44);
      }
    }
  }
  
  /**
   * To create quick link layout.
   * 
   * @param quickLinkVOList - The quick link VO.
   * 
   * @return VLayout - The VLayout created.
   */
  private VLayout createQuickLinkLayout(final List<QuickLinkVO> quickLinkVOList) {
    VLayout vLayout = new VLayout();
    vLayout.setHeight(ResolutionUtil.getQuickLinkImgHeight("ICMS"));
    vLayout.setLayoutMargin(0);
    vLayout.setMembersMargin(1);
    vLayout.setBorder("0px");
    
    if(quickLinkVOList != null && quickLinkVOList.size() > 0) {
      // At most QUICK_LINK_MAX (6) buttons are built, even if the list holds more entries.
      for(int i=0; i < quickLinkVOList.size() && i != QUICK_LINK_MAX; i++) {         
        // The loop index is used as the display sequence to look up the link, so entries are taken
        // in display order 0, 1, 2, and a gap in the sequence gives null and is skipped.
        QuickLinkVO vo = JudPortalUtil.getQuickLinkVOByDisplaySeq("ICMS", i);
        if(vo != null) {
            String finalURL = vo.getUrl();

            // create a pair of parameter and value as map   
            Map<String,String> qMap = new HashMap<String,String>();
            
            // generate event code
            String peventCd = ClientUtil.genShortRandomKey();
            // Each button gets a fresh random event code; its parameters are stored under this
            // code and only the code travels in the URL.
            vo.setPortalEventCode(peventCd);
            
            // assign the key to quick link
            if(LogUtil.getLogKey() != null) {
              qMap.put("logkey", LogUtil.getLogKey());   // passing log key to quick link
            }
            
            String pageCd = "HOME";
            if(vo != null && vo.getPortalPageCd() != null) {
              pageCd = vo.getPortalPageCd();
            }
            
            // Query parameters already in the link URL are added after these page defaults, so
            // they win when a key appears in both.
            Map<String,String> keyValMap = JudIFrameUtil.getInitPramMap(pageCd, PresentType.TAB);
            if(keyValMap != null){
              qMap.putAll(keyValMap);  // add pair of params and values to map
            }
            
            // parse query string from url to map
            Map<String, String> givenKeyValMap = ClientUtil.getQueryStringParamPairs(finalURL);
            if(givenKeyValMap != null) {
              qMap.putAll(givenKeyValMap);
            }
            
            // no query string in URL
            finalURL = ClientUtil.getUrlWithoutQueryStringParameter(finalURL); // must remove all query string incl '?' and '&' here
            
            finalURL = ClientUtil.genQueryString(finalURL, "pec=" + peventCd); // add a query string to request url with one pair of query string only
            // Stored parameters include the log key, the page defaults and the link's own
            // parameters, found later by the pec value.
            ClientUtil.saveUrlParameter(peventCd, qMap, null);    // save all params and their values under the event code
            
            // The value object's URL is changed in place, so building the layout twice would start
            // from the already rewritten URL.
            vo.setUrl(finalURL);
            JudQuickLinkButton btn = new JudQuickLinkButton(vo);
            btn.addClickHandler(new QuickLinkClickHandler(vo));
            vLayout.addMember(btn);
          }
        }
      }
    return vLayout;
  }
  
  /**
   * To create quick link potlet.
   * 
   * @param quickLinkVOList - The quick link VO.
   * 
   * @return JudNoFramePortlet - The JudNoFramePortlet created.
   */
  private JudNoFramePortlet createQuickLinkPortlet(List<QuickLinkVO> quickLinkVOList) {
    // An empty or null quick link list yields no portlet, and the reserved last array slot stays
    // null.
    if(quickLinkVOList != null && quickLinkVOList.size() > 0) {
      return new JudNoFramePortlet(DEFAULT_PORTLET_HEIGHTS, createQuickLinkLayout(quickLinkVOList));
    }
    return null;
  }
  
  /**
   * To create Jud Portlet.
   * 
   * @param portletVo - The portlet VO.
   * 
   * @return JudPortlet - The JudPortlet created.
   */
  private JudPortlet createJudPortlet(PortletVO portletVo) {
    if(portletVo != null) {
      // A missing or non-positive height falls back to "282"; a set height such as 400 becomes the
      // string "400".
      String heightStr = DEFAULT_PORTLET_HEIGHTS;
      if(portletVo.getPortletHeight() != null && portletVo.getPortletHeight() > 0) {
        heightStr = portletVo.getPortletHeight() + "";
      }
      return new JudPortlet(portletVo, heightStr);
    }
    return null;
  }

  /**
   * Removes from the layout each JudPortlet flagged for auto removal; the quick link portlet is
   * never a JudPortlet, so it always stays.
   */
  public void removeAutoRemovePortlets() {
    for(Portlet p : portlets) {
      if(p != null && p instanceof JudPortlet && ((JudPortlet)p).isAutoRemove()) {
        this.removePortlet(p);
      }
    }
  }
}
