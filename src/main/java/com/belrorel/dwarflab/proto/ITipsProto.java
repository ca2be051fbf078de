package com.belrorel.dwarflab.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.UnusedConstructorTag;

public final class ITipsProto {
    private ITipsProto() {
    }

    private static final Descriptors.Descriptor internal_static_CommonITips_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_CommonITips_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_CommonStepITips_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_CommonStepITips_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_ReqITipsGet_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_ReqITipsGet_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_ResITipsGet_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_ResITipsGet_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_ResITipsList_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_ResITipsList_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    public static Descriptors.Descriptor getCommonITipsDescriptor() {
        return internal_static_CommonITips_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getCommonITipsFieldAccessorTable() {
        return internal_static_CommonITips_fieldAccessorTable;
    }

    public static Descriptors.Descriptor getCommonStepITipsDescriptor() {
        return internal_static_CommonStepITips_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getCommonStepITipsFieldAccessorTable() {
        return internal_static_CommonStepITips_fieldAccessorTable;
    }

    public static Descriptors.Descriptor getReqITipsGetDescriptor() {
        return internal_static_ReqITipsGet_descriptor;
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getReqITipsGetFieldAccessorTable() {
        return internal_static_ReqITipsGet_fieldAccessorTable;
    }

    public static Descriptors.Descriptor getResITipsGetDescriptor() {
        return internal_static_ResITipsGet_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getResITipsGetFieldAccessorTable() {
        return internal_static_ResITipsGet_fieldAccessorTable;
    }

    public static Descriptors.Descriptor getResITipsListDescriptor() {
        return internal_static_ResITipsList_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getResITipsListFieldAccessorTable() {
        return internal_static_ResITipsList_fieldAccessorTable;
    }

    public static void registerAllExtensions(ExtensionRegistryLite registryLite) {
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite)extensionRegistry);
    }

    public static final class CommonITips extends GeneratedMessageV3 implements CommonITipsOrBuilder {
        public static final int ITIPS_CODE_FIELD_NUMBER = 2;
        public static final int ITIPS_STATUS_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        private static final CommonITips DEFAULT_INSTANCE = new CommonITips();
        private static final Parser<CommonITips> PARSER = new AbstractParser<CommonITips>() {
            @Override
            public CommonITips parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                Builder builder = newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };

        private volatile Object itipsCode_;
        private int itipsStatus_;
        private byte memoizedIsInitialized;

        private CommonITips() {
            memoizedIsInitialized = -1;
            itipsCode_ = "";
        }

        public CommonITips(GeneratedMessageV3.Builder builder, UnusedConstructorTag tag) {
            this(builder);
        }

        private CommonITips(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            memoizedIsInitialized = -1;
        }

        // Field accessors used by the builder
        public static Object getItipsCodeField(CommonITips commonITips) {
            return commonITips.itipsCode_;
        }

        public static void setItipsCodeField(CommonITips commonITips, Object obj) {
            commonITips.itipsCode_ = obj;
        }

        public static void setItipsStatusField(CommonITips commonITips, int i) {
            commonITips.itipsStatus_ = i;
        }

        public static CommonITips getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ITipsProto.getCommonITipsDescriptor();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static CommonITips parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static CommonITips parseFrom(ByteBuffer byteBuffer)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        public static Parser<CommonITips> parser() {
            return PARSER;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof CommonITips)) {
                return super.equals(obj);
            }
            CommonITips commonITips = (CommonITips) obj;
            if (getItipsStatus() != commonITips.getItipsStatus()) {
                return false;
            }
            if (!getItipsCode().equals(commonITips.getItipsCode())) {
                return false;
            }
            return getUnknownFields().equals(commonITips.getUnknownFields());
        }

        @Override
        public String getItipsCode() {
            Object obj = itipsCode_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String content = ((ByteString) obj).toStringUtf8();
            itipsCode_ = content;
            return content;
        }

        @Override
        public ByteString getItipsCodeBytes() {
            Object obj = itipsCode_;
            if (obj instanceof String) {
                ByteString byteString = ByteString.copyFromUtf8((String) obj);
                itipsCode_ = byteString;
                return byteString;
            }
            return (ByteString) obj;
        }

        @Override
        public int getItipsStatus() {
            return itipsStatus_;
        }

        @Override
        public Parser<CommonITips> getParserForType() {
            return PARSER;
        }

        @Override
        public int getSerializedSize() {
            int i = memoizedSize;
            if (i != -1) {
                return i;
            }
            int i2 = 0;
            int i3 = itipsStatus_;
            if (i3 != 0) {
                i2 = 0 + CodedOutputStream.computeInt32Size(1, i3);
            }
            if (!GeneratedMessageV3.isStringEmpty(itipsCode_)) {
                i2 += GeneratedMessageV3.computeStringSize(2, itipsCode_);
            }
            int serializedSize = i2 + getUnknownFields().getSerializedSize();
            memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        @Override
        public int hashCode() {
            int i = memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = ((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getItipsStatus()) * 37) + 2) * 53) + getItipsCode().hashCode()) * 29) + getUnknownFields().hashCode();
            memoizedHashCode = hashCode;
            return hashCode;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ITipsProto.getCommonITipsFieldAccessorTable().ensureFieldAccessorsInitialized(CommonITips.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            byte b = memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new CommonITips();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent, null);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder((UnusedConstructorTag) null) : new Builder((UnusedConstructorTag) null).mergeFrom(this);
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            int i = itipsStatus_;
            if (i != 0) {
                codedOutputStream.writeInt32(1, i);
            }
            if (!GeneratedMessageV3.isStringEmpty(itipsCode_)) {
                GeneratedMessageV3.writeString(codedOutputStream, 2, itipsCode_);
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        public static Builder newBuilder(CommonITips commonITips) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(commonITips);
        }

