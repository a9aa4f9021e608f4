package ncml.prime.com.ncmlaws;

/**
 * Tehsil and location shown in a unit marker's info window.
 */
public class InfoWindowData {

    /**
     * Plain holder. Each field stays null until its setter is called.
     */
    private String tehsil;

    private String location;

    public String getTehsil() {
        return tehsil;
    }

    public void setTehsil(String tehsil) {
        this.tehsil = tehsil;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
