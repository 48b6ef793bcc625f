/*
 * Pairs a print queue type with a print queue name, with a toString that formats both for display.
 */
package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import hk.dalmevo.portal.view.client.util.ClientUtil;

import java.io.Serializable;

public class PrintQueueVO implements Serializable, IsSerializable {

  private static final long serialVersionUID = 1L;
  private String printQueueType;
  private String printQueue;

  public String getPrintQueueType() {
    return printQueueType;
  }

  public void setPrintQueueType(String printQueueType) {
    this.printQueueType = printQueueType;
  }

  public String getPrintQueue() {
    return printQueue;
  }

  public void setPrintQueue(String printQueue) {
    this.printQueue = printQueue;
  }

  @Override
  public String toString() {
    // Builds text of the form "Printer Type: X, Print Queue: Y", passing each field through
    // ClientUtil.getStringValue before joining.
    return "Printer Type: " + ClientUtil.getStringValue(printQueueType) + ", " + "Print Queue: " + ClientUtil.getStringValue(printQueue);
  }
}
