/*
 * Gathers the web service addresses the app fetches from and posts to. They cover master data,
 * transactions, log-based database updates, version checks and login. The three integers are
 * defaults for requests: zero retries, a zero backoff multiplier and a timeout of ten seconds
 * given in milliseconds.
 */
package ncml.prime.com.ncmlaws;

public class HelperStatic {

    //GetAWSMasterDetails
    public static final String LOAD_ST_DI_TE_UNIT = "https://www.aws-portal.example/AWS_webservice/MasterService.svc/GetAWSMasterDetails";

    // Transaction urls
    public static final String NEW_INSTALLATION = "https://www.aws-portal.example/AWS_webservice/TransactionApptoDB.svc/NewInstallation";//newinstallation
    /**
     * The transaction addresses share one service path and differ only in the method name at the
     * end.
     */
    public static final String MAINTENANCE = "https://www.aws-portal.example/AWS_webservice/TransactionApptoDB.svc/AWSMaintenance";//AWS Maintenance
    public static final String REGISTARTION = "https://www.aws-portal.example/AWS_webservice/TransactionApptoDB.svc/Registration";//Registartion
    public static final String UNINSTALLATION = "https://www.aws-portal.example/AWS_webservice/TransactionApptoDB.svc/Uninstallation";//Uninstallation
    public static final String Audit = "https://www.aws-portal.example/AWS_webservice/TransactionApptoDB.svc/Audit";//Audit

    /**
     * Despite the UpdateDatabase name, this points at the GetLogDetails method of the master
     * service.
     */
    public static final String UpdateDatabase = "https://www.aws-portal.example/AWS_webservice/MasterService.svc/GetLogDetails";//UpdateDatabase

    public static final String VERSION_UPDATE = "https://www.aws-portal.example/AWS_webservice/MasterService.svc/GetUpdateVersion";//VERSION_UPDATE


    //Login
    public static final String LOGIN_URL = "https://www.aws-portal.example/MobileAWS/MasterValues.svc/Loginforother/";

    /**
     * This ends with a slash, as the other login address does, unlike the transaction and master
     * method addresses.
     */
    public final static String NEW_LOGIN_URL = "https://www.aws-portal.example/MobileAWS/MasterValues.svc/Login/";

    // 0 means no retry...
    public static final int DEFAULT_MAX_RETRIES = 0;

    // backoff multiplier
    public static final int DEFAULT_BACKOFF_MULT = 0;

    // request timeout in ms
    public static final int DEFAULT_TIMEOUT_MS = 10000;
}
