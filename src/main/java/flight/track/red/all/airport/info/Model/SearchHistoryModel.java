/*
 * One search-history row whose fields match DBHelper's type, value and date_time columns. DBHelper
 * copies them in by getter on insert and fills them by setter when reading rows back.
 */
package flight.track.red.all.airport.info.Model;

public class SearchHistoryModel {
    private String type;
    private String value;
    private String date_time;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }
}
