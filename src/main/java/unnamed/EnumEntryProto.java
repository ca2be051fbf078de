/*
 * Protocol-buffer lite message implementing ProtoBuf$EnumEntryOrBuilder. It holds an optional
 * int32 name as field 1 and a repeated AnnotationProto as field 2, plus extensions and preserved
 * unknown bytes. Messages come either from PARSER, whose stream constructor decodes tags until the
 * input ends, or from Builder, which gathers fields and copies them into a new message in
 * buildPartial. Both paths leave the message with an unmodifiable annotation list, while the
 * builder copies its list before any later edit. Serialized size and the initialization check are
 * each computed once and then cached.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$EnumEntryOrBuilder;
import kotlin.reflect.jvm.internal.impl.protobuf.AbstractMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.AbstractParser;
import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.Parser;

public final class EnumEntryProto extends GeneratedMessageLite.ExtendableMessage implements ProtoBuf$EnumEntryOrBuilder {
    /**
     * Builds each message through the stream constructor; a decoding failure surfaces as an
     * InvalidProtocolBufferException that carries the partly filled message.
     */
    public static Parser PARSER = new AbstractParser() { 
        @Override // kotlin.reflect.jvm.internal.impl.protobuf.Parser
        public EnumEntryProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new EnumEntryProto(input, extensionRegistry);
        }
    };
    /**
     * Shared empty message with name 0, no annotations and no unknown bytes; Builder.mergeFrom
     * treats it as a source with nothing to merge.
     */
    public static final EnumEntryProto defaultInstance;
    private List<AnnotationProto> annotation_;
    private int bitField0_;
    /**
     * Cached isInitialized result: -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized;
    /**
     * Cached getSerializedSize result, which stays -1 until the first computation.
     */
    private int memoizedSerializedSize;
    private int name_;
    private final ByteString unknownFields;

    /**
     * The marker parameter only distinguishes this overload and is ignored.
     */
    public EnumEntryProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry, ProtoConstructorMarker marker) throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    static {
        // The boolean constructor leaves annotation_ unset, so resetFields must run here to give
        // the default instance an empty list instead of null.
        EnumEntryProto enumEntryProto = new EnumEntryProto(true);
        defaultInstance = enumEntryProto;
        enumEntryProto.resetFields();
    }

    public EnumEntryProto(boolean z) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = ByteString.EMPTY;
    }

    public static EnumEntryProto getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public EnumEntryProto getDefaultInstanceForType() {
        return defaultInstance;
    }

    public EnumEntryProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        // Fields start at their defaults, so anything missing from the input reads as name 0 and
        // no annotations.
        resetFields();
        ByteString.Output unknownFieldsOutput = ByteString.newOutput();
        // Unrecognized fields are re-encoded into this in-memory buffer so that writeTo can emit
        // them again.
        CodedOutputStream unknownFieldsStream = CodedOutputStream.newInstance(unknownFieldsOutput, 1);
        boolean done = false;
        // Bit 2 records that annotation_ was swapped for a private ArrayList, which must be frozen
        // once parsing ends.
        int mutableBits = 0;
        while (!done) {
            try {
                try {
                    int tag = input.readTag();
                    // Tag 0 means end of input and stops the loop.
                    if (tag != 0) {
                        // Tag 8 is field 1 with varint wire type (1 << 3 | 0); it also sets
                        // presence bit 1, which hasName tests.
                        if (tag == 8) {
                            this.bitField0_ |= 1;
                            this.name_ = input.readInt32();
                            continue;
                        }
                        // Tag 18 is field 2 with length-delimited wire type (2 << 3 | 2); the
                        // first one replaces the shared empty list with a fresh ArrayList, and
                        // later ones append to it.
                        if (tag == 18) {
                            if ((mutableBits & 2) != 2) {
                                this.annotation_ = new ArrayList<>();
                                mutableBits = 2;
                            }
                            this.annotation_.add((AnnotationProto) input.readMessage(AnnotationProto.PARSER, extensionRegistry));
                            continue;
                        }
                        // Unknown tags are copied into the side stream; a false return, as for an
                        // end-group tag, ends parsing.
                        if (parseUnknownField(input, unknownFieldsStream, extensionRegistry, tag)) {
                            continue;
                        }
                    }
                    done = true;
                } catch (InvalidProtocolBufferException e) {
                    // Attaching this partly parsed message lets Builder.mergeFrom keep the fields
                    // read before the error.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e2) {
                    throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                }
            } catch (Throwable th) {
                // Even on failure, the list is frozen, the unknown bytes are captured and the
                // extensions are made immutable before rethrowing, so the message attached to the
                // exception is already read-only.
                if ((mutableBits & 2) == 2) {
                    this.annotation_ = Collections.unmodifiableList(this.annotation_);
                }
                try {
                    unknownFieldsStream.flush();
                } catch (IOException ignored) {
                } finally {
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
                throw th;
            }
        }
        if ((mutableBits & 2) == 2) {
            this.annotation_ = Collections.unmodifiableList(this.annotation_);
        }
        try {
            unknownFieldsStream.flush();
        } catch (IOException ignored) {
        } finally {
            this.unknownFields = unknownFieldsOutput.toByteString();
        }
        makeExtensionsImmutable();
    }

    public EnumEntryProto(GeneratedMessageLite.ExtendableBuilder builder, ProtoConstructorMarker marker) {
        this(builder);
    }

    /**
     * Extensions come through super and unknown bytes from the builder; name, annotations and
     * presence bits are filled in afterwards by buildPartial through the static setters.
     */
    public EnumEntryProto(GeneratedMessageLite.ExtendableBuilder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    public int getAnnotationCount() {
        return this.annotation_.size();
    }

    /**
     * Returns the internal list without copying it; both the parser and buildPartial leave that
     * list unmodifiable.
     */
    public List getAnnotationList() {
        return this.annotation_;
    }

    public AnnotationProto getAnnotation(int index) {
        return this.annotation_.get(index);
    }

    public int getName() {
        return this.name_;
    }

    /**
     * True only if field 1 was in the input or set on the builder; otherwise getName returns 0.
     */
    public boolean hasName() {
        return (this.bitField0_ & 1) == 1;
    }

    @Override // kotlin.reflect.jvm.internal.impl.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        // Computing the size first caches it here and, through computeMessageSize, in each
        // annotation, whose length prefixes writeMessage needs.
        getSerializedSize();
        GeneratedMessageLite.ExtendableMessage.ExtensionWriter extensionWriter = newExtensionWriter();
        // Fields are written in number order: the name only when present, then each annotation as
        // field 2.
        if ((this.bitField0_ & 1) == 1) {
            output.writeInt32(1, this.name_);
        }
        for (int i = 0; i < this.annotation_.size(); i++) {
            output.writeMessage(2, this.annotation_.get(i));
        }
        // Writes extensions numbered below 200, then the preserved unknown bytes.
        extensionWriter.writeUntil(200, output);
        output.writeRawBytes(this.unknownFields);
    }

    @Override // kotlin.reflect.jvm.internal.impl.protobuf.MessageLite
    public int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // Example: name_ 5 with no annotations, extensions or unknown bytes takes 1 tag byte plus
        // 1 varint byte, for 2 in total; an absent name adds 0.
        int size = ((this.bitField0_ & 1) == 1 ? 0 + CodedOutputStream.computeInt32Size(1, this.name_) : 0);
        for (int i2 = 0; i2 < this.annotation_.size(); i2++) {
            size += CodedOutputStream.computeMessageSize(2, this.annotation_.get(i2));
        }
        int total = size + extensionsSerializedSize() + this.unknownFields.size();
        // The size is cached on the first call, so later field changes would not show up; in the
        // shown code the static setters run only inside buildPartial, before any size is read.
        this.memoizedSerializedSize = total;
        return total;
    }

    /**
     * Used before parsing and on the default instance so that annotation_ is never null.
     */
    private void resetFields() {
        this.name_ = 0;
        this.annotation_ = Collections.EMPTY_LIST;
    }

    @Override // kotlin.reflect.jvm.internal.impl.protobuf.MessageLiteOrBuilder
    public final boolean isInitialized() {
        int i = this.memoizedIsInitialized;
        if (i == 1) {
            return true;
        }
        if (i == 0) {
            return false;
        }
        // With no required fields, initialization depends only on each annotation and on the
        // extensions; the first failure caches 0.
        for (int i2 = 0; i2 < getAnnotationCount(); i2++) {
            if (!getAnnotation(i2).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }
        if (!extensionsAreInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Returns a builder preloaded with the given message's fields.
     */
    public static Builder newBuilder(EnumEntryProto enumEntry) {
        return newBuilder().mergeFrom(enumEntry);
    }

    @Override
    public Builder toBuilder() {
        return newBuilder(this);
    }

    /**
     * In bitField0_, bit 1 marks the name as set and bit 2 marks annotation_ as a private mutable
     * ArrayList rather than a shared or frozen list.
     */
    public static final class Builder extends GeneratedMessageLite.ExtendableBuilder implements ProtoBuf$EnumEntryOrBuilder {
        public List annotation_ = Collections.EMPTY_LIST;
        public int bitField0_;
        public int name_;

        public Builder() {
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
        }

        public static Builder create() {
            return newInstance();
        }

        public static Builder newInstance() {
            return new Builder();
        }

        public EnumEntryProto getDefaultInstanceForType() {
            return EnumEntryProto.getDefaultInstance();
        }

        @Override
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
            return mergeFrom((EnumEntryProto) message);
        }

        @Override
        public Builder clone() {
            // buildPartial freezes the list first, so the clone starts out sharing it and copies
            // it only when it next merges annotations.
            return newInstance().mergeFrom(buildPartial());
        }

        @Override
        public EnumEntryProto build() {
            EnumEntryProto enumEntryProtoBuildPartial = buildPartial();
            // Throws an uninitialized-message exception when any annotation or extension is not
            // initialized; buildPartial skips this check.
            if (enumEntryProtoBuildPartial.isInitialized()) {
                return enumEntryProtoBuildPartial;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(enumEntryProtoBuildPartial);
        }

        public EnumEntryProto buildPartial() {
            EnumEntryProto enumEntryProto = new EnumEntryProto(this, (ProtoConstructorMarker) null);
            int fromBitField0 = this.bitField0_;
            // Only bit 1 carries over to the message, because bit 2 is used only by the builder;
            // for example, builder bits 3 become message bits 1.
            int i = (fromBitField0 & 1) != 1 ? 0 : 1;
            // name_ is copied even when unset; it is then 0, and hasName reports false.
            EnumEntryProto.setName(enumEntryProto, this.name_);
            if ((this.bitField0_ & 2) == 2) {
                // Freezing the list and clearing bit 2 lets the message and the builder share it;
                // a later builder edit copies it through ensureAnnotationIsMutable.
                this.annotation_ = Collections.unmodifiableList(this.annotation_);
                this.bitField0_ &= -3;
            }
            EnumEntryProto.setAnnotations(enumEntryProto, this.annotation_);
            EnumEntryProto.setBitField0(enumEntryProto, i);
            return enumEntryProto;
        }

        public Builder mergeFrom(EnumEntryProto enumEntry) {
            // The default instance holds nothing, so it is skipped by an identity check.
            if (enumEntry == EnumEntryProto.getDefaultInstance()) {
                return this;
            }
            if (enumEntry.hasName()) {
                setName(enumEntry.getName());
            }
            if (!EnumEntryProto.annotationsOf(enumEntry).isEmpty()) {
                // An empty builder adopts the other message's unmodifiable list without copying
                // and clears bit 2, so the next append copies it first; otherwise the other list
                // is appended to a private copy.
                if (this.annotation_.isEmpty()) {
                    this.annotation_ = EnumEntryProto.annotationsOf(enumEntry);
                    this.bitField0_ &= -3;
                } else {
                    ensureAnnotationIsMutable();
                    this.annotation_.addAll(EnumEntryProto.annotationsOf(enumEntry));
                }
            }
            mergeExtensionFields(enumEntry);
            // The other message's unknown bytes are appended after the builder's own, so both sets
            // are kept.
            setUnknownFields(getUnknownFields().concat(EnumEntryProto.unknownFieldsOf(enumEntry)));
            return this;
        }

        public Builder setName(int i) {
            this.bitField0_ |= 1;
            this.name_ = i;
            return this;
        }

        private void ensureAnnotationIsMutable() {
            if ((this.bitField0_ & 2) != 2) {
                // Copy-on-write: the first edit replaces a shared or frozen list with a private
                // ArrayList.
                this.annotation_ = new ArrayList(this.annotation_);
                this.bitField0_ |= 2;
            }
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            EnumEntryProto enumEntryProto = null;
            EnumEntryProto parsed;
            try {
                try {
                    // On a parse failure, the partly read message from the exception is merged
                    // before rethrowing, so the fields read before the error are kept.
                    parsed = (EnumEntryProto) EnumEntryProto.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    enumEntryProto = (EnumEntryProto) e.getUnfinishedMessage();
                    throw e;
                }
            } catch (Throwable th) {
                if (enumEntryProto != null) {
                    mergeFrom(enumEntryProto);
                }
                throw th;
            }
            if (parsed != null) {
                mergeFrom(parsed);
            }
            return this;
        }
    }

    public static int setName(EnumEntryProto enumEntry, int i) {
        enumEntry.name_ = i;
        return i;
    }

    /**
     * Returns the message's list itself, not a copy; Builder.mergeFrom may adopt it directly.
     */
    public static List annotationsOf(EnumEntryProto enumEntry) {
        return enumEntry.annotation_;
    }

    public static List setAnnotations(EnumEntryProto enumEntry, List list) {
        enumEntry.annotation_ = list;
        return list;
    }

    public static int setBitField0(EnumEntryProto enumEntry, int i) {
        enumEntry.bitField0_ = i;
        return i;
    }

    public static ByteString unknownFieldsOf(EnumEntryProto enumEntry) {
        return enumEntry.unknownFields;
    }
}
