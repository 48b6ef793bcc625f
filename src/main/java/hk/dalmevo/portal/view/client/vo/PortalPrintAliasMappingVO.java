/*
 * Describes how a print alias maps to a print queue type and a print type, together with three
 * description strings (aliasDescDesc and its InChin and InChinSimpl variants) and a Date version.
 * It is an accessor-only bean that can be sent by Java serialization or GWT RPC. toString dumps
 * every field for logging.
 */
package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;
import java.util.Date;

public class PortalPrintAliasMappingVO implements Serializable, IsSerializable {

  private static final long serialVersionUID = 1L;
	// Member Variables
  private Integer pptmId;
  /**
   * printAlias, printQueueType and printType are free strings; no set of allowed values is
   * enforced here, so any string or null is stored.
   */
  private String printAlias;
  private String printQueueType;
  private String printType;
  private String aliasDescDesc;
  private String aliasDescDescInChin;
  private String aliasDescDescInChinSimpl;
  /**
   * Held as a java.util.Date and passed by reference through both accessors, so a caller that
   * mutates the returned Date changes this object's version too.
   */
  private Date version;

  public String getPrintType() {
    return printType;
  }

  public void setPrintType(String printType) {
    this.printType = printType;
  }

  public String getAliasDescDesc() {
		return aliasDescDesc;
	}


	public void setAliasDescDesc(String aliasDescDesc) {
		this.aliasDescDesc = aliasDescDesc;
	}


	public String getAliasDescDescInChin() {
		return aliasDescDescInChin;
	}


	public void setAliasDescDescInChin(String aliasDescDescInChin) {
		this.aliasDescDescInChin = aliasDescDescInChin;
	}


	public String getAliasDescDescInChinSimpl() {
		return aliasDescDescInChinSimpl;
	}


	public void setAliasDescDescInChinSimpl(String aliasDescDescInChinSimpl) {
		this.aliasDescDescInChinSimpl = aliasDescDescInChinSimpl;
	}


	public Integer getPptmId() {
		return pptmId;
	}



	public void setPptmId(Integer pptmId) {
		this.pptmId = pptmId;
	}



	public Date getVersion() {
    return version;
  }

  public void setVersion(Date version) {
    this.version = version;
  }

  public String getPrintAlias() {
    return printAlias;
  }

  public void setPrintAlias(String printAlias) {
    this.printAlias = printAlias;
  }

  public String getPrintQueueType() {
    return printQueueType;
  }

  public void setPrintQueueType(String printQueueType) {
    this.printQueueType = printQueueType;
  }

	@Override
	public String toString() {
		// Prints pptmId first and then the remaining fields; a null field shows as "null".
		return "PortalPrintAliasMappingVO [pptmId=" + pptmId + ", printAlias=" + printAlias + ", printQueueType="
				+ printQueueType + ", printType=" + printType + ", aliasDescDesc=" + aliasDescDesc
				+ ", aliasDescDescInChin=" + aliasDescDescInChin + ", aliasDescDescInChinSimpl="
				+ aliasDescDescInChinSimpl + ", version=" + version + "]";
	}
  
  

}
