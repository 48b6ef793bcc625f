/*
 * Menu item that adds a menu group id, project code, function code and url to the inherited names,
 * sequence and children. Its getChildren and setChildren convert between a List<MenuItemVO> and
 * the parent's List<Object>, copying in both directions.
 */
package hk.dalmevo.portal.view.client.vo;

import java.util.ArrayList;
import java.util.List;

public class MenuItemVO extends JudMenuItemVO {
    private static final long serialVersionUID = 1L;
    /**
     * An int, so an unset group id reads as 0.
     */
    private int menuGroupId;
    private String projectCode;
    private String functionCode;
    private String url;
    
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public int getMenuGroupId() {
        return menuGroupId;
    }
    public void setMenuGroupId(int menuGroupId) {
        this.menuGroupId = menuGroupId;
    }
    public String getProjectCode() {
        return projectCode;
    }
    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }
    public String getFunctionCode() {
        return functionCode;
    }
    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }
    
    /**
     * Returns null when nothing is stored, and otherwise a new list. A stored child of another
     * type, such as an ActingMenuItemVO, makes the cast throw ClassCastException.
     */
    public List<MenuItemVO> getChildren() {
        List<MenuItemVO> newItemVOList = null;
        List<Object> childList = getObjChildren();
        if(childList != null){
            newItemVOList = new ArrayList<MenuItemVO>();
            for(Object eachObj : childList){
                newItemVOList .add((MenuItemVO)eachObj); 
            }
        }
        return newItemVOList;
    }

    /**
     * A null argument stores an empty list, so getChildren afterwards returns an empty list rather
     * than null.
     */
    public void setChildren(List<MenuItemVO> givenChildren) {
        List<Object> newItemVOList = new ArrayList<Object>();
        if(givenChildren != null){
            for(MenuItemVO eachObj : givenChildren){
                newItemVOList.add(eachObj); 
            }
        }
        super.setObjChildren(newItemVOList);
    }
}
