/*
 * Two-value enum choosing between standard and reduced motion.
 */
package unnamed;

public enum MotionMode { STANDARD_MOTION, REDUCED_MOTION }
