package hk.dalmevo.portal.view.client.widget.portlet;

import com.smartgwt.client.widgets.Canvas;

import hk.dalmevo.portal.view.client.vo.PortletVO;

/**
 * Portlet that keeps JudPortlet's header and controls but shows a GWT canvas in place of the
 * iframe.
 */
public class JudGwtPortlet extends JudPortlet {
    
    public static final String PROJECT_CODE_GWT_CALENDAR = "CALE";
    public static final String PROJECT_CODE_GWT_MESSAGE_BOX = "MSGBOX";
    
    public JudGwtPortlet(PortletVO portletVo, String height, Canvas canvas) {
	super(portletVo, height);

	setMargin(0);
	
	// replace the iframe layout built by JudPortlet with the given canvas
	removeItem(getItems()[0]);
	addItem(canvas);
	
    }

}
