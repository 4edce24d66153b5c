/*
 * Names the remote service's endpoints and the string keys used with it. The endpoint constants
 * are script names relative to WS_ROOT, grouped as register, add, detail, list, delete and update
 * calls, while the rest are short key and action strings. Values must match the server exactly,
 * and several constants share one string.
 */
package mahi.gallery.constants;

public class WsConstant {

    /**
     * Base address ends in a slash, so the relative endpoint names below can be concatenated onto
     * it without adding a separator.
     */
    public static final String WS_ROOT = "https://www.backend.example/app/api/";

    /**
     * Ends with a question mark, so query parameters can be appended straight after it to form the
     * login request.
     */
    public static final String REQ_LOGIN = "login.php?";
    /**
     * Ends with the empid parameter name and an equals sign, so the employee id value is appended
     * directly; an empty id leaves the parameter blank.
     */
    public static final String REQ_DASHBOARD = "dashboardcount.php?empid=";
    public static final String REQ_REGISTER = "register.php";
    public static final String REQ_DETAILS_PRODUCT = "details_product.php";
    public static final String REQ_BRANCH_LIST = "spinner_branch.php";


    /**
     * Plain script names with no trailing query marker, unlike the login and dashboard ones.
     */
    public static final String WS_ADDPRODUCT = "add_product.php";
    public static final String WS_ADDEMPLOYEE = "add_employee.php";
    public static final String WS_ADDBRANCh = "add_branch.php";

   /** =========WebService details*/


    public static final String WS_LEADPROFILE="details_leadprofile.php";
    public static final String WS_ADMINPROFILE="details_adminprofile.php";
    public static final String WS_EMPLOYEEPROFILE="details_employeeprofile.php";
    public static final String WS_BRANCH_GENERAL ="details_employeeprofile.php";
    public static final String WS_BRANCH_GENERALPROFILE ="details_branch.php";


    /**
     * List and count endpoints; the four deal lists split deals by state: pending, interested, won
     * and lost.
     */
    public static final String WS_DEAL_CENTER = "dealcentercount.php";
    public static final String WS_PRODUCT_LIST = "list_product.php";
    public static final String WS_BRANCH = "list_branch.php";
    public static final String WS_SALES = "list_salesexecutive.php";
    public static final String WS_GETPENDINGDEALS = "list_dealspending.php";
    public static final String WS_GETINTERESTEDDEALS = "list_dealsinterested.php";
    public static final String WS_GETDEALSWON = "list_dealswon.php";
    public static final String WS_GETLOSTDEALS = "list_dealslost.php";

    /**
     * DELETE WEBSERVICES
     *
     */
    public static final String REQ_DELETE_PRODUCT_PROFILE ="delete_productprofile.php" ;
    public static final String REQ_DELETE_BRANCH_PROFILE ="delete_branchprofile.php";
    /**
     * The employee delete uses a staff-named script, as does the employee update below.
     */
    public static final String REQ_DELETE_EMPLOYEE_PROFILE ="delete_staffprofile.php";

    /**
     * EDIT WebServices
     *
     */
    public static final String UPD_PRODUCT_PROFILE = "update_productprofile.php";
    public static final String UPD_BRANCH_PROFILE = "update_branchprofile.php";
    public static final String UPD_EMPLOYEE_PROFILE = "update_staffprofile.php";



    /*===========keys===============*/

    public static final String GETMESSAGELIST = "getmessagelist";
    public static final String GETCONVERSATION = "getconversation";
    public static final String Method = "method";
    public static final String USERID = "userid";
    public static final String EMAIL = "email";
    public static final String BMCODE = "bmcode";
    public static final String CODE = "code";
    /**
     * Same string as USERID, so both constants name one parameter.
     */
    public static final String USERIDB = "userid";
    public static final String STATUS = "status";
    public static final String MSG = "msg";
    public static final String SUBJECT = "subject";
    public static final String EMPLOYEENAME = "name";
    public static final String AGE = "age";
    public static final String BRANCH = "branch";
    public static final String GENDER = "gender";
    public static final String QUALIFICATION = "qualification";
    public static final String DESIGNATION = "designation";
    /**
     * NAME and EMPLOYEENAME hold the same string, so code using either reads and writes the same
     * field.
     */
    public static final String NAME = "name";
    public static final String CONTACT = "contact";
    public static final String ADDRESS = "address";
    public static final String BRANCHCODE = "branch_code";
    public static final String BRANCHNAME = "branch_name";
    public static final String USERNAME = "username";
    public static final String MECODE = "me_code";
    public static final String PRODUCTNAME = "product_name";
    public static final String PRODUCTARGETNO = "product_targetno";
    public static final String PRODUCTAMOUNTTARGET = "product_targetamount";
    public static final String PRODUCTDESCRIPTION = "product_description";
    public static final String ORIGINALIMAGE = "original_image";
    public static final String PRODUCTSTARTDATE = "product_startdate";
    public static final String PRODUCTENDDATE = "product_enddate";
    public static final String CONTACTUS = "contactus";
    /**
     * The same empid name is built into REQ_DASHBOARD, so the two must stay in step.
     */
    public static final String EMPID = "empid";
    public static final String GETFAVLIST = "getfavlist";
    public static final String NEWPASSWORD = "newpassword";
    /**
     * Unlike the REQ_ endpoints at the top, these two are plain key strings, not script file
     * names.
     */
    public static final String REQ_CHANGEPASS = "changepassword";
    public static final String REQ_LOADING  = "loading";

    //user detail
    public static final String DEVICEID = "deviceid";
    public static final String PASSWORD = "password";
    public static final String USERTYPE = "usertype";
    public static final String ITEMDETAIL = "itemdetail";
    public static final String SENDMESSAGE = "sendmessage";
    public static final String ITEMSTATUS = "itemstatus";
    public static final String ChangeStatus = "changestatus";
    public static final String REQGETALLCATEGORY = "getallcategory";
    public static final String ITEMLIST = "itemlist";
    public static final String DELETE = "delete";
    public static final String DELETEITEM = "deleteitem";
    public static final String ITEMID = "itemid";
    public static final String deletemessage = "deletemessage";
    public static final String REQ_NEARITEM = "nearitem";
    public static final String FLAG = "flag";
    public static final String STATUSCHANGE = "statuschange";
    public static final String REQ_VERIFICATIONCODE = "verificationcode";
    public static final String RESENDCODE = "resendcode";
    public static final String REQFACEBOOK = "facebooklogin";
    public static final String REQGLOGIN = "googlelogin";
    public static final String LAT = "lat";
    /**
     * The constant is named LONG but its value is the shorter lng, which is what must match.
     */
    public static final String LONG = "lng";
    public static final String FBID = "fbid";
    public static final String GID = "gid";
    public static final String DELETEWISHLIST = "deletewishlist";
    public static final String EDITPROFILE = "editprofile";

    /**
     * The AE-prefixed keys repeat the values of the plain keys above (branch, name, age and so
     * on), so swapping one for its partner changes nothing in what is sent.
     */
    public static final String AEBRANCH = "branch";
    public static final String AEEMPLOYEENAME = "name";
    public static final String AEAGE = "age";
    public static final String AEGENDER = "gender";
    public static final String AEQUALIFICATION = "qualification";
    public static final String AEDESIGNATION = "designation";
    public static final String AECONTACT = "contact";
    public static final String AEEMAIL = "email";
    public static final String AEPASSWORD = "password";
    public static final String AEUSERNAME = "username";


}
