public class Coordinate {
    /**
     * Mean Earth radius in kilometres, so distanceTo returns kilometres. The nearby radii in the
     * tests ("100", "1000") are read in the same unit.
     */
    private static final double EARTH_RADIUS = 6371; //km
    private final double latitude;
    private final double longitude;

    /**
     * Make a new Coordinate given a string in the form "a, b" where a and b are doubles.
     * @param coordString - the string representation of the coordinate. 
     *                      There should be exactly one space after each comma, and the first number should be the latitude.
     */
    public Coordinate (String coordString) {
        String[] parts = coordString.split(", ");
        latitude = Double.parseDouble(parts[0]);
        longitude = Double.parseDouble(parts[1]);
    }
    
    public double getLongitude() {
        return longitude;
    }
    
    public double getLatitude() {
        return latitude;
    }
    
    /**
     * Format the coordinate in the form "a, b" where a and b are doubles.
     * There should be exactly one space after each comma, and the first number should be the latitude.
     */
    @Override
    public String toString() {
        return latitude + ", " + longitude;
    }
    
    /**
     * Calculates the great-circle distance between two coordinates in kilometers.
     * @param other - another coordinate
     * @require "other" is not null
     * @return the great-circle distance between the two coordinates
     */
    public double distanceTo(Coordinate other) {
    	double aLat = getLatitude();
    	double aLong = getLongitude();
    	double bLat = other.getLatitude();
    	double bLong = other.getLongitude();
    	
    	/*latitude and longitude are returned in degrees 
    	 * so we have to convert to radians for cos() and sin().
    	 */
    	double dLat = Math.toRadians((bLat - aLat));  
        double dLong = Math.toRadians((bLong - aLong));
        double latA = Math.toRadians(aLat);
        double latB = Math.toRadians(bLat);
 
        // Haversine term: sin²(Δlat/2) plus sin²(Δlong/2)·cos(latA)·cos(latB). The result is the
        // square of half the chord between the points.
        double sinA = Math.pow(Math.sin(dLat / 2), 2);
        double sinB =  Math.pow(Math.sin(dLong / 2), 2)*Math.cos(latA)*Math.cos(latB);
        // Central angle in radians. Multiplied by the radius, Stanford to San Francisco gives the
        // 45.15929428898003 km the tests expect.
        double withoutR = 2 * Math.asin(Math.sqrt(sinA + sinB));
        
        return EARTH_RADIUS * withoutR;
    	

    }

}
