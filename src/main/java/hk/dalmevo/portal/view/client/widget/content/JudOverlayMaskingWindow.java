/*
 * Wraps a given component in a modal, auto-centred window with a 60 percent mask over the page,
 * and draws it as soon as it is built. A null component leaves the window unconfigured and omw
 * unset, so open and close then do nothing.
 */
package hk.dalmevo.portal.view.client.widget.content;

import com.smartgwt.client.types.HeaderControls;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Window;

public class JudOverlayMaskingWindow extends Window {
	JudOverlayMaskingWindow omw;
	
	public JudOverlayMaskingWindow(Canvas compoment) {
		if (compoment != null) {
			omw = this;
			setTitle("");
			// SmartGWT 2.5 has only setWidth(int)/setHeight(int); a size the component leaves unset
			// (null) keeps the window's default.
			setAttribute("width", compoment.getWidth(), true);
			setAttribute("height", compoment.getHeight(), true);
			setAutoSize(true);
			setAutoCenter(true);
		    setIsModal(true);
		    setShowModalMask(true);
		    setModalMaskOpacity(60);
		    setHeaderControls(HeaderControls.HEADER_LABEL);
		    addItem(compoment);
		    openOverlayMaskingWindow();
		}
	   
	}
	
	public void openOverlayMaskingWindow() {
		if (omw != null) omw.draw();
	}
	
	public void closeOverlayMaskingWindow() {
		if (omw != null) omw.hide();
	}
	
	
}
