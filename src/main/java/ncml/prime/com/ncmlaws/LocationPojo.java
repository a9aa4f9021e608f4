package ncml.prime.com.ncmlaws;

/**
 * Holds one location (area) row with its tehsil, district and state, as sent by the portal.
 */
public class LocationPojo {

	/**
	 * Field names must match the portal's JSON keys exactly, including the mixed "Id"/"ID" casing,
	 * because Gson fills them by reflection. A renamed field would stay null.
	 */
	private String AreaID;

	private String AreaName;

	private String TehsilId;

	private String TehsilName;

	private String DistrictID;

	private String DistrictName;

	private String StateID;

	private String StateName;

	public String getAreaID() {
		return AreaID;
	}

	public String getAreaName() {
		return AreaName;
	}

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
