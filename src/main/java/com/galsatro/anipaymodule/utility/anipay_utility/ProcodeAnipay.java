/*
 * Holds the string processing codes for each request type, grouped by feature. The groups cover
 * account and e-money card operations, tickets, module login and PIN, admin, bank and
 * virtual-account utilities, and bill payments split into inquiry and payment codes. There is no
 * logic, and callers read the static fields directly. Values overlap between groups, e.g. 1000 is
 * both TIKET_CEK_DEPOSIT and ANIPAY_LOGIN, so a code cannot be mapped back to a single constant
 * name.
 */
package com.galsatro.anipaymodule.utility.anipay_utility;

public class ProcodeAnipay {

    public static String ANIPAY_USER_REGISTRATION = "1111";
    public static String AKTIVASI_TRANSFER = "1113";
    public static String ANIPAY_SENDER_LIST = "1115";
    public static String ANIPAY_SENDER = "1114";
    public static String CREATE_VA = "1118";
    public static String ANIPAY_CEK_REG_NUMBER = "1121";
    public static String ANIPAY_CHANGE_PROFILE = "1132";
    public static String ANIPAY_CEK_SALDO = "1131";
    public static String ANIPAY_CEK_SALDO_EMONEY = "1159";
    public static String ANIPAY_UPDATE_SALDO_EMONEY = "1160";
    /**
     * Only fields marked final, like this one, are compile-time constants usable as switch case
     * labels; the non-final ones can be reassigned at runtime.
     */
    public static final String ANIPAY_CONFIRM_UPDATE_SALDO = "1163";
    public static String ANIPAY_REVERSE_SALDO_EMONEY = "1162";
    public static final String ANIPAY_REVERSE_REPEAT_SALDO_EMONEY = "1164";


    //ANIPAY ACTIVITY TRANASCTION
    public static String ANIPAY_TRANSACTION = "1141";
    /**
     * The 1141 to 1145 block continues with 1146 to 1149 under the admin BMT group below.
     */
    public static String ANIPAY_GET_TRANSACTION = "1142";
    public static String ANIPAY_GET_FEE_AGENT = "1145";
    public static String ANIPAY_GET_USER_BY_AGENT = "1143";
    public static String ANIPAY_INFAQ_WAKAF = "1144";


    /**
     * The 1170 to 1173 range is split with the VA utility group, which holds 1170 as
     * KODE_BANK_OTOMATIS.
     */
    public static String ANIPAY_GET_MUTASI = "1173";
    public static String CHECK_BANK_OTOMATIS = "1171";
    public static String ANIPAY_LIST_REKENING = "1172";

    //START TICKET
    public static String TIKET_CEK_DEPOSIT = "1000";
    /**
     * 1004 sits in the module group as TIKET_ADD_ORDER, and 1015 and 1017 are not assigned in this
     * class.
     */
    public static String TIKET_GET_TOKEN = "1001";
    public static String TIKET_SEARCH = "1002";
    public static String TIKET_SEARCH_AUTOCOMPLETE = "1016";
    public static String TIKET_SEARCH_CODE = "1014";
    public static String TIKET_VIEW_DETAIL = "1003";
    public static String TIKET_ORDER = "1005";
    public static String TIKET_CHECKOUT_PAGE_REQ = "1006";
    public static String TIKET_CHECKOUT_LOGIN = "1007";
    public static String TIKET_CHECKOUT_CUSTOMER = "1008";
    public static String TIKET_CHECKOUT_PAYMENT = "1009";
    public static String TIKET_CONFIRM_TRANSACTION = "1010";
    public static String TIKET_TRAIN_SEAT = "1018";
    public static String TIKET_CHANGE_SEAT_TRAIN = "1011";
    public static String TIKET_DELETE_ORDER = "1012";
    public static String TIKET_LION_CAPTCHA = "1013";
    //END TICKET


    //ANIPAY MODULE PROCODE
    public static String ANIPAY_LOGIN = "1000";
    /**
     * Module codes 1000 to 1008 reuse the ticket values, and DELETE_ORDER equals
     * TIKET_DELETE_ORDER at 1012.
     */
    public static String ANIPAY_LOGOUT = "1001";
    public static String ANIPAY_COMFIRM = "1002";
    public static String ANIPAY_CHANGE_PASSWORD = "1003";
    /**
     * CREATE_PIN and CHANGE_PIN are final, unlike most of their neighbours.
     */
    public static final String CREATE_PIN = "1031";
    public static final String CHANGE_PIN = "1032";
    public static String TIKET_ADD_ORDER = "1004";
    public static String GET_DAFTAR_BMT = "1005";
    public static String GET_DAFTAR_AGEN = "1006";
    public static String RESET_PASSWORD = "1007";
    public static String DELETE_ORDER = "1012";
    public static String CONFIRM_RESET = "1008";

