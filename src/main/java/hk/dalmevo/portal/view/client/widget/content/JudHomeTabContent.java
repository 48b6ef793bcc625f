/*
 * Home tab content that lays out, left to right, a 20px menu image, a quick link control and the
 * home portal layout, and stores the portal in the inherited portalLayout field. The constructor
 * builds all of this at once through setHomeTabContent.
 */
package hk.dalmevo.portal.view.client.widget.content;

import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Img;

import hk.dalmevo.portal.view.client.util.ResolutionUtil;
import hk.dalmevo.portal.view.client.widget.portal.JudHomePortalLayout;
import hk.dalmevo.portal.view.client.widget.portal.event.LanguageChangeEvent;
import hk.dalmevo.portal.view.client.widget.template.QuickLinkControl;

public class JudHomeTabContent extends JudHLayout {

    public JudHomeTabContent(String defaultUrl) {

        setHomeTabContent(defaultUrl);
    }

    protected void setHomeTabContent(String defaultUrl) {
        setWidth100();
        setHeight100();
        setPadding(0);
        setMargin(0);
        setLayoutMargin(0);
        setMembersMargin(0);
        setOverflow(Overflow.VISIBLE);
        setBorder("0px");

        //set Menu
        Img imgPortalMenu = new Img(ResolutionUtil.getFinalImg("portal-menu.png"));
        imgPortalMenu.setAppImgDir(ResolutionUtil.getImageLocation(true));
        imgPortalMenu.setWidth(20);

        addMember(imgPortalMenu);

        //set quick link
        QuickLinkControl quickLinkControl = new QuickLinkControl();
        addMember(quickLinkControl);

        //add portal

        portalLayout = createJudHomePortalLayout();
        addMember(portalLayout);

        LanguageChangeEvent.register(new LanguageChangeEvent.Handler() {

                @Override
                public void onLanguageChanged(LanguageChangeEvent event) {
                }
            });
    }

    protected JudHomePortalLayout createJudHomePortalLayout() {

        return new JudHomePortalLayout(null);
    }

    /**
     * Wraps this tab under the screen ID label built by JudHLayout.
     */
    public JudHLayout getJudLayout() {
        return super.getJudLayout(this);
    }

}
