/*
 * A headerless portlet that lays out quick-link buttons in rows of two. Each row is an HLayout
 * filled from consecutive list entries. A button gets a click handler only if the current portal
 * user, read once from JudPortalUtil during construction, holds the role for that link's project
 * code.
 */
package hk.dalmevo.portal.view.client.widget.portlet;

import com.smartgwt.client.types.Cursor;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.Portlet;
import com.smartgwt.client.widgets.layout.VLayout;

import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.vo.PortalUserVO;
import hk.dalmevo.portal.view.client.vo.QuickLinkVO;
import hk.dalmevo.portal.view.client.widget.portlet.handler.QuickLinkClickHandler;

import java.util.List;

public class JudQuickLinkPortlet extends Portlet {
	
	/**
	 * Only read during construction, so replacing the list through the setter does not rebuild the
	 * buttons.
	 */
	private List<QuickLinkVO> quickLinkVOList;
	
	public JudQuickLinkPortlet(List<QuickLinkVO> quickLinkVOList, String height) {
		this.quickLinkVOList = quickLinkVOList;
		
		PortalUserVO portalUserVO = JudPortalUtil.getPortalUserVO();
		
		setMargin(0);
		setPadding(0);
		
		setHeight(height);
		setShowHeader(false);
		setBorder("0px");
		setCanDragReposition(false);
		
		VLayout vLayout = new VLayout();
		vLayout.setWidth100();
		vLayout.setLayoutMargin(0);
		vLayout.setMembersMargin(1);
		vLayout.setBorder("0px");
		vLayout.setBorder("0px");
		
		// A null or empty list yields an empty vertical layout.
		if (quickLinkVOList != null && quickLinkVOList.size() > 0) {
			ImgButton btn;
			QuickLinkVO vo;
			
			// two quick link buttons per row
			for (int i = 0; i < quickLinkVOList.size(); i = i + 2) {
				// For example, with five links i takes 0, 2 and 4, giving rows for indexes 0–1,
				// 2–3 and 4. Null entries are skipped, so a row can hold one button or none.
				HLayout hLayout = new HLayout();
				hLayout.setWidth100();
				hLayout.setHeight100();
				hLayout.setShowEdges(false);
				hLayout.setMembersMargin(1);
				
				for (int j = i; j < (i + 2) && j < quickLinkVOList.size(); j++) {
					vo = quickLinkVOList.get(j);
					if (vo != null) {
						btn = new ImgButton();
						btn.setTitle(vo.getPrjName());
						// The second call wins, so the title text is not shown and the look comes
						// from the app-shortcut style.
						btn.setShowTitle(true);
						btn.setShowTitle(false);
						btn.setBaseStyle("app-shortcut");
						btn.setWidth100();
						btn.setHeight100();
						btn.setShowFocused(false);
						btn.setShowRollOver(false);
						btn.setShowDown(false);
						configImgButton(btn, vo, portalUserVO);
						

						hLayout.addMember(btn);
					}
				}
				
				vLayout.addMember(hLayout);
			}
		}
		
		addItem(vLayout);
    }
	
	/**
	 * @return the quickLinkVOList
	 */
	public List<QuickLinkVO> getQuickLinkVOList() {
		return quickLinkVOList;
	}

	/**
	 * @param quickLinkVOList the quickLinkVOList to set
	 */
	public void setQuickLinkVOList(List<QuickLinkVO> quickLinkVOList) {
		this.quickLinkVOList = quickLinkVOList;
	}



	/**
     * Makes the button clickable only when the user has the role of the linked project.
     * 
     * @param btn
     */
    private void configImgButton(final ImgButton btn, final QuickLinkVO quickLinkVO, PortalUserVO portalUserVO) {
		// The role is matched by the link's project code. Without it, the button gets no handler
		// and shows the default cursor.
		if (portalUserVO.hasRole(quickLinkVO.getPrjCd())) {
			btn.addClickHandler(new QuickLinkClickHandler(quickLinkVO));
		} else {
			btn.setCursor(Cursor.DEFAULT);
		}
    }
    
}
