/*
 * Fills the portal body with one full-size tab set, which it keeps in a field and shares with
 * JudPortalUtil, then forwards loadTabContent calls to it.
 */
package hk.dalmevo.portal.view.client.widget.template;

import com.smartgwt.client.widgets.layout.HLayout;

import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.widget.tab.JudPortalTabSet;

public class JudBody extends HLayout{
	
	public JudPortalTabSet portalTabSet;
	
	public JudBody(){
		setWidth100();
		setHeight100();
		setLayoutMargin(0);
		setMembersMargin(0);
		setBackgroundColor("yellow");
		
		portalTabSet = new JudPortalTabSet();
		addMember(portalTabSet);
		
		//share tabSet in PortalUtil
		JudPortalUtil.setPortalTabSet(portalTabSet);
	}
	
	/**
	 * Delegates to the shared tab set, so tab content can load only after construction has created
	 * it.
	 */
	public void loadTabContent(){
		portalTabSet.loadTabContent();
	}
	
}
