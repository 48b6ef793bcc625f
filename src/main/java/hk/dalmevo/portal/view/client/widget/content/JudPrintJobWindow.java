package hk.dalmevo.portal.view.client.widget.content;

import com.smartgwt.client.types.HeaderControls;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Window;

public class JudPrintJobWindow extends Window{
	JudPrintJobWindow omw;
	
	/**
	 * A null component leaves omw unset, so open and close do nothing.
	 */
	public JudPrintJobWindow(Canvas compoment) {
		if (compoment != null) {
			omw = this;
			setTitle("");
			setWidth(compoment.getWidth());
			setHeight(compoment.getHeight());
			setAutoSize(true);
			setAutoCenter(true);
		    setIsModal(true);
		    // Modal but with no mask, so input behind is blocked while the page stays undimmed.
		    setShowModalMask(false);
		    setModalMaskOpacity(60);
		    setHeaderControls(HeaderControls.HEADER_LABEL);
		    addItem(compoment);
		    openJudPrintJobWindow();
		}
	   
	}
	
	public void openJudPrintJobWindow() {
		if (omw != null) omw.draw();
	}
	
	public void closeJudPrintJobWindow() {
		if (omw != null) omw.hide();
	}
	
	
}
