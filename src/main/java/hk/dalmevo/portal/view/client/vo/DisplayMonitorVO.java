/*
 * Carries a single monitor size, kept as text, across GWT RPC and prints it behind a label.
 */
package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import hk.dalmevo.portal.view.client.util.ClientUtil;

import java.io.Serializable;

public class DisplayMonitorVO implements Serializable, IsSerializable{
    private static final long serialVersionUID = 1L;

    private String monitorSize;

    public String getMonitorSize() {
        return monitorSize;
    }

    public void setMonitorSize(String monitorSize) {
        this.monitorSize = monitorSize;
    }
    /**
     * Passes monitorSize through ClientUtil.getStringValue before appending it after the label.
     */
    @Override
    public String toString(){
        return "Monitor Size: " + ClientUtil.getStringValue(monitorSize);
                
    }
}
