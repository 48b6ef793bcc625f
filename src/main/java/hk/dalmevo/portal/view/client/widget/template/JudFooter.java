/*
 * Builds a 30-pixel dark blue footer bar that holds one white, non-wrapping notice label, pushed
 * to the right edge of a full-width inner row.
 */
package hk.dalmevo.portal.view.client.widget.template;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

public class JudFooter extends VLayout{
	
	protected Label lblFooter1;
	
	public JudFooter(){
		initLayout();
	}
	
	protected void initLayout(){
		setWidth100();
		setHeight(30);
		setLayoutMargin(0);
		setMembersMargin(0);
		
		HLayout hLayout = new HLayout();
		hLayout.setWidth100();
		hLayout.setHeight100();
		hLayout.setLayoutMargin(0);
		hLayout.setMembersMargin(0);
		// Right alignment of the inner row puts the label at the right end, and turning wrapping
		// off lets the small default width grow to fit the text.
		hLayout.setAlign(Alignment.RIGHT);
		
		setBackgroundColor("#435286");
		
		lblFooter1 = new Label("Judiciary Internal Portal is still under development (Pilot Version)");
		lblFooter1.setStyleName("portal-footer-white-i");
		lblFooter1.setWrap(false);
		lblFooter1.setDefaultWidth(10);
		
		hLayout.addMember(lblFooter1);
		addMember(hLayout);
	}
}
