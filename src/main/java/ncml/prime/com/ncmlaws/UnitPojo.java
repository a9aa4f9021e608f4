/*
 * Plain data holder for one unit record, all as strings with getters and setters and no
 * validation. It holds the unit's identity and version, the state, district, tehsil and area it
 * belongs to, its barcode, company type, status and position.
 */
package ncml.prime.com.ncmlaws;

public class UnitPojo {
    /**
     * Every field starts null until it is set.
     */
    private String Unit_id;
    private String Unit_version;
    private String Unit_name;
    private String StateID;
    private String StateName;
    private String District_id;
    private String District_name;
    private String TehsilId;
    private String TehsilName;
    private String AreaID;
    private String AreaName;
    private String BarCode;
    /**
     * A separate field from Unit_version, with its own accessors; setting one does not change the
     * other.
     */
    private String version;
    private String CompanyType;
    private String Status;
    /**
     * Coordinates are kept as text, like those in UnitGeoCordinates, and any parsing is left to
     * the code that reads them.
     */
    private String Unit_Latitude;
    private String Unit_Longitude;

    /**
     * Prints only the id, version and name, so the other fields never appear when this object is
     * logged or concatenated into a string.
     */
    @Override
    public String toString() {
        return "UnitPojo{" +
                "Unit_id='" + Unit_id + '\'' +
                "Unit_version='" + Unit_version + '\'' +
                ", Unit_name='" + Unit_name + '\'' +
                '}';
    }

    public String getUnit_id() {
        return Unit_id;
    }

    public void setUnit_id(String unit_id) {
        Unit_id = unit_id;
    }

    public String getUnit_version() {
        return Unit_version;
    }

    public void setUnit_version(String unit_version) {
        Unit_version = unit_version;
    }

    public String getUnit_name() {
        return Unit_name;
    }

    public void setUnit_name(String unit_name) {
        Unit_name = unit_name;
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

    public String getAreaID() {
        return AreaID;
    }

    public void setAreaID(String areaID) {
        AreaID = areaID;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCompanyType() {
        return CompanyType;
    }

    public void setCompanyType(String companyType) {
        CompanyType = companyType;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getUnit_Latitude() {
        return Unit_Latitude;
    }

    public void setUnit_Latitude(String unit_Latitude) {
        Unit_Latitude = unit_Latitude;
    }

    public String getUnit_Longitude() {
        return Unit_Longitude;
    }

    public void setUnit_Longitude(String unit_Longitude) {
        Unit_Longitude = unit_Longitude;
    }
}
