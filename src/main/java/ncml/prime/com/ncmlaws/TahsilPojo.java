package ncml.prime.com.ncmlaws;

/**
 * Holds one tehsil row with its district and state, as sent by the portal.
 */
public class TahsilPojo {

	/**
	 * Names, including the mixed "Id"/"ID" casing, must match the portal's JSON keys because Gson
	 * fills them by reflection.
	 */
	private String TehsilId;

	private String TehsilName;

	private String DistrictID;

	private String DistrictName;

	private String StateID;

	private String StateName;

	public String getTehsilId() {
		return TehsilId;
	}

	public String getTehsilName() {
		return TehsilName;
	}

	public String getDistrictID() {
		return DistrictID;
	}

	public String getDistrictName() {
		return DistrictName;
	}

	public String getStateID() {
		return StateID;
	}

	public String getStateName() {
		return StateName;
	}
}
