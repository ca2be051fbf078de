/*
 * Helpers around the smithy XmlStreamWriter: one writes a number as element text, and the others
 * create the default writer.
 */
package unnamed;

import aws.smithy.kotlin.runtime.serde.xml.XmlStreamWriter;
import kotlin.jvm.internal.Intrinsics;

public abstract class XmlWriters {

    public static final void writeText(XmlStreamWriter xmlStreamWriter, Number number)
    {
        Intrinsics.checkNotNullParameter(xmlStreamWriter, "<this>");
        Intrinsics.checkNotNullParameter(number, "text");
        // The number's toString form is written, so 3.5 becomes the text 3.5.
        xmlStreamWriter.text(number.toString());
    }

    public static final XmlStreamWriter createXmlWriter(boolean flag)
    {
        return new DefaultXmlWriter(flag);
    }

    public static XmlStreamWriter createXmlWriter$default(boolean flag, int mask, Object handler)
    {
        XmlStreamWriter xMLWriter;
        // Bit 0 of mask marks flag as omitted, so a mask of 1 forces false and a mask of 0 keeps
        // the caller's flag.
        if ((mask & 1) != 0)
        {
            flag = false;
        }
        xMLWriter = createXmlWriter(flag);
        return xMLWriter;
    }
}
