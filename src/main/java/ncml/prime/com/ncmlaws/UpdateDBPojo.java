/*
 * Flat carrier for rows of several place tables and of the unit table, so one type can hold a
 * location, district, state, tehsil or unit record. The fields are grouped by table. Each group
 * repeats its parent ids and names: a location row carries its tehsil, district and state, a
 * tehsil row carries its district and state, and a district row carries its state. Every value is
 * a string that starts null, and the object does not record which group was filled. The accessors
 * only store and return references, with no checks.
 */
package ncml.prime.com.ncmlaws;

public class UpdateDBPojo {
    /**
     * Location table fields: the location's own id and name, then its tehsil, district and state,
     * each as an id and name pair.
     */
    private String location_id;
    private String  location_name;
    private String  location_table_tehsil_id;
    private String  location_table_tehsil_name;
    private String  location_table_district_id;
    private String  location_table_district_name;
    private String  location_table_state_id;
    private String  location_table_state_name;

    /**
     * District table fields: the district's own id and name, plus the state it belongs to.
     */
    private String DistrictID;
    private String DistrictName;
    private String district_table_state_id;
    private String district_table_state_name;

    /**
     * Flag sits with the state fields; this class stores it as text and gives its values no
     * meaning.
     */
    private String Flag;
    private String StateID;
    private String StateName;

    /**
     * Tehsil table fields: the tehsil's own id and name, then its district and state.
     */
    private String TehsilId;
    private String TehsilName;
    private String tehsil_table_district_id;
    private String tehsil_table_district_name;
    private String tehsil_table_state_id;
    private String  tehsil_table_state_name;

    /**
     * Unit table fields: identity, barcode and company type, the place hierarchy from location up
     * to state, the unit status and its position.
     */
    private String unit_id;
    private String unit_version;
    private String unit_name;
    private String  unit_Barcode;
    private String  unit_company_type;
    private String  unit_table_location_id;
    private String  unit_table_location_name;
    private String  unit_table_tehsil_id;
    private String unit_table_tehsil_name;
    private String unit_table_district_id;
    private String unit_table_district_name;
    private String unit_table_state_id;
    private String unit_table_state_name;
    private String unit_table_unit_Status;
    private String unit_latitude;
    private String unit_longitude;


    /**
     * The accessors below follow the field order, starting with the location group.
     */
    public String getLocation_id() {
        return location_id;
    }

    /**
     * The parameter has the same name as the field, so this. is required; without it the parameter
     * would be assigned to itself and the field would stay null.
     */
    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getLocation_table_tehsil_id() {
        return location_table_tehsil_id;
    }

    public void setLocation_table_tehsil_id(String location_table_tehsil_id) {
        this.location_table_tehsil_id = location_table_tehsil_id;
    }

    public String getLocation_table_tehsil_name() {
        return location_table_tehsil_name;
    }

    public void setLocation_table_tehsil_name(String location_table_tehsil_name) {
        this.location_table_tehsil_name = location_table_tehsil_name;
    }

    public String getLocation_table_district_id() {
        return location_table_district_id;
    }

    public void setLocation_table_district_id(String location_table_district_id) {
        this.location_table_district_id = location_table_district_id;
    }

    public String getLocation_table_district_name() {
        return location_table_district_name;
    }

    public void setLocation_table_district_name(String location_table_district_name) {
        this.location_table_district_name = location_table_district_name;
    }

    public String getLocation_table_state_id() {
        return location_table_state_id;
    }

    public void setLocation_table_state_id(String location_table_state_id) {
        this.location_table_state_id = location_table_state_id;
    }

    public String getLocation_table_state_name() {
        return location_table_state_name;
    }

    public void setLocation_table_state_name(String location_table_state_name) {
        this.location_table_state_name = location_table_state_name;
    }

