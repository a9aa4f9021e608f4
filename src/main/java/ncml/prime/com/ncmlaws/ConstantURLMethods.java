/*
 * Holds the master service base address plus five static Enum fields named after lookups, which
 * stay null because nothing here assigns them.
 */
package ncml.prime.com.ncmlaws;

public class ConstantURLMethods {

	// Master service base URL
	public final static String Url = "https://www.aws-portal.example/AWS_webservice/MasterService.svc/";
	public static Enum GetStateDetails;
	public static Enum GetDistrictDetails;
	public static Enum GetTehsilDetails;
	public static Enum GetUnitRegistrationDetails;
	public static Enum GetAreaDetails;

}
