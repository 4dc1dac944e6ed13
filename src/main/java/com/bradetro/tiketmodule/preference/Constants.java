/*
 * Holds shared string keys and integer codes for the train-ticket flow: the keys name stored
 * values such as stations, station codes and names, passenger counts, trip kind and customer data,
 * while the integer pairs tell adult from infant passengers and outbound from return legs.
 */
package com.bradetro.tiketmodule.preference;

public class Constants {
    public static final String STASIUN_LIST = "stasiun_list_kereta";
    public static final String DEP_KERETA_CODE = "dep_kereta_code";
    public static final String ARR_KERETA_CODE = "arr_kereta_code";
    public static final String DEP_KERETA_NAME = "dep_kereta_name";
    public static final String ARR_KERETA_NAME = "arr_kereta_name";
    public static final String TIMESTAMP_ARRIVAL_PERGI = "datetime_keretapergi_kereta";
    public static final String JML_PENUMPANG_DEWASA = "jml_penumpang_dewasa";
    public static final String JML_PENUMPANG_BAYI = "jml_penumpang_bayi";
    /**
     * The values 1 and 2 match the passenger types that OrderKeretaPresenter tests as literals
     * when it splits passengers.
     */
    public static final int PENUMPANG_DEWASA = 1;
    public static final int PENUMPANG_BAYI = 2;
    public static final String IS_KEREATA_PULANG_PERGI = "is_kereta_pulang_pergi";
    public static final int PERGI = 1;
    public static final int PULANG = 2;
    public static final String DATA_CUSTOMER_KERETA = "data_customer_kereta";
    public static final String DATA = "data_kereta";
}
