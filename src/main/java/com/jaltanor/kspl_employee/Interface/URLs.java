/*
 * Holds the fixed HTTPS endpoint addresses that the app's network calls use, with one public
 * static final String per server script. Nothing is computed or stored at run time, and callers
 * read the constants by name. Each field is a compile-time constant, so Java copies its value into
 * every class that reads it. Changing an address therefore means recompiling those classes as well
 * as this one.
 */
package com.jaltanor.kspl_employee.Interface;

public class URLs {

    /**
     * Login, profile-image and key-save endpoints sit in the webservice/kspl_employee directory,
     * which most entries here share. Only the script name differs between them.
     */
    public static final String URL_LOGIN = "https://api.example/webservice/kspl_employee/login.php";
    public static final String URL_profile_img = "https://api.example/webservice/kspl_employee/emp_image_save.php";
    public static final String URL_sms_key_save = "https://api.example/webservice/kspl_employee/key_save.php";

    /**
     * Renaming a constant breaks each reference at compile time, while editing only the string
     * silently retargets every caller.
     */
    public static final String URL_forgot_password = "https://api.example/webservice/kspl_employee/forgot_password.php";


    /**
     * None of these strings carries a query string, so any parameters must be supplied by the code
     * that sends the request.
     */
    public static final String URL_visited_party = "https://api.example/webservice/kspl_employee/visited_party.php";
    public static final String URL_show_service_list = "https://api.example/webservice/kspl_employee/show_service.php";
    public static final String URL_show_visit_list = "https://api.example/webservice/kspl_employee/show_visit.php";
    public static final String URL_visit_save = "https://api.example/webservice/kspl_employee/visit_save.php";
    public static final String URL_followup_save = "https://api.example/webservice/kspl_employee/followup_save.php";

    public static final String URL_followup = "https://api.example/webservice/kspl_employee/followup_visit.php";
    /**
     * Unlike its neighbours, this entry points at the service directory rather than
     * webservice/kspl_employee. The lower-case url_ prefix has no effect in the code.
     */
    public static final String url_problem_list = "https://api.example/service/problem.php";
    public static final String URL_Daily_visit_report = "https://api.example/webservice/kspl_employee/show_location.php";

    /**
     * Starting and ending a visit share one script, so the request itself must tell the two apart.
     */
    public static final String URL_add_start_end_visit = "https://api.example/webservice/kspl_employee/location_startend_visit.php";
    public static final String URL_party_details = "https://api.example/webservice/kspl_employee/party_details.php";
    public static final String URL_party_list = "https://api.example/webservice/kspl_employee/party_list.php";
    public static final String URL_service_save = "https://api.example/webservice/kspl_employee/service_save.php";

    public static final String URL_show_payment = "https://api.example/webservice/kspl_employee/show_payment.php";
    public static final String URL_add_payment_save = "https://api.example/webservice/kspl_employee/add_payment_save.php";
    /**
     * Expense saving also goes to the service directory, not webservice/kspl_employee.
     */
    public static final String URL_expense_url = "https://api.example/service/exp_save.php";
    public static final String URL_change_password = "https://api.example/webservice/kspl_employee/change_password.php";
    /**
     * Notification, key generation and PDF generation are the only entries under
     * webservice/utility.
     */
    public static final String URL_notification = "https://api.example/webservice/utility/notification.php";
    public static final String URL_cheque_img_save = "https://api.example/webservice/kspl_employee/cheque_img.php";

    public static final String URL_search_newvisitparty_list = "https://api.example/webservice/kspl_employee/newvisit_party_list.php";

    public static final String URL_demo_followup = "https://api.example/webservice/kspl_employee/demo_followup_list.php";

    public static final String URL_demo_converted = "https://api.example/webservice/kspl_employee/demo_converted.php";
    public static final String URL_demo_unassigned_list = "https://api.example/webservice/kspl_employee/unassigned_demo.php";