    /**
     * District group accessors. The capitalised fields differ from their parameters only by case,
     * so a plain assignment reaches the field.
     */
    public String getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(String districtID) {
        DistrictID = districtID;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public String getDistrict_table_state_id() {
        return district_table_state_id;
    }

    public void setDistrict_table_state_id(String district_table_state_id) {
        this.district_table_state_id = district_table_state_id;
    }

    public String getDistrict_table_state_name() {
        return district_table_state_name;
    }

    public void setDistrict_table_state_name(String district_table_state_name) {
        this.district_table_state_name = district_table_state_name;
    }

    /**
     * Any string is accepted here, because no fixed set of flag values is checked.
     */
    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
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

    /**
     * Tehsil group accessors, including the parent district and state copied into each tehsil row.
     */
    public String getTehsilId() {
        return TehsilId;
    }

    public void setTehsilId(String tehsilId) {
        TehsilId = tehsilId;
    }

    public String getTehsilName() {
        return TehsilName;
    }

    public void setTehsilName(String tehsilName) {
        TehsilName = tehsilName;
    }

    public String getTehsil_table_district_id() {
        return tehsil_table_district_id;
    }

    public void setTehsil_table_district_id(String tehsil_table_district_id) {
        this.tehsil_table_district_id = tehsil_table_district_id;
    }

    public String getTehsil_table_district_name() {
        return tehsil_table_district_name;
    }

    public void setTehsil_table_district_name(String tehsil_table_district_name) {
        this.tehsil_table_district_name = tehsil_table_district_name;
    }

    public String getTehsil_table_state_id() {
        return tehsil_table_state_id;
    }

    public void setTehsil_table_state_id(String tehsil_table_state_id) {
        this.tehsil_table_state_id = tehsil_table_state_id;
    }

    public String getTehsil_table_state_name() {
        return tehsil_table_state_name;
    }

    public void setTehsil_table_state_name(String tehsil_table_state_name) {
        this.tehsil_table_state_name = tehsil_table_state_name;
    }

    /**
     * Unit table accessors, in the same order as the unit fields declared above.
     */
    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getUnit_version() {
        return unit_version;
    }

    public void setUnit_version(String unit_version) {
        this.unit_version = unit_version;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getUnit_Barcode() {
        return unit_Barcode;
    }

    public void setUnit_Barcode(String unit_Barcode) {
        this.unit_Barcode = unit_Barcode;
    }

    public String getUnit_company_type() {
        return unit_company_type;
    }

    public void setUnit_company_type(String unit_company_type) {
        this.unit_company_type = unit_company_type;
    }

    public String getUnit_table_location_id() {
        return unit_table_location_id;
    }

    public void setUnit_table_location_id(String unit_table_location_id) {
        this.unit_table_location_id = unit_table_location_id;
    }

    public String getUnit_table_location_name() {
        return unit_table_location_name;
    }

    public void setUnit_table_location_name(String unit_table_location_name) {
        this.unit_table_location_name = unit_table_location_name;
    }

    public String getUnit_table_tehsil_id() {
        return unit_table_tehsil_id;
    }

    public void setUnit_table_tehsil_id(String unit_table_tehsil_id) {
        this.unit_table_tehsil_id = unit_table_tehsil_id;
    }

    public String getUnit_table_tehsil_name() {
        return unit_table_tehsil_name;
    }

    public void setUnit_table_tehsil_name(String unit_table_tehsil_name) {
        this.unit_table_tehsil_name = unit_table_tehsil_name;
    }

    public String getUnit_table_district_id() {
        return unit_table_district_id;
    }

    public void setUnit_table_district_id(String unit_table_district_id) {
        this.unit_table_district_id = unit_table_district_id;
    }

    public String getUnit_table_district_name() {
        return unit_table_district_name;
    }

    public void setUnit_table_district_name(String unit_table_district_name) {
        this.unit_table_district_name = unit_table_district_name;
    }

    public String getUnit_table_state_id() {
        return unit_table_state_id;
    }

    public void setUnit_table_state_id(String unit_table_state_id) {
        this.unit_table_state_id = unit_table_state_id;
    }

    public String getUnit_table_state_name() {
        return unit_table_state_name;
    }

    public void setUnit_table_state_name(String unit_table_state_name) {
        this.unit_table_state_name = unit_table_state_name;
    }

    public String getUnit_table_unit_Status() {
        return unit_table_unit_Status;
    }

    public void setUnit_table_unit_Status(String unit_table_unit_Status) {
        this.unit_table_unit_Status = unit_table_unit_Status;
    }

    /**
     * The position is returned as strings, so callers must parse it before using it as
     * coordinates.
     */
    public String getUnit_latitude() {
        return unit_latitude;
    }

    public String getUnit_longitude() {
        return unit_longitude;
    }


}
