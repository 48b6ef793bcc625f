/*
 * Holds one menu entry for the GWT client: a group name, endpoint, title and color, plus a list of
 * project codes, with plain accessors and every field null until set.
 */
package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;
import java.util.List;

public class PortalMenuConfigVO implements Serializable, IsSerializable {
    private static final long serialVersionUID = 1L;
    private String groupName;
    private String menuEndpoint;
    private String menuTitle;
    private String menuColor;
    /**
     * Starts null rather than empty, and the setter keeps the caller's own list reference, so
     * later changes to that list show through getProjCdList.
     */
    private List<String> projCdList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getMenuEndpoint() {
        return menuEndpoint;
    }

    public void setMenuEndpoint(String menuEndpoint) {
        this.menuEndpoint = menuEndpoint;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public String getMenuColor() {
        return menuColor;
    }

    public void setMenuColor(String menuColor) {
        this.menuColor = menuColor;
    }

    public List<String> getProjCdList() {
        return projCdList;
    }

    public void setProjCdList(List<String> projCdList) {
        this.projCdList = projCdList;
    }

}