    //ANIPAY ADMIN BMT
    public static String TOPUP_EVA_ADMIN_BMT = "1147";
    public static String INFO_SALDO_ADMIN_BMT = "1146";
    public static String KIRIM_SALDO_KE_BMT = "1148";
    /**
     * KIRIM_SALDO shares 1149 with TRANSFER_INQUIRY below.
     */
    public static String KIRIM_SALDO = "1149";

    //ANIPAY ADMIN KASIR
    public static String RESET_PIN = "2007";


    //VA UTILITY
    public static final String GET_PDAM = "1156";
    public static String TRANSFER_INQUIRY = "1149";
    public static final String TRANSFER_BMT = "1165";
    public static final String GET_BMT_LIST = "1166";
    public static final String DAFTAR_REK_BANK_LAIN = "1167";
    public static String KODE_BANK_OTOMATIS = "1170";
    public static String GENERATE_TOPUP_OTOMATIS = "1168";
    public static String REPLACE_GENERATE_TOPUP_OTOMATIS = "1169";
    public static String SEDEKAH = "1157";
    /**
     * KODE_BANK and CONFIRM_PIN both hold 2008.
     */
    public static String KODE_BANK = "2008";

    //ADMIN KASIR
    public static String CONFIRM_PIN = "2008";

    public static String GET_ARTIKEL = "1155";
    public static String GET_HARGA_PUBLIC = "1154";
    /**
     * From here on, codes are three digits or fewer, a separate numbering from the four-digit
     * request codes above.
     */
    public static String ALHUDA_INQUERY = "500";

    public static String TRX_PULSA_PREPAID = "299";
    public static String TRX_EMONEY_INQ = "411";
    /**
     * Transactions pair an inquiry code with a pay code, here 411 then 412, in the same way as the
     * bill groups below.
     */
    public static String TRX_EMONEY_PAY = "412";

    public static String TRX_WAKAF = "701";
    public static String TRX_INFAQ = "700";

    // Remittance
    public static String TRX_REMITTANCE_INQ = "340";
    public static String TRX_REMITTANCE_PAY = "341";

    // Remittance Cek Status (Bank)
    public static String TRX_REMITTANCE_CEK_STATUS = "358";

    // Remittance RTGS (Bank)
    public static String TRX_REMITTANCE_RTGS_INQ = "356";
    /**
     * RTGS and SKN transfers each have their own pair, while TRX_CEK_STATUS reuses 358 from
     * TRX_REMITTANCE_CEK_STATUS.
     */
    public static String TRX_REMITTANCE_RTGS_PAY = "357";

    // Remittance SKN (Bank)
    public static String TRX_REMITTANCE_SKN_INQ = "344";
    public static String TRX_REMITTANCE_SKN_PAY = "345";

    // PLN PREPAID
    public static String TRX_PLN_PREPAID_INQ = "352";
    /**
     * PLN prepaid pays with 300 but inquires with 352, a value TRX_PLN_PRABAYAR_INQ repeats.
     */
    public static String TRX_PLN_PREPAID_PAY = "300";

    // CEK STATUS (seluruh cek status layanan menggunakan 1 code)
    public static String TRX_CEK_STATUS = "358";

    // PLN PRABAYAR
    public static String TRX_PLN_PRABAYAR_INQ = "352";

    // PLN POSTPAID
    public static String TRX_PLN_POSTPAID_INQ = "301";
    /**
     * Every bill group from here down uses consecutive codes with inquiry first, e.g. 301/302 and
     * 303/304.
     */
    public static String TRX_PLN_POSTPAID_PAY = "302";

    // PLN NON TAGLIS
    public static String TRX_PLN_NONTAGLIS_INQ = "303";
    public static String TRX_PLN_NONTAGLIS_PAY = "304";

    // TELKOM
    public static String TRX_TELKOM_INQ = "312";
    public static String TRX_TELKOM_PAY = "313";

    // BPJS KESEHATAN
    public static String TRX_BPJS_KES_INQ = "314";
    public static String TRX_BPJS_KES_PAY = "315";

    // MULTIFINANCE
    public static String TRX_MULTIFINANCE_INQ = "310";
    public static String TRX_MULTIFINANCE_PAY = "311";

    // HP PASCABAYAR
    public static String TRX_HP_PASCABAYAR_INQ = "348";
    public static String TRX_HP_PASCABAYAR_PAY = "349";

    // PDAM
    public static String TRX_PDAM_INQ = "346";
    public static String TRX_PDAM_PAY = "347";

    // TV BERBAYAR
    public static String TRX_TV_BERBAYAR_INQ = "350";
    public static String TRX_TV_BERBAYAR_PAY = "351";

}
