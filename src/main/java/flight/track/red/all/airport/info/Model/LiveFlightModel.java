/*
 * Holds one live flight entirely as strings: id, label, type, a lat and lon pair, from and to,
 * aircraft type, route, reg, callSign and operator. Each field is null until set, and nothing is
 * checked or converted here.
 */
package flight.track.red.all.airport.info.Model;

public class LiveFlightModel {
    private String id;
    private String label;
    private String type;
    /**
     * The coordinates are strings, so any numeric use needs parsing first, and an unset one stays
     * null.
     */
    private String lat;
    private String lon;
    private String from;
    private String to;
    private String acType;
    private String route;
    private String reg;
    private String callSign;
    private String operator;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setAcType(String acType) {
        this.acType = acType;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setReg(String reg) {
        this.reg = reg;
    }

    public void setCallSign(String callSign) {
        this.callSign = callSign;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
