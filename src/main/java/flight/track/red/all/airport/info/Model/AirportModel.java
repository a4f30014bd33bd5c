/*
 * Holds one airport's name, city, state, country, time zone and ICAO code as strings. Each is null
 * until set. The class does no parsing or checking, so a value is read back exactly as it was
 * given.
 */
package flight.track.red.all.airport.info.Model;

public class AirportModel {
    private String airportName;
    private String airportCity;
    private String airportState;
    private String airportCountry;
    private String airportTimeZone;
    /**
     * The ICAO code is kept as given. Nothing here trims it or changes its case.
     */
    private String airportICAOCode;

    public String getAirportName() {
        return airportName;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public void setAirportCity(String airportCity) {
        this.airportCity = airportCity;
    }

    public String getAirportState() {
        return airportState;
    }

    public void setAirportState(String airportState) {
        this.airportState = airportState;
    }

    public String getAirportCountry() {
        return airportCountry;
    }

    public void setAirportCountry(String airportCountry) {
        this.airportCountry = airportCountry;
    }

    public void setAirportTimeZone(String airportTimeZone) {
        this.airportTimeZone = airportTimeZone;
    }

    public String getAirportICAOCode() {
        return airportICAOCode;
    }

    public void setAirportICAOCode(String airportICAOCode) {
        this.airportICAOCode = airportICAOCode;
    }
}
