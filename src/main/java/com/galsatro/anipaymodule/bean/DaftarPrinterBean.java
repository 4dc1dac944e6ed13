/*
 * Holds one printer entry: a name, a MAC address and an int defaultPrinter value. Its toString
 * shows the name and the address on two lines.
 */
package com.galsatro.anipaymodule.bean;

public class DaftarPrinterBean {
    private String namaPrinter;
    private String macAddress;
    private int defaultPrinter;

    public DaftarPrinterBean(String namaPrinter, String macAddress,int defaultPrinter) {
        this.namaPrinter = namaPrinter;
        this.macAddress = macAddress;
        this.defaultPrinter = defaultPrinter;
    }

    /**
     * Leaves both strings null and defaultPrinter at 0 until the setters fill them.
     */
    public DaftarPrinterBean(){

    }

    /**
     * Joins the name and the address with a newline, so each appears on its own line; a null field
     * prints as "null".
     */
    @Override
    public String toString() {
        return getNamaPrinter()+"\n"+getMacAddress();
    }

    public String getNamaPrinter() {
        return namaPrinter;
    }

    public void setNamaPrinter(String namaPrinter) {
        this.namaPrinter = namaPrinter;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getDefaultPrinter() {
        return defaultPrinter;
    }

    public void setDefaultPrinter(int defaultPrinter) {
        this.defaultPrinter = defaultPrinter;
    }
}
