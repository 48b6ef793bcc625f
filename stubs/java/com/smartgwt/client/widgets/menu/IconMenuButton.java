/*
 * Stands in for SmartGWT's IconMenuButton, a newer SmartGWT class missing from SmartGWT 2.5: it is
 * the 2.5 MenuButton plus the two members the portal calls that 2.5 lacks.
 */
package com.smartgwt.client.widgets.menu;

public class IconMenuButton extends MenuButton {

    /**
     * Shows or hides the menu arrow beside the title (2.5's showMenuButtonImage).
     */
    public void setShowMenuIcon(boolean showMenuIcon) {
        setShowMenuButtonImage(showMenuIcon);
    }

    /**
     * Keeps the icon for the large (icon above title) size. This stand-in draws only the small
     * size, where the icon set by setIcon is shown beside the title.
     */
    public void setLargeIcon(String largeIcon) {
        setAttribute("largeIcon", largeIcon, true);
    }
}
