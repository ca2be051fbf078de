/*
 * Records a source location as a class, a file name and a line. a() and b() return the file name
 * and the line, and toString joins them, for example "Main.java:12".
 */
package unnamed;

import org.aspectj.lang.reflect.SourceLocation;

public class SourceLocationImpl implements SourceLocation {
    public Class within;
    public String fileName;
    public int line;
    
    public SourceLocationImpl(Class wthn, String fname, int ln) {
        within = wthn;
        fileName = fname;
        line = ln;
    }
    
    public String a() {
        return fileName;
    }

	public int b() {
	    return line;
    }

	@Override
	public String toString() {
	    return a() + ":" + b();
    }
}
