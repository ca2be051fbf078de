package unnamed;

public abstract class ObjectArrayBuffer extends w8c {
    /**
     * Every instance starts with four slots, size 0 and shared false.
     */
    public Object[] elements = new Object[4];
    public int size;
    public boolean shared;

    // The capacity hint is ignored; storage always starts with four slots.
    public ObjectArrayBuffer(int capacityHint) {
    }
}
