/*
 * Menu item that adds a user name, a court group string and an ActingMenu.CourtGroupType to the
 * names, sequence number and child list it inherits. Typed child access sits on top of the
 * parent's List<Object>: getChildren casts each stored child back to this type, and setChildren
 * copies into a fresh object list.
 */
package hk.dalmevo.portal.view.client.vo;

import hk.dalmevo.portal.view.client.widget.menu.ActingMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * With CourtGroupType
 *
 */
public class ActingMenuItemVO extends JudMenuItemVO {
    private static final long serialVersionUID = 1L;
    private String userName;
    private String courtGroup;
    private ActingMenu.CourtGroupType courtGroupType;
    
    public ActingMenu.CourtGroupType getCourtGroupType() {
        return courtGroupType;
    }
    public void setCourtGroupType(ActingMenu.CourtGroupType courtGroupType) {
        this.courtGroupType = courtGroupType;
    }
    public String getCourtGroup() {
        return courtGroup;
    }
    public void setCourtGroup(String courtGroup) {
        this.courtGroup = courtGroup;
    }
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns null when no child list is stored. Otherwise it returns a new list, so adding to it
     * leaves the stored children unchanged. Every stored child must be an ActingMenuItemVO, or the
     * cast throws ClassCastException.
     */
    public List<ActingMenuItemVO> getChildren() {
        List<ActingMenuItemVO> newItemVOList = null;
        List<Object> childList = getObjChildren();
        if(childList != null){
            newItemVOList = new ArrayList<ActingMenuItemVO>();
            for(Object eachObj : childList){
                newItemVOList .add((ActingMenuItemVO)eachObj); 
            }
        }
        return newItemVOList;
    }

    /**
     * A null argument stores an empty list rather than null, so a later getChildren returns an
     * empty list. The given list is copied, not kept.
     */
    public void setChildren(List<ActingMenuItemVO> givenChildren) {
        List<Object> newItemVOList = new ArrayList<Object>();
        if(givenChildren != null){
            for(ActingMenuItemVO eachObj : givenChildren){
                newItemVOList.add(eachObj); 
            }
        }
        super.setObjChildren(newItemVOList);
    }
}
