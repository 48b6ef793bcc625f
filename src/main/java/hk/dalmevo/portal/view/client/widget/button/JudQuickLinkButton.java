/*
 * Image button for one quick link, styled and sized from the link's portal page code through
 * ResolutionUtil. It shows the project name as its title and the URL as its hover prompt.
 * initLayout, which runs from the constructor, stores the VO first because getQuickLinkCss and
 * getQuickLinkImg read it.
 */
package hk.dalmevo.portal.view.client.widget.button;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.ImageStyle;
import com.smartgwt.client.widgets.ImgButton;

import hk.dalmevo.portal.view.client.util.ResolutionUtil;
import hk.dalmevo.portal.view.client.vo.QuickLinkVO;

public class JudQuickLinkButton extends ImgButton {

	protected QuickLinkVO quickLinkVO;

	public JudQuickLinkButton(QuickLinkVO quickLinkVO) {
		initLayout(quickLinkVO);
	}

	protected void initLayout(QuickLinkVO quickLinkVO) {
		this.quickLinkVO = quickLinkVO;

		// Three &nbsp; entities pad the title away from the image; unlike plain spaces, they do
		// not collapse into one in HTML.
		setTitle("&nbsp;&nbsp;&nbsp;" + quickLinkVO.getPrjName());
		setShowTitle(true);
		setBaseStyle(getQuickLinkCss());
		setImageType(ImageStyle.NORMAL);
		setWidth(ResolutionUtil.getQuickLinkImgWidth(quickLinkVO.getPortalPageCd()));
		setHeight(ResolutionUtil.getQuickLinkImgHeight(quickLinkVO.getPortalPageCd()));
		setAlign(Alignment.LEFT);
		setShowFocused(false);
		setShowRollOver(false);
		setShowDown(false);

		setSrc(ResolutionUtil.getImageLocation(true) + getQuickLinkImg());
		setPrompt(quickLinkVO.getUrl());
		setHoverWidth(400);
	}

	protected String getQuickLinkCss() {
		// Needs a non-null portal page code: a code of ABC gives abc-ql before getFinalCss works
		// on it.
		return ResolutionUtil.getFinalCss(quickLinkVO.getPortalPageCd().toLowerCase() + "-ql");
	}

	protected String getQuickLinkImg() {
		// A page code of ABC with button colour red gives getFinalCss("abc_ql_red") with .jpg
		// added after it.
		return ResolutionUtil
				.getFinalCss(quickLinkVO.getPortalPageCd().toLowerCase() + "_ql_" + quickLinkVO.getBtnColor())
				+ ".jpg";
	}

}