    /**
     * The serial-number upload and its test variant use portal/upload, and the older key save uses
     * finyr. The _OLD and _test suffixes are only part of the names; nothing in this class chooses
     * between them.
     */
    public static final String URL_serial_nub = "https://api.example/portal/upload/ecrdcr.php";
    public static final String URL_keygen = "https://api.example/webservice/utility/keygen.php";
    public static final String URL_key_save_OLD = "https://api.example/finyr/finyrkey.php";
    public static final String URL_ecrdcr_test = "https://api.example/portal/upload/ecrdcr_test.php";
    public static final String URL_PDF_GEN = "https://api.example/webservice/utility/use_function.php";

    public static final String URL_GET_SYNC_DATA = "https://api.example/webservice/kspl_employee/member_allow.php";
    public static final String URL_add_client_save = "https://api.example/webservice/kspl_employee/client_save.php";

    public static final String URL_subordinate_employee_list = "https://api.example/webservice/kspl_employee/subordinate_list.php";
    public static final String URL_setup_download_list = "https://api.example/webservice/kspl_employee/setup_download_list.php";
    public static final String url_partner = "https://api.example/webservice/kspl_employee/partner.php";
    /**
     * This holds the same string as URL_party_details, so both names reach one script. Editing
     * only one of them makes the two diverge.
     */
    public static final String url_customer_details = "https://api.example/webservice/kspl_employee/party_details.php";
    public static final String url_customer_reports = "https://api.example/webservice/kspl_employee/all_party_service.php";
    /**
     * Token saving targets the stokist directory. The coupon count below shares
     * wev/client_creation with URL_for_partner_client_creation.
     */
    public static final String url_save_token = "https://api.example/webservice/stokist/new_client.php";
    public static final String url_coupon_count = "https://api.example/wev/client_creation/coupon_count.php";

    public static final String URL_for_partner_client_creation = "https://api.example/wev/client_creation/client_creation.php";

    public static final String URL_demo_all_list = "https://api.example/webservice/kspl_employee/demo_all_list.php";

    /**
     * This uses the same script name, partner.php, as url_partner but sits under
     * webservice/partner, so the two constants address different scripts.
     */
    public static final String url_add_partner = "https://api.example/webservice/partner/partner.php";

    public static final String URL_city_list = "https://api.example/webservice/kspl_employee/city_list.php";

    public static final String URL_state_city_business = "https://api.example/webservice/kspl_employee/state_city.php";

    /**
     * The booking entries cover listing parties to book, saving a booking, listing booked
     * customers and booking a demo, and all of them live in webservice/kspl_employee.
     */
    public static final String URL_book_customer_party = "https://api.example/webservice/kspl_employee/list_to_book_party.php";
    public static final String URL_book_customer = "https://api.example/webservice/kspl_employee/mem_book_save.php";
    public static final String url_al_booked_customer = "https://api.example/webservice/kspl_employee/book_customer_list.php";
    public static final String url_book_demo = "https://api.example/webservice/kspl_employee/book_demo.php";
    public static final String URL_asign_demo = "https://api.example/webservice/kspl_employee/asign.php";
    public static final String URL_demo_asigned_to = "https://api.example/webservice/kspl_employee/asigned_to.php";
    public static final String URL_demo_list = "https://api.example/webservice/kspl_employee/demo_list.php";
    public static final String URL_search_duplicate = "https://api.example/webservice/kspl_employee/search_duplicate.php";

    /**
     * The ref_ group keeps its script names identical to the constant suffixes, including the
     * conatct spelling, so the names match the server paths.
     */
    public static final String URL_ref_city = "https://api.example/webservice/kspl_employee/ref_city.php";
    public static final String URL_ref_conatct1_business_type = "https://api.example/webservice/kspl_employee/ref_conatct1_business_type.php";
    public static final String URL_ref_visit = "https://api.example/webservice/kspl_employee/ref_visit.php";
    public static final String URL_ref_check_contact = "https://api.example/webservice/kspl_employee/ref_check_contact.php";
    public static final String URL_save_ref_contact_entry = "https://api.example/webservice/kspl_employee/save_ref_contact_entry.php";

    /**
     * GSTIN checks go to portal/taxapi, the only entry in that directory.
     */
    public static final String URL_GSTIN_CHECk = "https://api.example/portal/taxapi/taxapi.php";
    public static final String URL_einvoicing_start = "https://api.example/webservice/kspl_employee/einvoicing_start.php";
}