        public static CommonITips parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static CommonITips parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static CommonITips parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistry);
        }

        @Override
        public CommonITips getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static CommonITips parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistry);
        }

        public static CommonITips parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes);
        }

        public static CommonITips parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes, extensionRegistry);
        }

        public static CommonITips parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static CommonITips parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static CommonITips parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static CommonITips parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements CommonITipsOrBuilder {
            private Object itipsCode_;
            private int itipsStatus_;

            private Builder() {
                itipsCode_ = "";
            }

            public Builder(GeneratedMessageV3.BuilderParent builderParent, UnusedConstructorTag unusedConstructorTag) {
                this(builderParent);
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                itipsCode_ = "";
            }

            public Builder(UnusedConstructorTag unusedConstructorTag) {
                this();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ITipsProto.getCommonITipsDescriptor();
            }

            public Builder clearItipsCode() {
                itipsCode_ = CommonITips.getDefaultInstance().getItipsCode();
                onChanged();
                return this;
            }

            public Builder clearItipsStatus() {
                itipsStatus_ = 0;
                onChanged();
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return ITipsProto.getCommonITipsDescriptor();
            }

            @Override
            public String getItipsCode() {
                Object obj = itipsCode_;
                if (!(obj instanceof String)) {
                    String content = ((ByteString) obj).toStringUtf8();
                    itipsCode_ = content;
                    return content;
                }
                return (String) obj;
            }

            @Override
            public ByteString getItipsCodeBytes() {
                Object obj = itipsCode_;
                if (obj instanceof String) {
                    ByteString byteString = ByteString.copyFromUtf8((String) obj);
                    itipsCode_ = byteString;
                    return byteString;
                }
                return (ByteString) obj;
            }

            @Override
            public int getItipsStatus() {
                return itipsStatus_;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ITipsProto.getCommonITipsFieldAccessorTable()
                        .ensureFieldAccessorsInitialized(CommonITips.class, Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder setItipsCode(String value) {
                value.getClass();
                itipsCode_ = value;
                onChanged();
                return this;
            }

            public Builder setItipsCodeBytes(ByteString byteString) {
                byteString.getClass();
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                itipsCode_ = byteString;
                onChanged();
                return this;
            }

            public Builder setItipsStatus(int i) {
                itipsStatus_ = i;
                onChanged();
                return this;
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.addRepeatedField(fieldDescriptor, obj);
            }

            @Override
            public CommonITips build() {
                CommonITips buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
            }

            @Override
            public CommonITips buildPartial() {
                CommonITips commonITips = new CommonITips(this, null);
                CommonITips.setItipsStatusField(commonITips, itipsStatus_);
                CommonITips.setItipsCodeField(commonITips, itipsCode_);
                onBuilt();
                return commonITips;
            }

            @Override
            public Builder clear() {
                super.clear();
                itipsStatus_ = 0;
                itipsCode_ = "";
                return this;
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return super.clearField(fieldDescriptor);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return super.clearOneof(oneofDescriptor);
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public CommonITips getDefaultInstanceForType() {
                return CommonITips.getDefaultInstance();
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof CommonITips) {
                    return mergeFrom((CommonITips) message);
                }
                super.mergeFrom(message);
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.setField(fieldDescriptor, obj);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index, Object obj) {
                return super.setRepeatedField(fieldDescriptor, index, obj);
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public Builder mergeFrom(CommonITips commonITips) {
                if (commonITips == CommonITips.getDefaultInstance()) {
                    return this;
                }
                if (commonITips.getItipsStatus() != 0) {
                    setItipsStatus(commonITips.getItipsStatus());
                }
                if (!commonITips.getItipsCode().isEmpty()) {
                    itipsCode_ = CommonITips.getItipsCodeField(commonITips);
                    onChanged();
                }
                mergeUnknownFields(commonITips.getUnknownFields());
                onChanged();
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                extensionRegistry.getClass();
                boolean z = false;
                while (!z) {
                    try {
                        try {
                            int readTag = input.readTag();
                            if (readTag != 0) {
                                if (readTag == 8) {
                                    itipsStatus_ = input.readInt32();
                                } else if (readTag != 18) {
                                    if (!super.parseUnknownField(input, extensionRegistry, readTag)) {
                                        z = true;
                                    }
                                } else {
                                    itipsCode_ = input.readStringRequireUtf8();
                                }
                            } else {
                                z = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        onChanged();
                        throw th;
                    }
                }
                onChanged();
                return this;
            }
        }
    }

    public interface CommonITipsOrBuilder extends MessageOrBuilder {
        String getItipsCode();

        ByteString getItipsCodeBytes();

        int getItipsStatus();
    }

    public static final class CommonStepITips extends GeneratedMessageV3 implements CommonStepITipsOrBuilder {
        public static final int STEP_ID_FIELD_NUMBER = 1;
        public static final int STEP_ITIPS_FIELD_NUMBER = 3;
        public static final int STEP_STATUS_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        private static final CommonStepITips DEFAULT_INSTANCE = new CommonStepITips();
        private static final Parser<CommonStepITips> PARSER = new AbstractParser<CommonStepITips>() {
            @Override
            public CommonStepITips parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                Builder builder = newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };

        private byte memoizedIsInitialized;
        private int stepId_;
        private List<CommonITips> stepItips_;
        private int stepStatus_;

        private CommonStepITips() {
            memoizedIsInitialized = -1;
            stepItips_ = Collections.emptyList();
        }

        public CommonStepITips(GeneratedMessageV3.Builder builder, UnusedConstructorTag tag) {
            this(builder);
        }

        private CommonStepITips(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            memoizedIsInitialized = -1;
        }

        // Field accessors used by the builder
        public static List getStepItipsField(CommonStepITips commonStepITips) {
            return commonStepITips.stepItips_;
        }

        public static void setStepIdField(CommonStepITips commonStepITips, int i) {
            commonStepITips.stepId_ = i;
        }

        public static void setStepItipsField(CommonStepITips commonStepITips, List list) {
            commonStepITips.stepItips_ = list;
        }

        public static void setStepStatusField(CommonStepITips commonStepITips, int i) {
            commonStepITips.stepStatus_ = i;
        }

        public static CommonStepITips getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ITipsProto.getCommonStepITipsDescriptor();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static CommonStepITips parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static CommonStepITips parseFrom(ByteBuffer byteBuffer)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        public static Parser<CommonStepITips> parser() {
            return PARSER;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof CommonStepITips)) {
                return super.equals(obj);
            }
            CommonStepITips commonStepITips = (CommonStepITips) obj;
            if (getStepId() != commonStepITips.getStepId()) {
                return false;
            }
            if (getStepStatus() != commonStepITips.getStepStatus()) {
                return false;
            }
            if (!getStepItipsList().equals(commonStepITips.getStepItipsList())) {
                return false;
            }
            return getUnknownFields().equals(commonStepITips.getUnknownFields());
        }

        @Override
        public Parser<CommonStepITips> getParserForType() {
            return PARSER;
        }

        @Override
        public int getSerializedSize() {
            int i = memoizedSize;
            if (i != -1) {
                return i;
            }
            int i2 = 0;
            int i3 = stepId_;
            if (i3 != 0) {
                i2 = 0 + CodedOutputStream.computeInt32Size(1, i3);
            }
            int i4 = stepStatus_;
            if (i4 != 0) {
                i2 += CodedOutputStream.computeInt32Size(2, i4);
            }
            for (int i5 = 0; i5 < stepItips_.size(); i5++) {
                i2 += CodedOutputStream.computeMessageSize(3, stepItips_.get(i5));
            }
            int serializedSize = i2 + getUnknownFields().getSerializedSize();
            memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public int getStepId() {
            return stepId_;
        }

        @Override
        public CommonITips getStepItips(int i) {
            return stepItips_.get(i);
        }

        @Override
        public int getStepItipsCount() {
            return stepItips_.size();
        }

        @Override
        public List<CommonITips> getStepItipsList() {
            return stepItips_;
        }

        @Override
        public CommonITipsOrBuilder getStepItipsOrBuilder(int i) {
            return stepItips_.get(i);
        }

        @Override
        public List<? extends CommonITipsOrBuilder> getStepItipsOrBuilderList() {
            return stepItips_;
        }

        @Override
        public int getStepStatus() {
            return stepStatus_;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        @Override
        public int hashCode() {
            int i = memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = ((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getStepId()) * 37) + 2) * 53) + getStepStatus();
            if (getStepItipsCount() > 0) {
                hashCode = (((hashCode * 37) + 3) * 53) + getStepItipsList().hashCode();
            }
            int hashCode2 = (hashCode * 29) + getUnknownFields().hashCode();
            memoizedHashCode = hashCode2;
            return hashCode2;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ITipsProto.getCommonStepITipsFieldAccessorTable().ensureFieldAccessorsInitialized(CommonStepITips.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            byte b = memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new CommonStepITips();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent, null);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder((UnusedConstructorTag) null) : new Builder((UnusedConstructorTag) null).mergeFrom(this);
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            int i = stepId_;
            if (i != 0) {
                codedOutputStream.writeInt32(1, i);
            }
            int i2 = stepStatus_;
            if (i2 != 0) {
                codedOutputStream.writeInt32(2, i2);
            }
            for (int i3 = 0; i3 < stepItips_.size(); i3++) {
                codedOutputStream.writeMessage(3, stepItips_.get(i3));
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        public static Builder newBuilder(CommonStepITips commonStepITips) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(commonStepITips);
        }

        public static CommonStepITips parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static CommonStepITips parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static CommonStepITips parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistry);
        }

        @Override
        public CommonStepITips getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static CommonStepITips parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistry);
        }

        public static CommonStepITips parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes);
        }

        public static CommonStepITips parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes, extensionRegistry);
        }

        public static CommonStepITips parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static CommonStepITips parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static CommonStepITips parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static CommonStepITips parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements CommonStepITipsOrBuilder {
            private int bitField0_;
            private int stepId_;
            private RepeatedFieldBuilderV3<CommonITips, CommonITips.Builder, CommonITipsOrBuilder> stepItipsBuilder_;
            private List<CommonITips> stepItips_;
            private int stepStatus_;

            private Builder() {
                stepItips_ = Collections.emptyList();
            }

            public Builder(GeneratedMessageV3.BuilderParent builderParent, UnusedConstructorTag unusedConstructorTag) {
                this(builderParent);
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                stepItips_ = Collections.emptyList();
            }

            public Builder(UnusedConstructorTag unusedConstructorTag) {
                this();
            }

            private void ensureStepItipsIsMutable() {
                if ((bitField0_ & 1) == 0) {
                    stepItips_ = new ArrayList<>(stepItips_);
                    bitField0_ |= 1;
                }
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ITipsProto.getCommonStepITipsDescriptor();
            }

            private RepeatedFieldBuilderV3<CommonITips, CommonITips.Builder, CommonITipsOrBuilder> getStepItipsFieldBuilder() {
                if (stepItipsBuilder_ == null) {
                    stepItipsBuilder_ = new RepeatedFieldBuilderV3<>(stepItips_, (bitField0_ & 1) != 0, getParentForChildren(), isClean());
                    stepItips_ = null;
                }
                return stepItipsBuilder_;
            }

            public Builder addAllStepItips(Iterable<? extends CommonITips> iterable) {
                RepeatedFieldBuilderV3<CommonITips, CommonITips.Builder, CommonITipsOrBuilder> repeatedFieldBuilderV3 = stepItipsBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureStepItipsIsMutable();
                    AbstractMessageLite.Builder.addAll(iterable, stepItips_);
                    onChanged();
                    return this;
                }
                repeatedFieldBuilderV3.addAllMessages(iterable);
                return this;
            }

            public Builder addStepItips(CommonITips commonITips) {
                RepeatedFieldBuilderV3<CommonITips, CommonITips.Builder, CommonITipsOrBuilder> repeatedFieldBuilderV3 = stepItipsBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    commonITips.getClass();
                    ensureStepItipsIsMutable();
                    stepItips_.add(commonITips);
                    onChanged();
                    return this;
                }
                repeatedFieldBuilderV3.addMessage(commonITips);
                return this;
            }

            public CommonITips.Builder addStepItipsBuilder() {
                return getStepItipsFieldBuilder().addBuilder(CommonITips.getDefaultInstance());
            }

            public Builder clearStepId() {
                stepId_ = 0;
                onChanged();
                return this;
            }

            public Builder clearStepItips() {
                RepeatedFieldBuilderV3<CommonITips, CommonITips.Builder, CommonITipsOrBuilder> repeatedFieldBuilderV3 = stepItipsBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    stepItips_ = Collections.emptyList();
                    bitField0_ &= -2;
                    onChanged();
                    return this;
                }
                repeatedFieldBuilderV3.clear();
                return this;
            }

            public Builder clearStepStatus() {
                stepStatus_ = 0;
                onChanged();
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return ITipsProto.getCommonStepITipsDescriptor();
            }

            @Override
            public int getStepId() {
                return stepId_;
            }

            @Override
            public CommonITips getStepItips(int i) {
                RepeatedFieldBuilderV3<CommonITips, CommonITips.Builder, CommonITipsOrBuilder> repeatedFieldBuilderV3 = stepItipsBuilder_;
                return repeatedFieldBuilderV3 == null ? stepItips_.get(i) : repeatedFieldBuilderV3.getMessage(i);
            }

            public CommonITips.Builder getStepItipsBuilder(int i) {
                return getStepItipsFieldBuilder().getBuilder(i);
            }

            public List<CommonITips.Builder> getStepItipsBuilderList() {
                return getStepItipsFieldBuilder().getBuilderList();
            }

            @Override
            public int getStepItipsCount() {
                RepeatedFieldBuilderV3<CommonITips, CommonITips.Builder, CommonITipsOrBuilder> repeatedFieldBuilderV3 = stepItipsBuilder_;
                return repeatedFieldBuilderV3 == null ? stepItips_.size() : repeatedFieldBuilderV3.getCount();
            }

            @Override
            public List<CommonITips> getStepItipsList() {
                RepeatedFieldBuilderV3<CommonITips, CommonITips.Builder, CommonITipsOrBuilder> repeatedFieldBuilderV3 = stepItipsBuilder_;
                return repeatedFieldBuilderV3 == null ? Collections.unmodifiableList(stepItips_) : repeatedFieldBuilderV3.getMessageList();
            }

            @Override
            public CommonITipsOrBuilder getStepItipsOrBuilder(int i) {
                RepeatedFieldBuilderV3<CommonITips, CommonITips.Builder, CommonITipsOrBuilder> repeatedFieldBuilderV3 = stepItipsBuilder_;
                return repeatedFieldBuilderV3 == null ? stepItips_.get(i) : repeatedFieldBuilderV3.getMessageOrBuilder(i);
            }

            @Override
            public List<? extends CommonITipsOrBuilder> getStepItipsOrBuilderList() {
                RepeatedFieldBuilderV3<CommonITips, CommonITips.Builder, CommonITipsOrBuilder> repeatedFieldBuilderV3 = stepItipsBuilder_;
                return repeatedFieldBuilderV3 != null ? repeatedFieldBuilderV3.getMessageOrBuilderList() : Collections.unmodifiableList(stepItips_);
            }

            @Override
            public int getStepStatus() {
                return stepStatus_;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ITipsProto.getCommonStepITipsFieldAccessorTable()
                        .ensureFieldAccessorsInitialized(CommonStepITips.class, Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder removeStepItips(int i) {
                RepeatedFieldBuilderV3<CommonITips, CommonITips.Builder, CommonITipsOrBuilder> repeatedFieldBuilderV3 = stepItipsBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureStepItipsIsMutable();
                    stepItips_.remove(i);
                    onChanged();
                    return this;
                }
                repeatedFieldBuilderV3.remove(i);
                return this;
            }

            public Builder setStepId(int i) {
                stepId_ = i;
                onChanged();
                return this;
            }

            public Builder setStepItips(int i, CommonITips commonITips) {
                RepeatedFieldBuilderV3<CommonITips, CommonITips.Builder, CommonITipsOrBuilder> repeatedFieldBuilderV3 = stepItipsBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    commonITips.getClass();
                    ensureStepItipsIsMutable();
                    stepItips_.set(i, commonITips);
                    onChanged();
                    return this;
                }
                repeatedFieldBuilderV3.setMessage(i, commonITips);
                return this;
            }

            public Builder setStepStatus(int i) {
                stepStatus_ = i;
                onChanged();
                return this;
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.addRepeatedField(fieldDescriptor, obj);
            }

            @Override
            public CommonStepITips build() {
                CommonStepITips buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
            }

            @Override
            public CommonStepITips buildPartial() {
                CommonStepITips commonStepITips = new CommonStepITips(this, null);
                CommonStepITips.setStepIdField(commonStepITips, stepId_);
                CommonStepITips.setStepStatusField(commonStepITips, stepStatus_);
                RepeatedFieldBuilderV3<CommonITips, CommonITips.Builder, CommonITipsOrBuilder> repeatedFieldBuilderV3 = stepItipsBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if ((bitField0_ & 1) != 0) {
                        stepItips_ = Collections.unmodifiableList(stepItips_);
                        bitField0_ &= -2;
                    }
                    CommonStepITips.setStepItipsField(commonStepITips, stepItips_);
                } else {
                    CommonStepITips.setStepItipsField(commonStepITips, repeatedFieldBuilderV3.build());
                }
                onBuilt();
                return commonStepITips;
            }

            @Override
            public Builder clear() {
                super.clear();
                stepId_ = 0;
                stepStatus_ = 0;
                RepeatedFieldBuilderV3<CommonITips, CommonITips.Builder, CommonITipsOrBuilder> repeatedFieldBuilderV3 = stepItipsBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    stepItips_ = Collections.emptyList();
                } else {
                    stepItips_ = null;
                    repeatedFieldBuilderV3.clear();
                }
                bitField0_ &= -2;
                return this;
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return super.clearField(fieldDescriptor);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return super.clearOneof(oneofDescriptor);
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public CommonStepITips getDefaultInstanceForType() {
                return CommonStepITips.getDefaultInstance();
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof CommonStepITips) {
                    return mergeFrom((CommonStepITips) message);
                }
                super.mergeFrom(message);
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.setField(fieldDescriptor, obj);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index, Object obj) {
                return super.setRepeatedField(fieldDescriptor, index, obj);
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public CommonITips.Builder addStepItipsBuilder(int i) {
                return getStepItipsFieldBuilder().addBuilder(i, CommonITips.getDefaultInstance());
            }

            public Builder addStepItips(int i, CommonITips commonITips) {
                RepeatedFieldBuilderV3<CommonITips, CommonITips.Builder, CommonITipsOrBuilder> repeatedFieldBuilderV3 = stepItipsBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    commonITips.getClass();
                    ensureStepItipsIsMutable();
                    stepItips_.add(i, commonITips);
                    onChanged();
                    return this;
                }
                repeatedFieldBuilderV3.addMessage(i, commonITips);
                return this;
            }

            public Builder setStepItips(int i, CommonITips.Builder builder) {
                RepeatedFieldBuilderV3<CommonITips, CommonITips.Builder, CommonITipsOrBuilder> repeatedFieldBuilderV3 = stepItipsBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureStepItipsIsMutable();
                    stepItips_.set(i, builder.build());
                    onChanged();
                    return this;
                }
                repeatedFieldBuilderV3.setMessage(i, builder.build());
                return this;
            }

            public Builder mergeFrom(CommonStepITips commonStepITips) {
                if (commonStepITips == CommonStepITips.getDefaultInstance()) {
                    return this;
                }
                if (commonStepITips.getStepId() != 0) {
                    setStepId(commonStepITips.getStepId());
                }
                if (commonStepITips.getStepStatus() != 0) {
                    setStepStatus(commonStepITips.getStepStatus());
                }
                if (stepItipsBuilder_ == null) {
                    if (!CommonStepITips.getStepItipsField(commonStepITips).isEmpty()) {
                        if (stepItips_.isEmpty()) {
                            stepItips_ = CommonStepITips.getStepItipsField(commonStepITips);
                            bitField0_ &= -2;
                        } else {
                            ensureStepItipsIsMutable();
                            stepItips_.addAll(CommonStepITips.getStepItipsField(commonStepITips));
                        }
                        onChanged();
                    }
                } else if (!CommonStepITips.getStepItipsField(commonStepITips).isEmpty()) {
                    if (stepItipsBuilder_.isEmpty()) {
                        stepItipsBuilder_.dispose();
                        stepItipsBuilder_ = null;
                        stepItips_ = CommonStepITips.getStepItipsField(commonStepITips);
                        bitField0_ &= -2;
                        stepItipsBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getStepItipsFieldBuilder() : null;
                    } else {
                        stepItipsBuilder_.addAllMessages(CommonStepITips.getStepItipsField(commonStepITips));
                    }
                }
                mergeUnknownFields(commonStepITips.getUnknownFields());
                onChanged();
                return this;
            }

            public Builder addStepItips(CommonITips.Builder builder) {
                RepeatedFieldBuilderV3<CommonITips, CommonITips.Builder, CommonITipsOrBuilder> repeatedFieldBuilderV3 = stepItipsBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureStepItipsIsMutable();
                    stepItips_.add(builder.build());
                    onChanged();
                    return this;
                }
                repeatedFieldBuilderV3.addMessage(builder.build());
                return this;
            }

            public Builder addStepItips(int i, CommonITips.Builder builder) {
                RepeatedFieldBuilderV3<CommonITips, CommonITips.Builder, CommonITipsOrBuilder> repeatedFieldBuilderV3 = stepItipsBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureStepItipsIsMutable();
                    stepItips_.add(i, builder.build());
                    onChanged();
                    return this;
                }
                repeatedFieldBuilderV3.addMessage(i, builder.build());
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                extensionRegistry.getClass();
                boolean z = false;
                while (!z) {
                    try {
                        try {
                            int readTag = input.readTag();
                            if (readTag != 0) {
                                if (readTag == 8) {
                                    stepId_ = input.readInt32();
                                } else if (readTag == 16) {
                                    stepStatus_ = input.readInt32();
                                } else if (readTag != 26) {
                                    if (!super.parseUnknownField(input, extensionRegistry, readTag)) {
                                        z = true;
                                    }
                                } else {
                                    CommonITips commonITips = input.readMessage(CommonITips.parser(), extensionRegistry);
                                    RepeatedFieldBuilderV3<CommonITips, CommonITips.Builder, CommonITipsOrBuilder> repeatedFieldBuilderV3 = stepItipsBuilder_;
                                    if (repeatedFieldBuilderV3 == null) {
                                        ensureStepItipsIsMutable();
                                        stepItips_.add(commonITips);
                                    } else {
                                        repeatedFieldBuilderV3.addMessage(commonITips);
                                    }
                                }
                            } else {
                                z = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        onChanged();
                        throw th;
                    }
                }
                onChanged();
                return this;
            }
        }
    }

    public interface CommonStepITipsOrBuilder extends MessageOrBuilder {
        int getStepId();

        CommonITips getStepItips(int i);

        int getStepItipsCount();

        List<CommonITips> getStepItipsList();

        CommonITipsOrBuilder getStepItipsOrBuilder(int i);

        List<? extends CommonITipsOrBuilder> getStepItipsOrBuilderList();

        int getStepStatus();
    }

    public static final class ReqITipsGet extends GeneratedMessageV3 implements ReqITipsGetOrBuilder {
        public static final int MODE_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        private static final ReqITipsGet DEFAULT_INSTANCE = new ReqITipsGet();
        private static final Parser<ReqITipsGet> PARSER = new AbstractParser<ReqITipsGet>() {
            @Override
            public ReqITipsGet parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                Builder builder = newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };

        private byte memoizedIsInitialized;
        private int mode_;

        private ReqITipsGet() {
            memoizedIsInitialized = -1;
        }

        public ReqITipsGet(GeneratedMessageV3.Builder builder, UnusedConstructorTag tag) {
            this(builder);
        }

        private ReqITipsGet(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            memoizedIsInitialized = -1;
        }

        // Field accessor used by the builder
        public static void setModeField(ReqITipsGet reqITipsGet, int i) {
            reqITipsGet.mode_ = i;
        }

        public static ReqITipsGet getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ITipsProto.getReqITipsGetDescriptor();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ReqITipsGet parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ReqITipsGet parseFrom(ByteBuffer byteBuffer)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        public static Parser<ReqITipsGet> parser() {
            return PARSER;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ReqITipsGet)) {
                return super.equals(obj);
            }
            ReqITipsGet reqITipsGet = (ReqITipsGet) obj;
            if (getMode() != reqITipsGet.getMode()) {
                return false;
            }
            return getUnknownFields().equals(reqITipsGet.getUnknownFields());
        }

        @Override
        public int getMode() {
            return mode_;
        }

        @Override
        public Parser<ReqITipsGet> getParserForType() {
            return PARSER;
        }

        @Override
        public int getSerializedSize() {
            int i = memoizedSize;
            if (i != -1) {
                return i;
            }
            int i2 = mode_;
            int computeInt32Size = i2 != 0 ? CodedOutputStream.computeInt32Size(1, i2) : 0;
            int serializedSize = computeInt32Size + getUnknownFields().getSerializedSize();
            memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        @Override
        public int hashCode() {
            int i = memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = (((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getMode()) * 29;
            int hashCode2 = hashCode + getUnknownFields().hashCode();
            memoizedHashCode = hashCode2;
            return hashCode2;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ITipsProto.getReqITipsGetFieldAccessorTable().ensureFieldAccessorsInitialized(ReqITipsGet.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            byte b = memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new ReqITipsGet();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent, null);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder((UnusedConstructorTag) null) : new Builder((UnusedConstructorTag) null).mergeFrom(this);
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            int i = mode_;
            if (i != 0) {
                codedOutputStream.writeInt32(1, i);
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        public static Builder newBuilder(ReqITipsGet reqITipsGet) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(reqITipsGet);
        }

        public static ReqITipsGet parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ReqITipsGet parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static ReqITipsGet parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistry);
        }

        @Override
        public ReqITipsGet getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static ReqITipsGet parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistry);
        }

        public static ReqITipsGet parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes);
        }

        public static ReqITipsGet parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes, extensionRegistry);
        }

        public static ReqITipsGet parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ReqITipsGet parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ReqITipsGet parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ReqITipsGet parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ReqITipsGetOrBuilder {
            private int mode_;

            private Builder() {
            }

            public Builder(GeneratedMessageV3.BuilderParent builderParent, UnusedConstructorTag unusedConstructorTag) {
                this(builderParent);
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
            }

            public Builder(UnusedConstructorTag unusedConstructorTag) {
                this();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ITipsProto.getReqITipsGetDescriptor();
            }

            public Builder clearMode() {
                mode_ = 0;
                onChanged();
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return ITipsProto.getReqITipsGetDescriptor();
            }

            @Override
            public int getMode() {
                return mode_;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ITipsProto.getReqITipsGetFieldAccessorTable()
                        .ensureFieldAccessorsInitialized(ReqITipsGet.class, Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder setMode(int i) {
                mode_ = i;
                onChanged();
                return this;
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.addRepeatedField(fieldDescriptor, obj);
            }

            @Override
            public ReqITipsGet build() {
                ReqITipsGet buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
            }

            @Override
            public ReqITipsGet buildPartial() {
                ReqITipsGet reqITipsGet = new ReqITipsGet(this, null);
                ReqITipsGet.setModeField(reqITipsGet, mode_);
                onBuilt();
                return reqITipsGet;
            }

            @Override
            public Builder clear() {
                super.clear();
                mode_ = 0;
                return this;
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return super.clearField(fieldDescriptor);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return super.clearOneof(oneofDescriptor);
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public ReqITipsGet getDefaultInstanceForType() {
                return ReqITipsGet.getDefaultInstance();
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof ReqITipsGet) {
                    return mergeFrom((ReqITipsGet) message);
                }
                super.mergeFrom(message);
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.setField(fieldDescriptor, obj);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index, Object obj) {
                return super.setRepeatedField(fieldDescriptor, index, obj);
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public Builder mergeFrom(ReqITipsGet reqITipsGet) {
                if (reqITipsGet == ReqITipsGet.getDefaultInstance()) {
                    return this;
                }
                if (reqITipsGet.getMode() != 0) {
                    setMode(reqITipsGet.getMode());
                }
                mergeUnknownFields(reqITipsGet.getUnknownFields());
                onChanged();
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                extensionRegistry.getClass();
                boolean z = false;
                while (!z) {
                    try {
                        try {
                            int readTag = input.readTag();
                            if (readTag != 0) {
                                if (readTag != 8) {
                                    if (!super.parseUnknownField(input, extensionRegistry, readTag)) {
                                        z = true;
                                    }
                                } else {
                                    mode_ = input.readInt32();
                                }
                            } else {
                                z = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        onChanged();
                        throw th;
                    }
                }
                onChanged();
                return this;
            }
        }
    }

    public interface ReqITipsGetOrBuilder extends MessageOrBuilder {
        int getMode();
    }

    public static final class ResITipsGet extends GeneratedMessageV3 implements ResITipsGetOrBuilder {
        public static final int CODE_FIELD_NUMBER = 3;
        public static final int ITIPS_CODE_FIELD_NUMBER = 2;
        public static final int MODE_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        private static final ResITipsGet DEFAULT_INSTANCE = new ResITipsGet();
        private static final Parser<ResITipsGet> PARSER = new AbstractParser<ResITipsGet>() {
            @Override
            public ResITipsGet parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                Builder builder = newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };

        private int code_;
        private volatile Object itipsCode_;
        private byte memoizedIsInitialized;
        private int mode_;

        private ResITipsGet() {
            memoizedIsInitialized = -1;
            itipsCode_ = "";
        }

        public ResITipsGet(GeneratedMessageV3.Builder builder, UnusedConstructorTag tag) {
            this(builder);
        }

        private ResITipsGet(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            memoizedIsInitialized = -1;
        }

        // Field accessors used by the builder
        public static Object getItipsCodeField(ResITipsGet resITipsGet) {
            return resITipsGet.itipsCode_;
        }

        public static void setCodeField(ResITipsGet resITipsGet, int i) {
            resITipsGet.code_ = i;
        }

        public static void setItipsCodeField(ResITipsGet resITipsGet, Object obj) {
            resITipsGet.itipsCode_ = obj;
        }

        public static void setModeField(ResITipsGet resITipsGet, int i) {
            resITipsGet.mode_ = i;
        }

        public static ResITipsGet getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ITipsProto.getResITipsGetDescriptor();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ResITipsGet parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ResITipsGet parseFrom(ByteBuffer byteBuffer)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        public static Parser<ResITipsGet> parser() {
            return PARSER;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ResITipsGet)) {
                return super.equals(obj);
            }
            ResITipsGet resITipsGet = (ResITipsGet) obj;
            if (getMode() != resITipsGet.getMode()) {
                return false;
            }
            if (!getItipsCode().equals(resITipsGet.getItipsCode())) {
                return false;
            }
            if (getCode() != resITipsGet.getCode()) {
                return false;
            }
            return getUnknownFields().equals(resITipsGet.getUnknownFields());
        }

        @Override
        public int getCode() {
            return code_;
        }

        @Override
        public String getItipsCode() {
            Object obj = itipsCode_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String content = ((ByteString) obj).toStringUtf8();
            itipsCode_ = content;
            return content;
        }

        @Override
        public ByteString getItipsCodeBytes() {
            Object obj = itipsCode_;
            if (obj instanceof String) {
                ByteString byteString = ByteString.copyFromUtf8((String) obj);
                itipsCode_ = byteString;
                return byteString;
            }
            return (ByteString) obj;
        }

        @Override
        public int getMode() {
            return mode_;
        }

        @Override
        public Parser<ResITipsGet> getParserForType() {
            return PARSER;
        }

        @Override
        public int getSerializedSize() {
            int i = memoizedSize;
            if (i != -1) {
                return i;
            }
            int i2 = mode_;
            int computeInt32Size = i2 != 0 ? CodedOutputStream.computeInt32Size(1, i2) : 0;
            if (!GeneratedMessageV3.isStringEmpty(itipsCode_)) {
                computeInt32Size += GeneratedMessageV3.computeStringSize(2, itipsCode_);
            }
            int i3 = code_;
            if (i3 != 0) {
                computeInt32Size += CodedOutputStream.computeInt32Size(3, i3);
            }
            int serializedSize = computeInt32Size + getUnknownFields().getSerializedSize();
            memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        @Override
        public int hashCode() {
            int i = memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = ((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getMode()) * 37) + 2) * 53) + getItipsCode().hashCode()) * 37) + 3) * 53) + getCode()) * 29) + getUnknownFields().hashCode();
            memoizedHashCode = hashCode;
            return hashCode;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ITipsProto.getResITipsGetFieldAccessorTable().ensureFieldAccessorsInitialized(ResITipsGet.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            byte b = memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new ResITipsGet();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent, null);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder((UnusedConstructorTag) null) : new Builder((UnusedConstructorTag) null).mergeFrom(this);
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            int i = mode_;
            if (i != 0) {
                codedOutputStream.writeInt32(1, i);
            }
            if (!GeneratedMessageV3.isStringEmpty(itipsCode_)) {
                GeneratedMessageV3.writeString(codedOutputStream, 2, itipsCode_);
            }
            int i2 = code_;
            if (i2 != 0) {
                codedOutputStream.writeInt32(3, i2);
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        public static Builder newBuilder(ResITipsGet resITipsGet) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(resITipsGet);
        }

        public static ResITipsGet parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ResITipsGet parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static ResITipsGet parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistry);
        }

        @Override
        public ResITipsGet getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static ResITipsGet parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistry);
        }

        public static ResITipsGet parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes);
        }

        public static ResITipsGet parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes, extensionRegistry);
        }

        public static ResITipsGet parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ResITipsGet parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ResITipsGet parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ResITipsGet parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ResITipsGetOrBuilder {
            private int code_;
            private Object itipsCode_;
            private int mode_;

            private Builder() {
                itipsCode_ = "";
            }

            public Builder(GeneratedMessageV3.BuilderParent builderParent, UnusedConstructorTag unusedConstructorTag) {
                this(builderParent);
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                itipsCode_ = "";
            }

            public Builder(UnusedConstructorTag unusedConstructorTag) {
                this();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ITipsProto.getResITipsGetDescriptor();
            }

            public Builder clearCode() {
                code_ = 0;
                onChanged();
                return this;
            }

            public Builder clearItipsCode() {
                itipsCode_ = ResITipsGet.getDefaultInstance().getItipsCode();
                onChanged();
                return this;
            }

            public Builder clearMode() {
                mode_ = 0;
                onChanged();
                return this;
            }

            @Override
            public int getCode() {
                return code_;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return ITipsProto.getResITipsGetDescriptor();
            }

            @Override
            public String getItipsCode() {
                Object obj = itipsCode_;
                if (!(obj instanceof String)) {
                    String content = ((ByteString) obj).toStringUtf8();
                    itipsCode_ = content;
                    return content;
                }
                return (String) obj;
            }

            @Override
            public ByteString getItipsCodeBytes() {
                Object obj = itipsCode_;
                if (obj instanceof String) {
                    ByteString byteString = ByteString.copyFromUtf8((String) obj);
                    itipsCode_ = byteString;
                    return byteString;
                }
                return (ByteString) obj;
            }

            @Override
            public int getMode() {
                return mode_;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ITipsProto.getResITipsGetFieldAccessorTable()
                        .ensureFieldAccessorsInitialized(ResITipsGet.class, Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder setCode(int i) {
                code_ = i;
                onChanged();
                return this;
            }

            public Builder setItipsCode(String value) {
                value.getClass();
                itipsCode_ = value;
                onChanged();
                return this;
            }

            public Builder setItipsCodeBytes(ByteString byteString) {
                byteString.getClass();
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                itipsCode_ = byteString;
                onChanged();
                return this;
            }

            public Builder setMode(int i) {
                mode_ = i;
                onChanged();
                return this;
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.addRepeatedField(fieldDescriptor, obj);
            }

            @Override
            public ResITipsGet build() {
                ResITipsGet buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
            }

            @Override
            public ResITipsGet buildPartial() {
                ResITipsGet resITipsGet = new ResITipsGet(this, null);
                ResITipsGet.setModeField(resITipsGet, mode_);
                ResITipsGet.setItipsCodeField(resITipsGet, itipsCode_);
                ResITipsGet.setCodeField(resITipsGet, code_);
                onBuilt();
                return resITipsGet;
            }

            @Override
            public Builder clear() {
                super.clear();
                mode_ = 0;
                itipsCode_ = "";
                code_ = 0;
                return this;
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return super.clearField(fieldDescriptor);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return super.clearOneof(oneofDescriptor);
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public ResITipsGet getDefaultInstanceForType() {
                return ResITipsGet.getDefaultInstance();
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof ResITipsGet) {
                    return mergeFrom((ResITipsGet) message);
                }
                super.mergeFrom(message);
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.setField(fieldDescriptor, obj);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index, Object obj) {
                return super.setRepeatedField(fieldDescriptor, index, obj);
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public Builder mergeFrom(ResITipsGet resITipsGet) {
                if (resITipsGet == ResITipsGet.getDefaultInstance()) {
                    return this;
                }
                if (resITipsGet.getMode() != 0) {
                    setMode(resITipsGet.getMode());
                }
                if (!resITipsGet.getItipsCode().isEmpty()) {
                    itipsCode_ = ResITipsGet.getItipsCodeField(resITipsGet);
                    onChanged();
                }
                if (resITipsGet.getCode() != 0) {
                    setCode(resITipsGet.getCode());
                }
                mergeUnknownFields(resITipsGet.getUnknownFields());
                onChanged();
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                extensionRegistry.getClass();
                boolean z = false;
                while (!z) {
                    try {
                        try {
                            int readTag = input.readTag();
                            if (readTag != 0) {
                                if (readTag == 8) {
                                    mode_ = input.readInt32();
                                } else if (readTag == 18) {
                                    itipsCode_ = input.readStringRequireUtf8();
                                } else if (readTag != 24) {
                                    if (!super.parseUnknownField(input, extensionRegistry, readTag)) {
                                        z = true;
                                    }
                                } else {
                                    code_ = input.readInt32();
                                }
                            } else {
                                z = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        onChanged();
                        throw th;
                    }
                }
                onChanged();
                return this;
            }
        }
    }

    public interface ResITipsGetOrBuilder extends MessageOrBuilder {
        int getCode();

        String getItipsCode();

        ByteString getItipsCodeBytes();

        int getMode();
    }

    public static final class ResITipsList extends GeneratedMessageV3 implements ResITipsListOrBuilder {
        public static final int CODE_FIELD_NUMBER = 3;
        public static final int ITIPS_LIST_FIELD_NUMBER = 1;
        public static final int MODE_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        private static final ResITipsList DEFAULT_INSTANCE = new ResITipsList();
        private static final Parser<ResITipsList> PARSER = new AbstractParser<ResITipsList>() {
            @Override
            public ResITipsList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                Builder builder = newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };

        private int code_;
        private List<CommonStepITips> itipsList_;
        private int mode_;
        private byte memoizedIsInitialized;

        private ResITipsList() {
            memoizedIsInitialized = -1;
            itipsList_ = Collections.emptyList();
        }

        public ResITipsList(GeneratedMessageV3.Builder builder, UnusedConstructorTag tag) {
            this(builder);
        }

        private ResITipsList(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            memoizedIsInitialized = -1;
        }

        // Field accessors used by the builder
        public static List getItipsListField(ResITipsList resITipsList) {
            return resITipsList.itipsList_;
        }

        public static void setCodeField(ResITipsList resITipsList, int i) {
            resITipsList.code_ = i;
        }

        public static void setItipsListField(ResITipsList resITipsList, List list) {
            resITipsList.itipsList_ = list;
        }

        public static void setModeField(ResITipsList resITipsList, int i) {
            resITipsList.mode_ = i;
        }

        public static ResITipsList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ITipsProto.getResITipsListDescriptor();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ResITipsList parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ResITipsList parseFrom(ByteBuffer byteBuffer)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        public static Parser<ResITipsList> parser() {
            return PARSER;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ResITipsList)) {
                return super.equals(obj);
            }
            ResITipsList resITipsList = (ResITipsList) obj;
            if (!getItipsListList().equals(resITipsList.getItipsListList())) {
                return false;
            }
            if (getMode() != resITipsList.getMode()) {
                return false;
            }
            if (getCode() != resITipsList.getCode()) {
                return false;
            }
            return getUnknownFields().equals(resITipsList.getUnknownFields());
        }

        @Override
        public int getCode() {
            return code_;
        }

        @Override
        public CommonStepITips getItipsList(int i) {
            return itipsList_.get(i);
        }

        @Override
        public int getItipsListCount() {
            return itipsList_.size();
        }

        @Override
        public List<CommonStepITips> getItipsListList() {
            return itipsList_;
        }

        @Override
        public CommonStepITipsOrBuilder getItipsListOrBuilder(int i) {
            return itipsList_.get(i);
        }

        @Override
        public List<? extends CommonStepITipsOrBuilder> getItipsListOrBuilderList() {
            return itipsList_;
        }

        @Override
        public int getMode() {
            return mode_;
        }

        @Override
        public Parser<ResITipsList> getParserForType() {
            return PARSER;
        }

        @Override
        public int getSerializedSize() {
            int i = memoizedSize;
            if (i != -1) {
                return i;
            }
            int i2 = 0;
            for (int i3 = 0; i3 < itipsList_.size(); i3++) {
                i2 += CodedOutputStream.computeMessageSize(1, itipsList_.get(i3));
            }
            int i4 = mode_;
            if (i4 != 0) {
                i2 += CodedOutputStream.computeInt32Size(2, i4);
            }
            int i5 = code_;
            if (i5 != 0) {
                i2 += CodedOutputStream.computeInt32Size(3, i5);
            }
            int serializedSize = i2 + getUnknownFields().getSerializedSize();
            memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        @Override
        public int hashCode() {
            int i = memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = 779 + getDescriptor().hashCode();
            if (getItipsListCount() > 0) {
                hashCode = (((hashCode * 37) + 1) * 53) + getItipsListList().hashCode();
            }
            int i2 = (((((((((hashCode * 37) + 2) * 53) + getMode()) * 37) + 3) * 53) + getCode()) * 29) + getUnknownFields().hashCode();
            memoizedHashCode = i2;
            return i2;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ITipsProto.getResITipsListFieldAccessorTable().ensureFieldAccessorsInitialized(ResITipsList.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            byte b = memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new ResITipsList();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent, null);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder((UnusedConstructorTag) null) : new Builder((UnusedConstructorTag) null).mergeFrom(this);
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            for (int i = 0; i < itipsList_.size(); i++) {
                codedOutputStream.writeMessage(1, itipsList_.get(i));
            }
            int i2 = mode_;
            if (i2 != 0) {
                codedOutputStream.writeInt32(2, i2);
            }
            int i3 = code_;
            if (i3 != 0) {
                codedOutputStream.writeInt32(3, i3);
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        public static Builder newBuilder(ResITipsList resITipsList) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(resITipsList);
        }

        public static ResITipsList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ResITipsList parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static ResITipsList parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistry);
        }

        @Override
        public ResITipsList getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static ResITipsList parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistry);
        }

        public static ResITipsList parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes);
        }

        public static ResITipsList parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bytes, extensionRegistry);
        }

        public static ResITipsList parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ResITipsList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ResITipsList parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ResITipsList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ResITipsListOrBuilder {
            private int bitField0_;
            private int code_;
            private RepeatedFieldBuilderV3<CommonStepITips, CommonStepITips.Builder, CommonStepITipsOrBuilder> itipsListBuilder_;
            private List<CommonStepITips> itipsList_;
            private int mode_;

            private Builder() {
                itipsList_ = Collections.emptyList();
            }

            public Builder(GeneratedMessageV3.BuilderParent builderParent, UnusedConstructorTag unusedConstructorTag) {
                this(builderParent);
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                itipsList_ = Collections.emptyList();
            }

            public Builder(UnusedConstructorTag unusedConstructorTag) {
                this();
            }

            private void ensureItipsListIsMutable() {
                if ((bitField0_ & 1) == 0) {
                    itipsList_ = new ArrayList<>(itipsList_);
                    bitField0_ |= 1;
                }
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ITipsProto.getResITipsListDescriptor();
            }

            private RepeatedFieldBuilderV3<CommonStepITips, CommonStepITips.Builder, CommonStepITipsOrBuilder> getItipsListFieldBuilder() {
                if (itipsListBuilder_ == null) {
                    itipsListBuilder_ = new RepeatedFieldBuilderV3<>(itipsList_, (bitField0_ & 1) != 0, getParentForChildren(), isClean());
                    itipsList_ = null;
                }
                return itipsListBuilder_;
            }

            public Builder addAllItipsList(Iterable<? extends CommonStepITips> iterable) {
                RepeatedFieldBuilderV3<CommonStepITips, CommonStepITips.Builder, CommonStepITipsOrBuilder> repeatedFieldBuilderV3 = itipsListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureItipsListIsMutable();
                    AbstractMessageLite.Builder.addAll(iterable, itipsList_);
                    onChanged();
                    return this;
                }
                repeatedFieldBuilderV3.addAllMessages(iterable);
                return this;
            }

            public Builder addItipsList(CommonStepITips commonStepITips) {
                RepeatedFieldBuilderV3<CommonStepITips, CommonStepITips.Builder, CommonStepITipsOrBuilder> repeatedFieldBuilderV3 = itipsListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    commonStepITips.getClass();
                    ensureItipsListIsMutable();
                    itipsList_.add(commonStepITips);
                    onChanged();
                    return this;
                }
                repeatedFieldBuilderV3.addMessage(commonStepITips);
                return this;
            }

            public CommonStepITips.Builder addItipsListBuilder() {
                return getItipsListFieldBuilder().addBuilder(CommonStepITips.getDefaultInstance());
            }

            public Builder clearCode() {
                code_ = 0;
                onChanged();
                return this;
            }

            public Builder clearItipsList() {
                RepeatedFieldBuilderV3<CommonStepITips, CommonStepITips.Builder, CommonStepITipsOrBuilder> repeatedFieldBuilderV3 = itipsListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    itipsList_ = Collections.emptyList();
                    bitField0_ &= -2;
                    onChanged();
                    return this;
                }
                repeatedFieldBuilderV3.clear();
                return this;
            }

            public Builder clearMode() {
                mode_ = 0;
                onChanged();
                return this;
            }

            @Override
            public int getCode() {
                return code_;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return ITipsProto.getResITipsListDescriptor();
            }

            @Override
            public CommonStepITips getItipsList(int i) {
                RepeatedFieldBuilderV3<CommonStepITips, CommonStepITips.Builder, CommonStepITipsOrBuilder> repeatedFieldBuilderV3 = itipsListBuilder_;
                return repeatedFieldBuilderV3 == null ? itipsList_.get(i) : repeatedFieldBuilderV3.getMessage(i);
            }

            public CommonStepITips.Builder getItipsListBuilder(int i) {
                return getItipsListFieldBuilder().getBuilder(i);
            }

            public List<CommonStepITips.Builder> getItipsListBuilderList() {
                return getItipsListFieldBuilder().getBuilderList();
            }

            @Override
            public int getItipsListCount() {
                RepeatedFieldBuilderV3<CommonStepITips, CommonStepITips.Builder, CommonStepITipsOrBuilder> repeatedFieldBuilderV3 = itipsListBuilder_;
                return repeatedFieldBuilderV3 == null ? itipsList_.size() : repeatedFieldBuilderV3.getCount();
            }

            @Override
            public List<CommonStepITips> getItipsListList() {
                RepeatedFieldBuilderV3<CommonStepITips, CommonStepITips.Builder, CommonStepITipsOrBuilder> repeatedFieldBuilderV3 = itipsListBuilder_;
                return repeatedFieldBuilderV3 == null ? Collections.unmodifiableList(itipsList_) : repeatedFieldBuilderV3.getMessageList();
            }

            @Override
            public CommonStepITipsOrBuilder getItipsListOrBuilder(int i) {
                RepeatedFieldBuilderV3<CommonStepITips, CommonStepITips.Builder, CommonStepITipsOrBuilder> repeatedFieldBuilderV3 = itipsListBuilder_;
                return repeatedFieldBuilderV3 == null ? itipsList_.get(i) : repeatedFieldBuilderV3.getMessageOrBuilder(i);
            }

            @Override
            public List<? extends CommonStepITipsOrBuilder> getItipsListOrBuilderList() {
                RepeatedFieldBuilderV3<CommonStepITips, CommonStepITips.Builder, CommonStepITipsOrBuilder> repeatedFieldBuilderV3 = itipsListBuilder_;
                return repeatedFieldBuilderV3 != null ? repeatedFieldBuilderV3.getMessageOrBuilderList() : Collections.unmodifiableList(itipsList_);
            }

            @Override
            public int getMode() {
                return mode_;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ITipsProto.getResITipsListFieldAccessorTable()
                        .ensureFieldAccessorsInitialized(ResITipsList.class, Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder removeItipsList(int i) {
                RepeatedFieldBuilderV3<CommonStepITips, CommonStepITips.Builder, CommonStepITipsOrBuilder> repeatedFieldBuilderV3 = itipsListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureItipsListIsMutable();
                    itipsList_.remove(i);
                    onChanged();
                    return this;
                }
                repeatedFieldBuilderV3.remove(i);
                return this;
            }

            public Builder setCode(int i) {
                code_ = i;
                onChanged();
                return this;
            }

            public Builder setItipsList(int i, CommonStepITips commonStepITips) {
                RepeatedFieldBuilderV3<CommonStepITips, CommonStepITips.Builder, CommonStepITipsOrBuilder> repeatedFieldBuilderV3 = itipsListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    commonStepITips.getClass();
                    ensureItipsListIsMutable();
                    itipsList_.set(i, commonStepITips);
                    onChanged();
                    return this;
                }
                repeatedFieldBuilderV3.setMessage(i, commonStepITips);
                return this;
            }

            public Builder setMode(int i) {
                mode_ = i;
                onChanged();
                return this;
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.addRepeatedField(fieldDescriptor, obj);
            }

            @Override
            public ResITipsList build() {
                ResITipsList buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
            }

            @Override
            public ResITipsList buildPartial() {
                ResITipsList resITipsList = new ResITipsList(this, null);
                int i = bitField0_;
                RepeatedFieldBuilderV3<CommonStepITips, CommonStepITips.Builder, CommonStepITipsOrBuilder> repeatedFieldBuilderV3 = itipsListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if ((i & 1) != 0) {
                        itipsList_ = Collections.unmodifiableList(itipsList_);
                        bitField0_ &= -2;
                    }
                    ResITipsList.setItipsListField(resITipsList, itipsList_);
                } else {
                    ResITipsList.setItipsListField(resITipsList, repeatedFieldBuilderV3.build());
                }
                ResITipsList.setModeField(resITipsList, mode_);
                ResITipsList.setCodeField(resITipsList, code_);
                onBuilt();
                return resITipsList;
            }

            @Override
            public Builder clear() {
                super.clear();
                RepeatedFieldBuilderV3<CommonStepITips, CommonStepITips.Builder, CommonStepITipsOrBuilder> repeatedFieldBuilderV3 = itipsListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    itipsList_ = Collections.emptyList();
                } else {
                    itipsList_ = null;
                    repeatedFieldBuilderV3.clear();
                }
                bitField0_ &= -2;
                mode_ = 0;
                code_ = 0;
                return this;
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return super.clearField(fieldDescriptor);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return super.clearOneof(oneofDescriptor);
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public ResITipsList getDefaultInstanceForType() {
                return ResITipsList.getDefaultInstance();
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof ResITipsList) {
                    return mergeFrom((ResITipsList) message);
                }
                super.mergeFrom(message);
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return super.setField(fieldDescriptor, obj);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index, Object obj) {
                return super.setRepeatedField(fieldDescriptor, index, obj);
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public CommonStepITips.Builder addItipsListBuilder(int i) {
                return getItipsListFieldBuilder().addBuilder(i, CommonStepITips.getDefaultInstance());
            }

            public Builder addItipsList(int i, CommonStepITips commonStepITips) {
                RepeatedFieldBuilderV3<CommonStepITips, CommonStepITips.Builder, CommonStepITipsOrBuilder> repeatedFieldBuilderV3 = itipsListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    commonStepITips.getClass();
                    ensureItipsListIsMutable();
                    itipsList_.add(i, commonStepITips);
                    onChanged();
                    return this;
                }
                repeatedFieldBuilderV3.addMessage(i, commonStepITips);
                return this;
            }

            public Builder setItipsList(int i, CommonStepITips.Builder builder) {
                RepeatedFieldBuilderV3<CommonStepITips, CommonStepITips.Builder, CommonStepITipsOrBuilder> repeatedFieldBuilderV3 = itipsListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureItipsListIsMutable();
                    itipsList_.set(i, builder.build());
                    onChanged();
                    return this;
                }
                repeatedFieldBuilderV3.setMessage(i, builder.build());
                return this;
            }

            public Builder mergeFrom(ResITipsList resITipsList) {
                if (resITipsList == ResITipsList.getDefaultInstance()) {
                    return this;
                }
                if (itipsListBuilder_ == null) {
                    if (!ResITipsList.getItipsListField(resITipsList).isEmpty()) {
                        if (itipsList_.isEmpty()) {
                            itipsList_ = ResITipsList.getItipsListField(resITipsList);
                            bitField0_ &= -2;
                        } else {
                            ensureItipsListIsMutable();
                            itipsList_.addAll(ResITipsList.getItipsListField(resITipsList));
                        }
                        onChanged();
                    }
                } else if (!ResITipsList.getItipsListField(resITipsList).isEmpty()) {
                    if (itipsListBuilder_.isEmpty()) {
                        itipsListBuilder_.dispose();
                        itipsListBuilder_ = null;
                        itipsList_ = ResITipsList.getItipsListField(resITipsList);
                        bitField0_ &= -2;
                        itipsListBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getItipsListFieldBuilder() : null;
                    } else {
                        itipsListBuilder_.addAllMessages(ResITipsList.getItipsListField(resITipsList));
                    }
                }
                if (resITipsList.getMode() != 0) {
                    setMode(resITipsList.getMode());
                }
                if (resITipsList.getCode() != 0) {
                    setCode(resITipsList.getCode());
                }
                mergeUnknownFields(resITipsList.getUnknownFields());
                onChanged();
                return this;
            }

            public Builder addItipsList(CommonStepITips.Builder builder) {
                RepeatedFieldBuilderV3<CommonStepITips, CommonStepITips.Builder, CommonStepITipsOrBuilder> repeatedFieldBuilderV3 = itipsListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureItipsListIsMutable();
                    itipsList_.add(builder.build());
                    onChanged();
                    return this;
                }
                repeatedFieldBuilderV3.addMessage(builder.build());
                return this;
            }

            public Builder addItipsList(int i, CommonStepITips.Builder builder) {
                RepeatedFieldBuilderV3<CommonStepITips, CommonStepITips.Builder, CommonStepITipsOrBuilder> repeatedFieldBuilderV3 = itipsListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureItipsListIsMutable();
                    itipsList_.add(i, builder.build());
                    onChanged();
                    return this;
                }
                repeatedFieldBuilderV3.addMessage(i, builder.build());
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                extensionRegistry.getClass();
                boolean z = false;
                while (!z) {
                    try {
                        try {
                            int readTag = input.readTag();
                            if (readTag != 0) {
                                if (readTag == 10) {
                                    CommonStepITips commonStepITips = input.readMessage(CommonStepITips.parser(), extensionRegistry);
                                    RepeatedFieldBuilderV3<CommonStepITips, CommonStepITips.Builder, CommonStepITipsOrBuilder> repeatedFieldBuilderV3 = itipsListBuilder_;
                                    if (repeatedFieldBuilderV3 == null) {
                                        ensureItipsListIsMutable();
                                        itipsList_.add(commonStepITips);
                                    } else {
                                        repeatedFieldBuilderV3.addMessage(commonStepITips);
                                    }
                                } else if (readTag == 16) {
                                    mode_ = input.readInt32();
                                } else if (readTag != 24) {
                                    if (!super.parseUnknownField(input, extensionRegistry, readTag)) {
                                        z = true;
                                    }
                                } else {
                                    code_ = input.readInt32();
                                }
                            } else {
                                z = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        onChanged();
                        throw th;
                    }
                }
                onChanged();
                return this;
            }
        }
    }

    public interface ResITipsListOrBuilder extends MessageOrBuilder {
        int getCode();

        CommonStepITips getItipsList(int i);

        int getItipsListCount();

        List<CommonStepITips> getItipsListList();

        CommonStepITipsOrBuilder getItipsListOrBuilder(int i);

        List<? extends CommonStepITipsOrBuilder> getItipsListOrBuilderList();

        int getMode();
    }

    static {
        String[] strArr = {"\n\u000bitips.proto\"\u001b\n\u000bReqITipsGet\u0012\f\n\u0004mode\u0018\u0001 \u0001(\u0005\"=\n\u000bResITipsGet\u0012\f\n\u0004mode\u0018\u0001 \u0001(\u0005\u0012\u0012\n\nitips_code\u0018\u0002 \u0001(\t\u0012\f\n\u0004code\u0018\u0003 \u0001(\u0005\"7\n\u000bCommonITips\u0012\u0014\n\fitips_status\u0018\u0001 \u0001(\u0005\u0012\u0012\n\nitips_code\u0018\u0002 \u0001(\t\"Y\n\u000fCommonStepITips\u0012\u000f\n\u0007step_id\u0018\u0001 \u0001(\u0005\u0012\u0013\n\u000bstep_status\u0018\u0002 \u0001(\u0005\u0012 \n\nstep_itips\u0018\u0003 \u0003(\u000b2\f.CommonITips\"P\n\fResITipsList\u0012$\n\nitips_list\u0018\u0001 \u0003(\u000b2\u0010.CommonStepITips\u0012\f\n\u0004mode\u0018\u0002 \u0001(\u0005\u0012\f\n\u0004code\u0018\u0003 \u0001(\u0005B,\n\u001ecom.convergence.dwarflab.protoB\nITipsProtob\u0006proto3"};
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(strArr, new Descriptors.FileDescriptor[0]);
        internal_static_ReqITipsGet_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_ReqITipsGet_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ReqITipsGet_descriptor, new String[]{"Mode"});
        internal_static_ResITipsGet_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_ResITipsGet_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ResITipsGet_descriptor, new String[]{"Mode", "ItipsCode", "Code"});
        internal_static_CommonITips_descriptor = getDescriptor().getMessageTypes().get(2);
        internal_static_CommonITips_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_CommonITips_descriptor, new String[]{"ItipsStatus", "ItipsCode"});
        internal_static_CommonStepITips_descriptor = getDescriptor().getMessageTypes().get(3);
        internal_static_CommonStepITips_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_CommonStepITips_descriptor, new String[]{"StepId", "StepStatus", "StepItips"});
        internal_static_ResITipsList_descriptor = getDescriptor().getMessageTypes().get(4);
        internal_static_ResITipsList_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ResITipsList_descriptor, new String[]{"ItipsList", "Mode", "Code"});
    }
}
