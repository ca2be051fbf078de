/*
 * Helpers for writing XML elements with an XmlStreamWriter and for checking whether a struct
 * descriptor is a list or map. writeNestedElement starts a tag, lets a callback write the content,
 * then ends the tag; writeElement and writeElementWith forward to the start and nested helpers.
 */
package unnamed;

import aws.smithy.kotlin.runtime.serde.xml.XmlStreamWriter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class XmlWriterUtils {
    public static final boolean isListOrMap(StructDescriptor structDescriptor) {
        // Kinds are compared by equality with the List and Map singletons, so any other kind gives
        // false.
        return Intrinsics.areEqual(structDescriptor.getKind(), Kind.List.INSTANCE) || Intrinsics.areEqual(structDescriptor.getKind(), Kind.Map.INSTANCE);
    }

    public static final boolean isFlattenedList(StructDescriptor structDescriptor) {
        return isListOrMap(structDescriptor);
    }

    public static final void writeEmptyElement(XmlStreamWriter xmlStreamWriter, String str, XmlNamespace xmlNamespace) {
        if (xmlNamespace != null) {
            // With a namespace, its uri and prefix are passed to xmlStreamWriter.a before the tag
            // starts; null skips this.
            xmlStreamWriter.a(xmlNamespace.getUri(), xmlNamespace.getPrefix());
        }
        // Goes through the Kotlin default-argument bridge, so the omitted argument takes its
        // declared default.
        XmlTagWriter.startElement$default(xmlStreamWriter, str, null, 2, null);
    }

    public static final void writeNestedElement(XmlStreamWriter xmlStreamWriter, String str, XmlNamespace xmlNamespace, Function1 function1) {
        writeEmptyElement(xmlStreamWriter, str, xmlNamespace);
        // Runs between the start and end tags, so whatever the callback writes becomes the
        // element's content.
        function1.invoke(xmlStreamWriter);
        XmlTagWriter.endElement$default(xmlStreamWriter, str, null, 2, null);
    }

    public static final void writeElement(XmlStreamWriter xmlStreamWriter, String str, XmlNamespace xmlNamespace) {
        writeEmptyElement(xmlStreamWriter, str, xmlNamespace);
    }

    public static final void writeElementWith(XmlStreamWriter xmlStreamWriter, String str, XmlNamespace xmlNamespace, Function1 function1) {
        writeNestedElement(xmlStreamWriter, str, xmlNamespace, function1);
    }
}
