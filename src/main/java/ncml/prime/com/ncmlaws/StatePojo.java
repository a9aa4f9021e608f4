package ncml.prime.com.ncmlaws;

/**
 * Holds one state row as sent by the portal.
 */
public class StatePojo {

	/**
	 * Names match the portal's JSON keys because Gson fills them by reflection.
	 */
	private String State_id;

	private String State_name;

	public String getState_id() {
		return State_id;
	}

	public String getState_name() {
		return State_name;
	}
}
