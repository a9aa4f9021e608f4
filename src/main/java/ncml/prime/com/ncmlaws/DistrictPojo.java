/*
 * Plain holder for a district's id and name together with the id and name of its state, all kept
 * as strings behind getters and setters.
 */
package ncml.prime.com.ncmlaws;

public class DistrictPojo {

	private String District_id;

	private String District_name;

	private String StateID;

	private String StateName;

	/**
	 * Only the district id and name appear in this text; the state fields are left out.
	 */
	@Override
	public String toString() {
		return "DistrictPojo{" +
				"District_id='" + District_id + '\'' +
				", District_name='" + District_name + '\'' +
				'}';
	}

	public String getDistrict_id() {
		return District_id;
	}

	public void setDistrict_id(String district_id) {
		District_id = district_id;
	}

	public String getDistrict_name() {
		return District_name;
	}

	public void setDistrict_name(String district_name) {
		District_name = district_name;
	}

	public String getStateID() {
		return StateID;
	}

	public void setStateID(String stateID) {
		StateID = stateID;
	}

	public String getStateName() {
		return StateName;
	}

	public void setStateName(String stateName) {
		StateName = stateName;
	}
}
