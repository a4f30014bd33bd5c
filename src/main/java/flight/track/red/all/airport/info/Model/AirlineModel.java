/*
 * Holds one airline's name, code and icao strings, each null until its setter runs.
 */
package flight.track.red.all.airport.info.Model;

public class AirlineModel {
    private String name;
    private String code;
    private String icao;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIcao() {
        return icao;
    }

    public void setIcao(String icao) {
        this.icao = icao;
    }
}
