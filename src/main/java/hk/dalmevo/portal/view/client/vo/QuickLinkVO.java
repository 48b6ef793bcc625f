/*
 * Extends IFrameVO with a quick link's display order, button color and disabled state.
 */
package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

public class QuickLinkVO extends IFrameVO implements Serializable, IsSerializable {
  private static final long serialVersionUID = 1L;

  /**
   * A primitive int, so an unset sequence is 0, not null.
   */
  private int displaySeq;
  private String btnColor;
  /**
   * Exposed through isDisable and setDisable, so by bean naming the property is "disable", not
   * "isDisable".
   */
  private boolean isDisable;

  public int getDisplaySeq() {
    return displaySeq;
  }

  public void setDisplaySeq(int displaySeq) {
    this.displaySeq = displaySeq;
  }

  public String getBtnColor() {
    return btnColor;
  }

  public void setBtnColor(String btnColor) {
    this.btnColor = btnColor;
  }

  public boolean isDisable() {
    return isDisable;
  }

  public void setDisable(boolean isDisable) {
    this.isDisable = isDisable;
  }

}
