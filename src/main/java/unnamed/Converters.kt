package unnamed

/**
 * The Room type converters that AppDataDB names. Every column of its entities is a string or a
 * number, which Room stores as it is, so no conversion is needed yet.
 */
class Converters
