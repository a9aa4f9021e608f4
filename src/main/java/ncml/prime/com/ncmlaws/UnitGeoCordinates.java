/*
 * Holds one unit's position and place labels as strings, which MapFragment reads back. There,
 * latitude and longitude are parsed with Double.valueOf, and name, location, tehsil and district
 * become the marker's text and info-window data.
 */
package ncml.prime.com.ncmlaws;

public class UnitGeoCordinates {
    /**
     * Kept as text; a value that is not a decimal number makes MapFragment's parsing throw.
     */
    private String Unit_Latitude;
    private String Unit_Longitude;
    private String Unit_Name;
    private String Unit_Location;
    /**
     * MapFragment shows an empty value, or one containing "null", as not available.
     */
    private String Unit_Tehsil;
    private String Unit_District;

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

    public String getUnit_Name() {
        return Unit_Name;
    }

    public void setUnit_Name(String unit_Name) {
        Unit_Name = unit_Name;
    }

    public String getUnit_Location() {
        return Unit_Location;
    }

    public void setUnit_Location(String unit_Location) {
        Unit_Location = unit_Location;
    }

    public String getUnit_Tehsil() {
        return Unit_Tehsil;
    }

    public void setUnit_Tehsil(String unit_Tehsil) {
        Unit_Tehsil = unit_Tehsil;
    }

    public String getUnit_District() {
        return Unit_District;
    }

    public void setUnit_District(String unit_District) {
        Unit_District = unit_District;
    }
}
