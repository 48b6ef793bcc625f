/*
 * A headerless, borderless portlet that cannot be dragged and wraps one caller-supplied canvas in
 * a full-size vertical layout, with no iframe involved.
 */
package hk.dalmevo.portal.view.client.widget.portlet;

import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.layout.Portlet;
import com.smartgwt.client.widgets.layout.VLayout;

public class JudNoFramePortlet extends Portlet {
	
	public JudNoFramePortlet(String height, Canvas content) {
		initLayout(height, content);
	}
	
	/**
	 * Called from the constructor, so a subclass override runs before that subclass's own field
	 * initialisers.
	 */
	protected void initLayout(String height, Canvas content) {
		setMargin(0);
		setPadding(0);
		
		setHeight(height);
		setShowHeader(false);
		setBorder("0px");
		setCanDragReposition(false);
		
		VLayout vLayout = new VLayout();
		vLayout.setWidth100();
		vLayout.setHeight100();
		vLayout.setLayoutMargin(0);
		vLayout.setMembersMargin(1);
		vLayout.setBorder("0px");
		vLayout.setShowEdges(false);
		vLayout.setBorder("0px");
		
		// The content becomes the only member of the layout, and margin and padding are zero, so
		// it fills the portlet.
		vLayout.addMember(content);
		
		addItem(vLayout);
    }
	
}
