/*
 * Holds one flight row as plain strings: a flight id and number, a status, the airline's name and
 * code, and a from and a to side, each with a city and a code. Every field is null until its
 * setter runs. No method checks or formats a value, so the rows show exactly what the code that
 * filled the object set.
 */
package flight.track.red.all.airport.info.Model;

public class AirlineRelatedModel {
    /**
     * The flight id is kept apart from flightNo. Each is set and read on its own, and nothing here
     * ties one to the other.
     */
    private String flightId;
    private String flightNo;
    private String status;
    private String airLineName;
    private String airLineCode;
    /**
     * The from and to sides have the same shape, a city plus a code, each stored and returned
     * separately.
     */
    private String fromCity;
    private String fromCityCode;
    private String toCity;
    private String toCityCode;

    public String getFlightId() {
        return flightId;
    }

    public void setFlightId(String flightId) {
        this.flightId = flightId;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAirLineName() {
        return airLineName;
    }

    public void setAirLineName(String airLineName) {
        this.airLineName = airLineName;
    }

    public String getAirLineCode() {
        return airLineCode;
    }

    public void setAirLineCode(String airLineCode) {
        this.airLineCode = airLineCode;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public String getFromCityCode() {
        return fromCityCode;
    }

    public void setFromCityCode(String fromCityCode) {
        this.fromCityCode = fromCityCode;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getToCityCode() {
        return toCityCode;
    }

    public void setToCityCode(String toCityCode) {
        this.toCityCode = toCityCode;
    }
}
