/*
 * Holds one flight's details as independent fields: a number and status, then a departure and an
 * arrival side of the same shape (airport name, city, latitude and longitude, terminal, gate, time
 * zone). After those come four time strings, three airline fields and three aircraft fields.
 * Strings stay null until set, while the coordinates are doubles and default to 0.0. An object
 * whose coordinates were never set therefore reads as a point at 0.0, 0.0 rather than as missing.
 * No method links or validates fields, so keeping the two sides consistent is up to whoever fills
 * the object.
 */
package flight.track.red.all.airport.info.Model;

public class FlightDetailModel {
    /**
     * The id is stored apart from flightNumber, and nothing here derives one from the other.
     */
    private String flightId;
    private String flightNumber;
    private String flightStatus;
    private String fromAirportName;
    private String fromCity;
    /**
     * The coordinates take doubles, unlike LiveFlightModel's string lat and lon, so a caller must
     * parse text before calling these setters.
     */
    private double fromLat;
    private double fromLon;
    private String fromTerminal;
    private String fromGate;
    /**
     * The time zone is kept as a plain string. Nothing here converts times with it.
     */
    private String fromTimeZone;
    private String toAirportName;
    private String toCity;
    /**
     * The arrival coordinates mirror the departure ones and also default to 0.0 until set.
     */
    private double toLat;
    private double toLon;
    private String toTerminal;
    private String toGate;
    private String toTimeZone;
    /**
     * The four time fields are strings that are never parsed or compared here, so they keep
     * whatever format the setter received.
     */
    private String schDep;
    private String schArrival;
    private String actualDep;
    private String actualArrival;
    /**
     * The airline is described by three separate strings, and no method keeps them consistent with
     * each other.
     */
    private String airlineName;
    private String airlineIata;
    private String airlineCode;
    /**
     * The aircraft registration, name and URL are stored as given. The URL is not parsed or
     * checked.
     */
    private String aircraftReg;
    private String aircraftName;
    private String aircraftUrl;

    public String getFlightId() {
        return flightId;
    }

    public void setFlightId(String flightId) {
        this.flightId = flightId;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public String getFlightStatus() {
        return flightStatus;
    }

    public void setFlightStatus(String flightStatus) {
        this.flightStatus = flightStatus;
    }

    public String getFromAirportName() {
        return fromAirportName;
    }

    public void setFromAirportName(String fromAirportName) {
        this.fromAirportName = fromAirportName;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public double getFromLat() {
        return fromLat;
    }

    public void setFromLat(double fromLat) {
        this.fromLat = fromLat;
    }

    public double getFromLon() {
        return fromLon;
    }

    public void setFromLon(double fromLon) {
        this.fromLon = fromLon;
    }

    public String getFromTerminal() {
        return fromTerminal;
    }

    public void setFromTerminal(String fromTerminal) {
        this.fromTerminal = fromTerminal;
    }

    public String getFromGate() {
        return fromGate;
    }

    public void setFromGate(String fromGate) {
        this.fromGate = fromGate;
    }

    public void setFromTimeZone(String fromTimeZone) {
        this.fromTimeZone = fromTimeZone;
    }

    public String getToAirportName() {
        return toAirportName;
    }

    public void setToAirportName(String toAirportName) {
        this.toAirportName = toAirportName;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public double getToLat() {
        return toLat;
    }

    public void setToLat(double toLat) {
        this.toLat = toLat;
    }

    public double getToLon() {
        return toLon;
    }

    public void setToLon(double toLon) {
        this.toLon = toLon;
    }

    public String getToTerminal() {
        return toTerminal;
    }

    public void setToTerminal(String toTerminal) {
        this.toTerminal = toTerminal;
    }

    public String getToGate() {
        return toGate;
    }

    public void setToGate(String toGate) {
        this.toGate = toGate;
    }

    public void setToTimeZone(String toTimeZone) {
        this.toTimeZone = toTimeZone;
    }

    public String getSchDep() {
        return schDep;
    }

    public void setSchDep(String schDep) {
        this.schDep = schDep;
    }

    public String getSchArrival() {
        return schArrival;
    }

    public void setSchArrival(String schArrival) {
        this.schArrival = schArrival;
    }

    public String getActualDep() {
        return actualDep;
    }

    public void setActualDep(String actualDep) {
        this.actualDep = actualDep;
    }

    public String getActualArrival() {
        return actualArrival;
    }

    public void setActualArrival(String actualArrival) {
        this.actualArrival = actualArrival;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public String getAirlineIata() {
        return airlineIata;
    }

    public void setAirlineIata(String airlineIata) {
        this.airlineIata = airlineIata;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public String getAircraftReg() {
        return aircraftReg;
    }

    public void setAircraftReg(String aircraftReg) {
        this.aircraftReg = aircraftReg;
    }

    public String getAircraftName() {
        return aircraftName;
    }

    public void setAircraftName(String aircraftName) {
        this.aircraftName = aircraftName;
    }

    public String getAircraftUrl() {
        return aircraftUrl;
    }

    public void setAircraftUrl(String aircraftUrl) {
        this.aircraftUrl = aircraftUrl;
    }
}
