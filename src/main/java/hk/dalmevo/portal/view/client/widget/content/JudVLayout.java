/*
 * A VLayout that can wrap another layout in a fresh JudVLayout topped by a right-aligned screen-ID
 * label; the ID is looked up from the calling instance's class and also kept in screenId.
 */
package hk.dalmevo.portal.view.client.widget.content;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.types.Positioning;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.layout.VLayout;

import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.vo.ScreenIdVO;

public class JudVLayout extends VLayout {
	private String screenId;

	public String getScreenId() {
		return screenId;
	}

	public void setScreenId(String screenId) {
		this.screenId = screenId;
	}

	public JudVLayout getJudLayout(VLayout vLayout) {
		JudVLayout returnVLayout = new JudVLayout();
		returnVLayout.setOverflow(Overflow.VISIBLE);
		Label spLb = new Label();
		spLb.setStyleName("portal-header-sc-id");
		spLb.setWrap(false);
		spLb.setHeight("*");
		spLb.setWidth(vLayout.getWidth());
		spLb.setAlign(Alignment.RIGHT);
		spLb.setPosition(Positioning.ABSOLUTE);

		// The lookup uses this, not vLayout, and the result is stored on this instance, not on the
		// returned wrapper.
		ScreenIdVO obtainScreenId = JudPortalUtil.getScreeIdVOByObjClass(this);
		if (obtainScreenId != null) {
			screenId = obtainScreenId.getScreenId();
			spLb.setContents("Screen ID: " + screenId);
		} else {
			// With no screen ID, the label stays in the wrapper but shrinks to 1px.
			spLb.setContents("");
			spLb.setHeight("1px");
		}
		returnVLayout.addMember(spLb);
		returnVLayout.addMember(vLayout);
		return returnVLayout;
	}

	/**
	 * Wraps this layout itself; subclasses override it the same way.
	 */
	public JudVLayout getJudLayout() {
		return getJudLayout(this);
	}

}
