/*
 * Keeps one shared RegisterNumberAnipayResponse account record on a lazily created static
 * instance, so code that calls getInstance can read back what an earlier setDataAkun call stored.
 */
package com.galsatro.anipaymodule.utility.profile;

import com.galsatro.anipaymodule.pojos.anipay.registration_number.response.RegisterNumberAnipayResponse;

public class DataProfileUtility {
    private static DataProfileUtility instance;
    private RegisterNumberAnipayResponse dataAkun;

    public DataProfileUtility() {

    }

    /**
     * Builds the instance on the first call and returns that same object afterwards. dataAkun
     * stays null until setDataAkun runs.
     */
    public static DataProfileUtility getInstance() {
        if (instance == null)
            instance = new DataProfileUtility();
        return instance;
    }

    public RegisterNumberAnipayResponse getDataAkun() {
        return dataAkun;
    }

    public void setDataAkun(RegisterNumberAnipayResponse dataAkun) {
        this.dataAkun = dataAkun;
    }
}
