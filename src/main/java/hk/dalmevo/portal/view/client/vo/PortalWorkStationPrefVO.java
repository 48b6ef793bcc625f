/*
 * Holds one workstation's print preference: the printer name that serves a print alias and print
 * type on a named workstation, with a maximum print count and a Date version. The FIELD_ constants
 * give fixed string names for properties, and accessors and toString are the only behavior.
 */
package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;
import java.util.Date;

public class PortalWorkStationPrefVO implements Serializable, IsSerializable {

  private static final long serialVersionUID = 1L;

  /**
   * Four of these values (wsPrefId, printAlias, printType and printerName) equal field names of
   * this class, so they must be kept in step if those fields are renamed.
   */
  public static final String FIELD_WS_PREF_ID = "wsPrefId";
  public static final String FIELD_PRINT_ALIAS = "printAlias";
  public static final String FIELD_PRINT_TYPE = "printType";
  public static final String FIELD_PRINT_QUEUE_TYPE = "printQueueType";
  public static final String FIELD_PRINTER_NAME = "printerName";
  public static final String FIELD_PRINT_ALIAS_DESC = "printAliasDesc";
  

  private Integer wsPrefId;
  private String wsName;
  private String printAlias;
  private String printType;
  private String printerName;
  /**
   * An Integer, so a missing maximum is null rather than 0; nothing here rejects zero or negative
   * counts.
   */
  private Integer printMaxCount;
  private Date version;

  public Integer getWsPrefId() {
    return wsPrefId;
  }

  public void setWsPrefId(Integer wsPrefId) {
    this.wsPrefId = wsPrefId;
  }

  public String getWsName() {
    return wsName;
  }

  public void setWsName(String wsName) {
    this.wsName = wsName;
  }

  public String getPrintAlias() {
    return printAlias;
  }

  public void setPrintAlias(String printAlias) {
    this.printAlias = printAlias;
  }

  public String getPrintType() {
    return printType;
  }

  public void setPrintType(String printType) {
    this.printType = printType;
  }

  public String getPrinterName() {
    return printerName;
  }

  public void setPrinterName(String printerName) {
    this.printerName = printerName;
  }

  public Date getVersion() {
    return version;
  }

  public void setVersion(Date version) {
    this.version = version;
  }

  public Integer getPrintMaxCount() {
    return printMaxCount;
  }

  public void setPrintMaxCount(Integer printMaxCount) {
    this.printMaxCount = printMaxCount;
  }

  @Override
  public String toString() {
    // Prints the seven instance fields but none of the static FIELD_ constants.
    return "PortalWorkStationPrefVO [wsPrefId=" + wsPrefId + ", wsName=" + wsName + ", printAlias=" + printAlias + ", printType=" + printType + ", printerName=" + printerName
        + ", printMaxCount=" + printMaxCount + ", version=" + version + "]";
  }

}
