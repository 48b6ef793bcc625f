/*
 * Extends IFrameVO with the layout and state of one portlet: grid column and row, an offset id,
 * width and height, a status id, a maximised URL, a frame color and two flags. It overrides the
 * group-name accessors so the value lives in this class's own field. All numeric layout fields are
 * Integers that start null, and both flags start false.
 */
package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

public class PortletVO extends IFrameVO implements Serializable, IsSerializable {
  private static final long serialVersionUID = 1L;
  /**
   * The literal text "NULL", not a null reference; nothing in this class compares frameColor with
   * it, and frameColor stays null until set.
   */
  public static final String DEFAULT_NO_FRAME_COLOR = "NULL";

  /**
   * Kept apart from whatever IFrameVO stores; because both accessors are overridden, calls made
   * through an IFrameVO reference also read and write this field.
   */
  private String groupName;

  /**
   * Null by default, and nothing here enforces non-negative positions or sizes, so values must be
   * supplied before they are used for layout.
   */
  private Integer portletCol;
  private Integer portletRow;
  private Integer portletOffsetId;
  private Integer portletWidth;
  private Integer portletHeight;

  private Integer portletStatusId;

  private String urlMax;
  private String frameColor;
  /**
   * Primitive booleans, false on a new object.
   */
  private boolean autoRemove;
  private boolean refreshFlag;

  @Override
  public String getGroupName() {
    return groupName;
  }

  @Override
  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public Integer getPortletCol() {
    return portletCol;
  }

  public void setPortletCol(Integer portletCol) {
    this.portletCol = portletCol;
  }

  public Integer getPortletRow() {
    return portletRow;
  }

  public void setPortletRow(Integer portletRow) {
    this.portletRow = portletRow;
  }

  public Integer getPortletOffsetId() {
    return portletOffsetId;
  }

  public void setPortletOffsetId(Integer portletOffsetId) {
    this.portletOffsetId = portletOffsetId;
  }

  public Integer getPortletWidth() {
    return portletWidth;
  }

  public void setPortletWidth(Integer portletWidth) {
    this.portletWidth = portletWidth;
  }

  public Integer getPortletHeight() {
    return portletHeight;
  }

  public void setPortletHeight(Integer portletHeight) {
    this.portletHeight = portletHeight;
  }

  public Integer getPortletStatusId() {
    return portletStatusId;
  }

  public void setPortletStatusId(Integer portletStatusId) {
    this.portletStatusId = portletStatusId;
  }

  public String getUrlMax() {
    return urlMax;
  }

  public void setUrlMax(String urlMax) {
    this.urlMax = urlMax;
  }

  public String getFrameColor() {
    return frameColor;
  }

  public void setFrameColor(String frameColor) {
    this.frameColor = frameColor;
  }

  public boolean isAutoRemove() {
    return autoRemove;
  }

  public void setAutoRemove(boolean autoRemove) {
    this.autoRemove = autoRemove;
  }

  public boolean isRefreshFlag() {
    return refreshFlag;
  }

  public void setRefreshFlag(boolean refreshFlag) {
    this.refreshFlag = refreshFlag;
  }

}
