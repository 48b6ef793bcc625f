/*
 * Carries a portal user's profile to the GWT client: organisation and application lists, name,
 * title and email fields with Chi variants, contact, acting and group lists, and a workstation.
 * The only logic is role lookup and a workstation name: hasRole delegates to isUserGroupExist,
 * which scans userGroupVOList for an exact match, and getWorkstationName reads through
 * workstationVO with a null check. The lists start as empty ArrayLists, but their setters store
 * whatever list is passed, null included.
 */
package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PortalUserVO implements Serializable, IsSerializable {

  private static final long serialVersionUID = 1L;
  /*** User Information *****/
  private String organisationName;
  /**
   * A primitive boolean, so a new object reports false until set.
   */
  private boolean jjoFlag;
  /**
   * Starts as an empty ArrayList, so a new object's getter returns a list rather than null; the
   * getter hands back this same list, so a caller that adds to it changes this object.
   */
  private List<String> appList = new ArrayList<String>();
  private String romaStaffId;
  private String jpmuCd;
  private List<String> uamAppList = new ArrayList<String>();
  
  /*** User Information *****/
  private String loginName;
  private String title;
  private String givenName;
  private String givenNameChi;
  private String surname;
  private String surnameChi;
  private String jobTitle;
  private String jobTitleChi;
  private String email;
  /**
   * The contact, acting and group lists follow the same pattern: empty on construction and shared
   * by reference through getter and setter.
   */
  private List<UserContactVO> userContactVOList = new ArrayList<UserContactVO>();
  private List<UserActingVO> userActingVOList = new ArrayList<UserActingVO>();
  private List<UserGroupVO> userGroupVOList = new ArrayList<UserGroupVO>();
  private WorkstationVO workstationVO;

  public String getOrganisationName() {
    return organisationName;
  }

  public void setOrganisationName(String organisationName) {
    this.organisationName = organisationName;
  }

  public boolean isJjoFlag() {
    return jjoFlag;
  }

  public void setJjoFlag(boolean jjoFlag) {
    this.jjoFlag = jjoFlag;
  }

  public List<String> getAppList() {
    return appList;
  }

  public void setAppList(List<String> appList) {
    this.appList = appList;
  }

  public String getRomaStaffId() {
    return romaStaffId;
  }

  public void setRomaStaffId(String romaStaffId) {
    this.romaStaffId = romaStaffId;
  }

  public String getJpmuCd() {
    return jpmuCd;
  }

  public void setJpmuCd(String jpmuCd) {
    this.jpmuCd = jpmuCd;
  }

  public List<String> getUamAppList() {
    return uamAppList;
  }

  public void setUamAppList(List<String> uamAppList) {
    this.uamAppList = uamAppList;
  }

  public String getLoginName() {
    return loginName;
  }

  public void setLoginName(String loginName) {
    this.loginName = loginName;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getGivenName() {
    return givenName;
  }

  public void setGivenName(String givenName) {
    this.givenName = givenName;
  }

  public String getGivenNameChi() {
    return givenNameChi;
  }

  public void setGivenNameChi(String givenNameChi) {
    this.givenNameChi = givenNameChi;
  }

  public String getSurname() {
    return surname;
  }

  public void setSurname(String surname) {
    this.surname = surname;
  }

  public String getSurnameChi() {
    return surnameChi;
  }

  public void setSurnameChi(String surnameChi) {
    this.surnameChi = surnameChi;
  }

  public String getJobTitle() {
    return jobTitle;
  }

  public void setJobTitle(String jobTitle) {
    this.jobTitle = jobTitle;
  }

  public String getJobTitleChi() {
    return jobTitleChi;
  }

  public void setJobTitleChi(String jobTitleChi) {
    this.jobTitleChi = jobTitleChi;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }


  public List<UserContactVO> getUserContactVOList() {
    return userContactVOList;
  }

  public void setUserContactVOList(List<UserContactVO> userContactVOList) {
    this.userContactVOList = userContactVOList;
  }

  public List<UserActingVO> getUserActingVOList() {
    return userActingVOList;
  }

  public void setUserActingVOList(List<UserActingVO> userActingVOList) {
    this.userActingVOList = userActingVOList;
  }

  public List<UserGroupVO> getUserGroupVOList() {
    return userGroupVOList;
  }

  public void setUserGroupVOList(List<UserGroupVO> userGroupVOList) {
    this.userGroupVOList = userGroupVOList;
  }

  /**
   * Returns false when userGroup is null or the list is null or empty. Otherwise it walks the list
   * and stops at the first entry whose getUserGroup equals userGroup exactly, case included. For
   * groups ["ADMIN", "CLERK"], "CLERK" returns true at the second entry, while "clerk" or
   * "MANAGER" return false. Because equals is called on the argument, an entry whose group is null
   * just fails to match instead of throwing.
   */
  public boolean isUserGroupExist(String userGroup){
	  boolean exist=false;
		  if(userGroup!=null && userGroupVOList!=null && userGroupVOList.size()>0){
			  for(UserGroupVO vo : userGroupVOList){
				  if(userGroup.equals(vo.getUserGroup())){
					  exist=true;
					  break;
					  }
				  }
			  }
	  return exist;
  }
  
  /**
   * Gives the same answer as isUserGroupExist for every input, so a role here is simply a user
   * group name.
   */
  public boolean hasRole(String userGroup) {
    return this.isUserGroupExist(userGroup);
    
  }

  public WorkstationVO getWorkstationVO() {
    return workstationVO;
  }

  public void setWorkstationVO(WorkstationVO workstationVO) {
    this.workstationVO = workstationVO;
  }
  /**
   * Returns null when no workstation is set instead of throwing, so callers must handle a null
   * name.
   */
  public String getWorkstationName() {
    return (workstationVO == null) ? null : workstationVO.getWorkstationName();
  }

}
