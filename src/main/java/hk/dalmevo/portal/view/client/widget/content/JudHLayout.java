/*
 * Base horizontal layout for portal screens that can wrap a content layout under a right-aligned
 * screen ID label. getJudLayout builds a fresh JudHLayout holding a vertical layout with the label
 * above the content; subclasses fill the protected portalLayout field, which getPortalLayout
 * returns.
 */
package hk.dalmevo.portal.view.client.widget.content;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.Positioning;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.PortalLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.vo.ScreenIdVO;

public class JudHLayout extends HLayout {

    protected PortalLayout portalLayout;
    private String screenId;

    public String getScreenId() {
        return screenId;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    /**
     * The screen ID is looked up by this object, not by hLayout, and stored in this object's
     * screenId; the returned wrapper's own screenId stays unset.
     */
    public JudHLayout getJudLayout(HLayout hLayout) {
        JudHLayout returnHLayout = new JudHLayout();
        returnHLayout.setHeight100();
        VLayout vLayout = new VLayout();
        vLayout.setHeight100();
        Label spLb = new Label();
        spLb.setStyleName("portal-header-sc-id");

        spLb.setWrap(false);
        spLb.setHeight("*");
        spLb.setWidth(hLayout.getWidth());
        spLb.setAlign(Alignment.RIGHT);
        spLb.setPosition(Positioning.ABSOLUTE);
        ScreenIdVO obtainScreenId=JudPortalUtil.getScreeIdVOByObjClass(this);
        if (obtainScreenId!=null) {
             this.screenId= obtainScreenId.getScreenId();
             spLb.setContents("Screen ID: " + screenId);
        }else{
         spLb.setContents("");
         spLb.setHeight("1px");
        }
 
        vLayout.addMember(spLb);
        vLayout.addMember(hLayout);
        returnHLayout.addMember(vLayout);
        return returnHLayout;
    }

    /**
     * Wraps this layout itself; subclasses override it the same way.
     */
    public JudHLayout getJudLayout() {
        return getJudLayout(this);
    }

    public PortalLayout getPortalLayout() {
        return portalLayout;
    }

}
