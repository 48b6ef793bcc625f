/*
 * Lays out the second tab: a menu image 20 pixels wide on the left and, beside it, a column with
 * the system title above the portal layout. Padding, margins and borders are zeroed so the pieces
 * sit flush, and the portal layout comes from an overridable factory method.
 */
package hk.dalmevo.portal.view.client.widget.content;

import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.layout.VLayout;

import hk.dalmevo.portal.view.client.util.ResolutionUtil;
import hk.dalmevo.portal.view.client.widget.portal.JudSecondPortalLayout;

/**
 * The Class JudSecondTabContent.
 */
public class JudSecondTabContent extends JudHLayout {
	public JudSecondTabContent() {
		super();
		setWidth100();
		setHeight100();
		setPadding(0);
		setMargin(0);
		setLayoutMargin(0);
		setMembersMargin(0);
		setOverflow(Overflow.VISIBLE);
		setBorder("0px");
		Img imgPortalMenu = new Img(ResolutionUtil.getFinalImg("portal-menu.png"));
		imgPortalMenu.setAppImgDir(ResolutionUtil.getImageLocation(true));
		imgPortalMenu.setWidth(20);
        addMember(imgPortalMenu);
        final VLayout vLayout = new VLayout();
        vLayout.setWidth100();
        vLayout.setLayoutMargin(0);
		vLayout.setMembersMargin(1);
		vLayout.setBorder("0px");
		Label lblIcms = new Label("Integrated Court Case Management System");
		lblIcms.setDefaultHeight(40);
		// No wrap keeps the title on one line within its 40 pixel default height.
		lblIcms.setWrap(false);
		lblIcms.setStyleName("portal-layout-title");
		vLayout.addMember(lblIcms);
		// The factory is called from the constructor, so an override runs before the subclass's
		// own field initialisers and must not rely on them.
		portalLayout = createJudSecondPortalLayout();
		vLayout.addMember(portalLayout);
        addMember(vLayout);
	}
	
	protected JudSecondPortalLayout createJudSecondPortalLayout() {
		return new JudSecondPortalLayout(null);
	}

	/**
	 * Returns this layout through the parent's getJudLayout.
	 */
	@Override
	public JudHLayout getJudLayout() { 
		return super.getJudLayout(this); 
	}
}
