/*
 * Puts a given component in a modal, auto-centred window whose header shows only a label, and
 * draws it at once. Unlike the masking window it shows no mask, though the modal setting still
 * blocks input outside the window.
 */
package hk.dalmevo.portal.view.client.widget.content;

import com.smartgwt.client.types.HeaderControls;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Window;

public class JudPrintJobWindow extends Window{
	JudPrintJobWindow printJobWindow;
	
	/**
	 * A null component leaves printJobWindow unset, so open and close do nothing.
	 */
	public JudPrintJobWindow(Canvas compoment) {
		if (compoment != null) {
			printJobWindow = this;
			setTitle("");
			setWidth(compoment.getWidth());
			setHeight(compoment.getHeight());
			setAutoSize(true);
			setAutoCenter(true);
		    setIsModal(true);
		    setShowModalMask(false);
		    setModalMaskOpacity(60);
		    setHeaderControls(HeaderControls.HEADER_LABEL);
		    addItem(compoment);
		    openJudPrintJobWindow();
		}
	   
	}
	
	public void openJudPrintJobWindow() {
		if (printJobWindow != null) printJobWindow.draw();
	}
	
	public void closeJudPrintJobWindow() {
		if (printJobWindow != null) printJobWindow.hide();
	}
	
	
}
