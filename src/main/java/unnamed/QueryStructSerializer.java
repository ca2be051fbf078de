/*
 * Writes struct fields into the query-string buffer owned by the parent BufferSerializer as
 * "&"-separated pairs of prefix, serial name, "=" and value. Construction already writes one entry
 * for each named trait of the descriptor, so these pairs come before any field. String and int
 * fields go through writeEntry, which writes the key and then runs a callback that writes the
 * value through the parent. List fields go to a new QueryListSerializer, and h does nothing.
 */
package unnamed;

import aws.smithy.kotlin.runtime.serde.FieldTrait;
import aws.smithy.kotlin.runtime.serde.PrimitiveSerializer;
import aws.smithy.kotlin.runtime.serde.StructSerializer;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class QueryStructSerializer implements StructSerializer, PrimitiveSerializer {
    public final BufferSerializer parent;
    public final String prefix;
    public final StructDescriptor structDescriptor;

    public QueryStructSerializer(BufferSerializer bufferSerializer, StructDescriptor structDescriptor, String str) {
        Intrinsics.checkNotNullParameter(bufferSerializer, "parent");
        Intrinsics.checkNotNullParameter(structDescriptor, "structDescriptor");
        Intrinsics.checkNotNullParameter(str, "prefix");
        this.parent = bufferSerializer;
        this.structDescriptor = structDescriptor;
        this.prefix = str;
        // First pass keeps only the traits that are NamedFieldTrait; other traits are skipped.
        Iterable<FieldTrait> traits = this.structDescriptor.getTraits();
        ArrayList<NamedFieldTrait> arrayList = new ArrayList<>();
        for (Object obj : traits) {
            FieldTrait fieldTrait = (FieldTrait) obj;
            NamedFieldTrait namedFieldTrait = fieldTrait instanceof NamedFieldTrait ? (NamedFieldTrait) fieldTrait : null;
            if (namedFieldTrait != null) {
                arrayList.add(namedFieldTrait);
            }
        }
        for (final NamedFieldTrait namedFieldTrait2 : arrayList) {
            StructDescriptor descriptorBefore = AwsSerdeUtilsKt.fieldDescriptor(namedFieldTrait2);

            // Each named trait is written as an entry whose value is the trait's name
            writeEntry(descriptorBefore, () -> {
                c(namedFieldTrait2.getName());
                return Unit.INSTANCE;
            });
        }
    }

    private final QueryStringBuilder getBuilder() {
        return this.parent.getBuffer();
    }

    @Override
    public void b(StructDescriptor structDescriptor, Function1 block) {
        Intrinsics.checkNotNullParameter(structDescriptor, "descriptor");
        Intrinsics.checkNotNullParameter(block, "block");
        // The nested name is the prefix joined to the serial name with no separator; for example,
        // prefix "A." and name "B" give "A.B".
        QueryListSerializer queryListSerializer = new QueryListSerializer(this.parent, AwsSerdeUtilsKt.withSerialName(structDescriptor, this.prefix + AwsSerdeUtilsKt.serialName(structDescriptor)));
        block.invoke(queryListSerializer);
        // finish runs only after the block returns, once every element has been written.
        queryListSerializer.finish();
    }

    @Override
    public void c(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.parent.writeString(value);
    }

    @Override
    public void g(StructDescriptor structDescriptor, final int i) {
        Intrinsics.checkNotNullParameter(structDescriptor, "descriptor");
        writeEntry(structDescriptor, () -> writeIntValue$lambda$1(this, i));
    }

    @Override
    public void h() {
    }

    @Override
    public void i(StructDescriptor structDescriptor, final String value) {
        Intrinsics.checkNotNullParameter(structDescriptor, "descriptor");
        Intrinsics.checkNotNullParameter(value, "value");
        writeEntry(structDescriptor, () -> writeStringValue$lambda$0(this, value));
    }

    public void encodeInt(int value) {
        this.parent.writeInt(value);
    }

    // Appends "[&][prefix]name=" to the query string, then lets the callback write the value.
    public final void writeEntry(StructDescriptor field, Function0 writeValue) {
        // "&" is added only when the buffer already has text, so the first pair has no leading
        // separator; an empty buffer with prefix "p." and field "x" gets "p.x=", and a later field
        // "y" adds "&p.y=".
        if (getBuilder().length() > 0) {
            TextBuilderUtils.append(getBuilder(), "&", 0, 0, 6, null);
        }
        // An empty or whitespace-only prefix is left out entirely.
        if (!StringsKt.isBlank(this.prefix)) {
            TextBuilderUtils.append(getBuilder(), this.prefix, 0, 0, 6, null);
        }
        TextBuilderUtils.append(getBuilder(), AwsSerdeUtilsKt.serialName(field), 0, 0, 6, null);
        TextBuilderUtils.append(getBuilder(), "=", 0, 0, 6, null);
        // The value must come after "=", because the callback appends it to the same buffer.
        writeValue.invoke();
    }

    public static final Unit writeStringValue$lambda$0(QueryStructSerializer this$0, String value) {
        this$0.c(value);
        return Unit.INSTANCE;
    }

    public static final Unit writeIntValue$lambda$1(QueryStructSerializer this$0, int i) {
        this$0.encodeInt(i);
        return Unit.INSTANCE;
    }
}
