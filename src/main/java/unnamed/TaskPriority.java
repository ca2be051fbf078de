/*
 * Three task priority levels, declared in the order DEFAULT, VERY_LOW, HIGHEST, which fixes their
 * ordinals.
 */
package unnamed;

public enum TaskPriority {
    DEFAULT, VERY_LOW, HIGHEST
}
