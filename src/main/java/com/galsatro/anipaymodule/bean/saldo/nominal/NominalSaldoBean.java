/*
 * Holds a saldo nominal as two strings, one to display and one to transfer, set through the
 * two-argument constructor or the setters.
 */
package com.galsatro.anipaymodule.bean.saldo.nominal;

public class NominalSaldoBean {

    private String valueToDisplay;
    private String valueToTransfer;

    public NominalSaldoBean() {

    }

    /**
     * Argument order is the display value first, then the transfer value; both stay null when the
     * empty constructor is used.
     */
    public NominalSaldoBean(String valueToDisplay, String valueToTransfer) {
        this.valueToDisplay = valueToDisplay;
        this.valueToTransfer = valueToTransfer;
    }

    public String getValueToDisplay() {
        return valueToDisplay;
    }

    public void setValueToDisplay(String valueToDisplay) {
        this.valueToDisplay = valueToDisplay;
    }

    public String getValueToTransfer() {
        return valueToTransfer;
    }

    public void setValueToTransfer(String valueToTransfer) {
        this.valueToTransfer = valueToTransfer;
    }

}
