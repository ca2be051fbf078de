package unnamed;

/** A comet's place on the sky: right ascension in hours and declination in degrees. */
public record CometPosition(double rightAscension, double declination) {
}
