/**
 * One reported event: its description, where it happened and its image text ("" for none).
 */
public class Event {
    private final String description;
    private final Coordinate coordinate;
    private final String image;

    public Event(String description, Coordinate coordinate, String image) {
        this.description = description;
        this.coordinate = coordinate;
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }

    public String getImage() {
        return image;
    }
}
