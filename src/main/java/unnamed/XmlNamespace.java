/*
 * Abstract base holding an XML namespace URI, which must not be null, and a prefix, which may be
 * null.
 */
package unnamed;

public abstract class XmlNamespace {

    public final String uri;
    public final String prefix;

    public XmlNamespace(String str, String str2) {
        ArgumentChecks.checkNotNullParameter(str, "uri");
        this.uri = str;
        this.prefix = str2;
    }

    public final String getPrefix() {
        return this.prefix;
    }

    public final String getUri() {
        return this.uri;
    }

    @Override
    public String toString() {
        // A null prefix prints as the word null.
        return "AbstractXmlNamespace(uri=" + this.uri + ", prefix=" + this.prefix + ')';
    }
}
