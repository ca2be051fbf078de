/*
 * Writes a list into a form-encoded query string shared with the parent serializer, keying each
 * element as name.member.index. Strings go through writeWithPrefix, structures through a child
 * BufferSerializer that uses the element path as prefix. e() writes a bare name= when the list
 * added nothing, and count holds the 1-based index of the last element.
 */
package unnamed;

import aws.smithy.kotlin.runtime.serde.FieldTrait;
import aws.smithy.kotlin.runtime.serde.ListSerializer;
import aws.smithy.kotlin.runtime.serde.SdkSerializable;

import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class QueryListSerializer implements ListSerializer {
    public int count;
    public final StructDescriptor descriptor;
    public final long startLength;
    public final QueryStringBuilder writer;

    public QueryListSerializer(BufferSerializer parent, StructDescriptor descriptor) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        this.descriptor = descriptor;
        QueryStringBuilder buffer = parent.getBuffer();
        this.writer = buffer;
        // The starting buffer length lets e() tell whether any element was written.
        this.startLength = buffer.length();
    }

    /**
     * Appends the encoded value after the key and the = that writeWithPrefix already wrote.
     */
    public static final Unit writeKeyValue$lambda$0(String str, QueryStringBuilder writePrefixed) {
        Intrinsics.checkNotNullParameter(writePrefixed, "$this$writePrefixed");
        TextBuilderUtils.append(writePrefixed, DescriptorUtils2.encode(str), 0, 0, 6, null);
        return Unit.INSTANCE;
    }

    @Override
    public void a(SdkSerializable value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // count is raised before the path is built, so the first element gets index 1. Example:
        // with name Tags and member name m, the first structure's fields are written under prefix
        // Tags.m.1.
        this.count += 1;
        String str = buildMemberPath() + ".";
        value.a(new BufferSerializer(this.writer, str));
    }

    @Override
    public void c(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        writeWithPrefix(builder -> writeKeyValue$lambda$0(value, builder));
    }

    @Override
    public void e() {
        // Runs only when nothing was appended since construction, so an empty list still appears
        // as name=, preceded by & if the buffer already held content.
        if (this.writer.length() == this.startLength) {
            if (this.writer.length() > 0) {
                TextBuilderUtils.append(this.writer, "&", 0, 0, 6, null);
            }
            TextBuilderUtils.append(this.writer, DescriptorUtils2.descriptorName(this.descriptor), 0, 0, 6, null);
            TextBuilderUtils.append(this.writer, "=", 0, 0, 6, null);
        }
    }

    public final String buildMemberPath() {
        Iterable<FieldTrait> traits = (Iterable<FieldTrait>) this.descriptor.getTraits();
        if (!(traits instanceof Collection) || !((Collection<FieldTrait>) traits).isEmpty()) {
            // walks the traits without using them
            for (FieldTrait trait : traits) {
            }
        }
        Iterator<FieldTrait> it = ((Iterable<FieldTrait>) this.descriptor.getTraits()).iterator();
        FormUrlCollectionName formUrlCollectionNameInstance = null;
        while (it.hasNext()) {
            FieldTrait trait = it.next();
            // Requires an exact class match, so a subclass of FormUrlCollectionName is not picked.
            // The first match wins.
            if (trait.getClass() == FormUrlCollectionName.class) {
                formUrlCollectionNameInstance = (FormUrlCollectionName) trait;
                break;
            }
        }
        if (formUrlCollectionNameInstance == null) {
            // When no such trait exists, the default instance supplies the member name.
            formUrlCollectionNameInstance = FormUrlCollectionName.INSTANCE.getDefault();
        }
        // Example: name Ids, member name m and count 2 give Ids.m.2.
        return DescriptorUtils2.descriptorName(this.descriptor) + "." + formUrlCollectionNameInstance.getMember() + "." + this.count;
    }

    public final void writeWithPrefix(Function1<? super QueryStringBuilder, Unit> block) {
        // count goes up first, so the path written below carries the new 1-based index.
        this.count++;
        // & separates this pair from earlier content, and an empty buffer gets no leading &.
        if (this.writer.length() > 0) {
            TextBuilderUtils.append(this.writer, "&", 0, 0, 6, null);
        }
        TextBuilderUtils.append(this.writer, buildMemberPath(), 0, 0, 6, null);
        TextBuilderUtils.append(this.writer, "=", 0, 0, 6, null);
        block.invoke(this.writer);
    }
}
