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
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import unnamed.ConstructorMarker;

public final class BaseProto {
    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\nbase.proto\"\u009a\u0001\n\bWsPacket\u0012\u0015\n\rmajor_version\u0018\u0001 \u0001(\r\u0012\u0015\n\rminor_version\u0018\u0002 \u0001(\r\u0012\u0011\n\tdevice_id\u0018\u0003 \u0001(\r\u0012\u0011\n\tmodule_id\u0018\u0004 \u0001(\r\u0012\u000b\n\u0003cmd\u0018\u0005 \u0001(\r\u0012\f\n\u0004type\u0018\u0006 \u0001(\r\u0012\f\n\u0004data\u0018\u0007 \u0001(\f\u0012\u0011\n\tclient_id\u0018\b \u0001(\t\"\u001b\n\u000bComResponse\u0012\f\n\u0004code\u0018\u0001 \u0001(\u0005\",\n\rComResWithInt\u0012\r\n\u0005value\u0018\u0001 \u0001(\u0005\u0012\f\n\u0004code\u0018\u0002 \u0001(\u0005\"/\n\u0010ComResWithDouble\u0012\r\n\u0005value\u0018\u0001 \u0001(\u0001\u0012\f\n\u0004code\u0018\u0002 \u0001(\u0005\"-\n\u0010ComResWithString\u0012\u000b\n\u0003str\u0018\u0001 \u0001(\t\u0012\f\n\u0004code\u0018\u0002 \u0001(\u0005\"x\n\u000bCommonParam\u0012\u000f\n\u0007hasAuto\u0018\u0001 \u0001(\b\u0012\u0011\n\tauto_mode\u0018\u0002 \u0001(\u0005\u0012\n\n\u0002id\u0018\u0003 \u0001(\u0005\u0012\u0012\n\nmode_index\u0018\u0004 \u0001(\u0005\u0012\r\n\u0005index\u0018\u0005 \u0001(\u0005\u0012\u0016\n\u000econtinue_value\u0018\u0006 \u0001(\u0001\"'\n\u000fNormalizedPoint\u0012\t\n\u0001x\u0018\u0001 \u0001(\u0001\u0012\t\n\u0001y\u0018\u0002 \u0001(\u0001\"E\n\u000eNormalizedRect\u0012\t\n\u0001x\u0018\u0001 \u0001(\u0001\u0012\t\n\u0001y\u0018\u0002 \u0001(\u0001\u0012\r\n\u0005width\u0018\u0003 \u0001(\u0001\u0012\u000e\n\u0006height\u0018\u0004 \u0001(\u0001*K\n\u000eWsMajorVersion\u0012\u001c\n\u0018WS_MAJOR_VERSION_UNKNOWN\u0010\0\u0012\u001b\n\u0017WS_MAJOR_VERSION_NUMBER\u0010\u0002*K\n\u000eWsMinorVersion\u0012\u001c\n\u0018WS_MINOR_VERSION_UNKNOWN\u0010\0\u0012\u001b\n\u0017WS_MINOR_VERSION_NUMBER\u0010\u0007B+\n\u001ecom.convergence.dwarflab.protoB\tBaseProtob\u0006proto3"}, new Descriptors.FileDescriptor[0]);
    private static final Descriptors.Descriptor internal_static_WsPacket_descriptor = getDescriptor().getMessageTypes().get(0);
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_WsPacket_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_ComResponse_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_ComResponse_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_ComResWithInt_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_ComResWithInt_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_ComResWithDouble_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_ComResWithDouble_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_ComResWithString_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_ComResWithString_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_CommonParam_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_CommonParam_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_NormalizedPoint_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_NormalizedPoint_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_NormalizedRect_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_NormalizedRect_fieldAccessorTable;

    public enum WsMinorVersion implements ProtocolMessageEnum {
        WS_MINOR_VERSION_UNKNOWN(0),
        WS_MINOR_VERSION_NUMBER(7),
        UNRECOGNIZED(-1);

        public static final int WS_MINOR_VERSION_NUMBER_VALUE = 7;
        public static final int WS_MINOR_VERSION_UNKNOWN_VALUE = 0;
        private static final Internal.EnumLiteMap<WsMinorVersion> internalValueMap = new Internal.EnumLiteMap<WsMinorVersion>() {
            @Override
            public WsMinorVersion findValueByNumber(int number) {
                return WsMinorVersion.forNumber(number);
            }
        };
        private static final WsMinorVersion[] VALUES = values();
        private final int value;

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static WsMinorVersion valueOf(int number) {
            return forNumber(number);
        }

        public static WsMinorVersion forNumber(int number) {
            if (number == 0) {
                return WS_MINOR_VERSION_UNKNOWN;
            }
            if (number != 7) {
                return null;
            }
            return WS_MINOR_VERSION_NUMBER;
        }

        public static Internal.EnumLiteMap<WsMinorVersion> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            if (this != UNRECOGNIZED) {
                return getDescriptor().getValues().get(ordinal());
            }
            throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return BaseProto.getDescriptor().getEnumTypes().get(1);
        }

        public static WsMinorVersion valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        WsMinorVersion(int value) {
            this.value = value;
        }
    }

    public enum WsMajorVersion implements ProtocolMessageEnum {
        WS_MAJOR_VERSION_UNKNOWN(0),
        WS_MAJOR_VERSION_NUMBER(2),
        UNRECOGNIZED(-1);

        public static final int WS_MAJOR_VERSION_NUMBER_VALUE = 2;
        public static final int WS_MAJOR_VERSION_UNKNOWN_VALUE = 0;
        private static final Internal.EnumLiteMap<WsMajorVersion> internalValueMap = new Internal.EnumLiteMap<WsMajorVersion>() {
            @Override
            public WsMajorVersion findValueByNumber(int number) {
                return WsMajorVersion.forNumber(number);
            }
        };
        private static final WsMajorVersion[] VALUES = values();
        private final int value;

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static WsMajorVersion valueOf(int number) {
            return forNumber(number);
        }

        public static WsMajorVersion forNumber(int number) {
            if (number == 0) {
                return WS_MAJOR_VERSION_UNKNOWN;
            }
            if (number != 2) {
                return null;
            }
            return WS_MAJOR_VERSION_NUMBER;
        }

        public static Internal.EnumLiteMap<WsMajorVersion> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            if (this != UNRECOGNIZED) {
                return getDescriptor().getValues().get(ordinal());
            }
            throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return BaseProto.getDescriptor().getEnumTypes().get(0);
        }

        public static WsMajorVersion valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        WsMajorVersion(int value) {
            this.value = value;
        }
    }

    public static final class WsPacket extends GeneratedMessageV3 implements WsPacketOrBuilder {
        public static final int CLIENT_ID_FIELD_NUMBER = 8;
        public static final int CMD_FIELD_NUMBER = 5;
        public static final int DATA_FIELD_NUMBER = 7;
        public static final int DEVICE_ID_FIELD_NUMBER = 3;
        public static final int MAJOR_VERSION_FIELD_NUMBER = 1;
        public static final int MINOR_VERSION_FIELD_NUMBER = 2;
        public static final int MODULE_ID_FIELD_NUMBER = 4;
        public static final int TYPE_FIELD_NUMBER = 6;
        private static final long serialVersionUID = 0L;
        private static final WsPacket DEFAULT_INSTANCE = new WsPacket();
        private static final Parser<WsPacket> PARSER = new AbstractParser<WsPacket>() {
            @Override
            public WsPacket parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws InvalidProtocolBufferException {
                WsPacket.Builder builder = WsPacket.newBuilder();
                try {
                    builder.mergeFrom(stream, lite);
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
        private int cmd_;
        private volatile Object clientId_;
        private ByteString data_;
        private int deviceId_;
        private int majorVersion_;
        private byte memoizedIsInitialized = -1;
        private int minorVersion_;
        private int moduleId_;
        private int type_;

        private WsPacket(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private WsPacket() {
            this.data_ = ByteString.EMPTY;
            this.clientId_ = "";
        }

        public WsPacket(GeneratedMessageV3.Builder builder, ConstructorMarker marker) {
            this(builder);
        }

        public static Object getRawClientId(WsPacket packet) {
            return packet.clientId_;
        }

        public static void checkUtf8(ByteString string) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(string);
        }

        public static void setClientId(WsPacket packet, Object clientId_) {
            packet.clientId_ = clientId_;
        }

        public static void setCmd(WsPacket packet, int cmd_) {
            packet.cmd_ = cmd_;
        }

        public static void setData(WsPacket packet, ByteString data_) {
            packet.data_ = data_;
        }

        public static void setDeviceId(WsPacket packet, int deviceId_) {
            packet.deviceId_ = deviceId_;
        }

        public static void setMajorVersion(WsPacket packet, int majorVersion_) {
            packet.majorVersion_ = majorVersion_;
        }

        public static void setMinorVersion(WsPacket packet, int minorVersion_) {
            packet.minorVersion_ = minorVersion_;
        }

        public static void setModuleId(WsPacket packet, int moduleId_) {
            packet.moduleId_ = moduleId_;
        }

        public static void setType(WsPacket packet, int type_) {
            packet.type_ = type_;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return BaseProto.getWsPacketDescriptor();
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new WsPacket();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public int getMajorVersion() {
            return this.majorVersion_;
        }

        @Override
        public int getMinorVersion() {
            return this.minorVersion_;
        }

        @Override
        public int getDeviceId() {
            return this.deviceId_;
        }

        @Override
        public int getModuleId() {
            return this.moduleId_;
        }

        @Override
        public int getCmd() {
            return this.cmd_;
        }

        @Override
        public int getType() {
            return this.type_;
        }

        @Override
        public ByteString getData() {
            return this.data_;
        }

        @Override
        public String getClientId() {
            Object ref = this.clientId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.clientId_ = s;
            return s;
        }

        @Override
        public ByteString getClientIdBytes() {
            Object ref = this.clientId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.clientId_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            int majorVersion_ = this.majorVersion_;
            if (majorVersion_ != 0) {
                output.writeUInt32(1, majorVersion_);
            }
            int minorVersion_ = this.minorVersion_;
            if (minorVersion_ != 0) {
                output.writeUInt32(2, minorVersion_);
            }
            int deviceId_ = this.deviceId_;
            if (deviceId_ != 0) {
                output.writeUInt32(3, deviceId_);
            }
            int moduleId_ = this.moduleId_;
            if (moduleId_ != 0) {
                output.writeUInt32(4, moduleId_);
            }
            int cmd_ = this.cmd_;
            if (cmd_ != 0) {
                output.writeUInt32(5, cmd_);
            }
            int type_ = this.type_;
            if (type_ != 0) {
                output.writeUInt32(6, type_);
            }
            if (!this.data_.isEmpty()) {
                output.writeBytes(7, this.data_);
            }
            if (!GeneratedMessageV3.isStringEmpty(this.clientId_)) {
                GeneratedMessageV3.writeString(output, 8, this.clientId_);
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int memoizedSize = this.memoizedSize;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            int majorVersion_ = this.majorVersion_;
            int size;
            if (majorVersion_ != 0) {
                size = CodedOutputStream.computeUInt32Size(1, majorVersion_);
            } else {
                size = 0;
            }
            int minorVersion_ = this.minorVersion_;
            if (minorVersion_ != 0) {
                size += CodedOutputStream.computeUInt32Size(2, minorVersion_);
            }
            int deviceId_ = this.deviceId_;
            if (deviceId_ != 0) {
                size += CodedOutputStream.computeUInt32Size(3, deviceId_);
            }
            int moduleId_ = this.moduleId_;
            if (moduleId_ != 0) {
                size += CodedOutputStream.computeUInt32Size(4, moduleId_);
            }
            int cmd_ = this.cmd_;
            if (cmd_ != 0) {
                size += CodedOutputStream.computeUInt32Size(5, cmd_);
            }
            int type_ = this.type_;
            if (type_ != 0) {
                size += CodedOutputStream.computeUInt32Size(6, type_);
            }
            if (!data_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(7, data_);
            }
            return this.memoizedSize = (!GeneratedMessageV3.isStringEmpty(clientId_)
                    ? size + GeneratedMessageV3.computeStringSize(8, clientId_) : size)
                    + getUnknownFields().getSerializedSize();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof WsPacket)) {
                return super.equals(obj);
            }
            WsPacket other = (WsPacket) obj;
            if (getMajorVersion() != other.getMajorVersion() || getMinorVersion() != other.getMinorVersion() || getDeviceId() != other.getDeviceId() || getModuleId() != other.getModuleId() || getCmd() != other.getCmd() || getType() != other.getType() || !getData().equals(other.getData()) || !getClientId().equals(other.getClientId()) || !getUnknownFields().equals(other.getUnknownFields())) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = ((((((((((((((((((((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getMajorVersion()) * 37) + 2) * 53) + getMinorVersion()) * 37) + 3) * 53) + getDeviceId()) * 37) + 4) * 53) + getModuleId()) * 37) + 5) * 53) + getCmd()) * 37) + 6) * 53) + getType()) * 37) + 7) * 53) + getData().hashCode()) * 37) + 8) * 53) + getClientId().hashCode()) * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static WsPacket parseFrom(ByteBuffer data2) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2);
        }

        public static WsPacket parseFrom(ByteBuffer data2, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2, extensionRegistry);
        }

        public static WsPacket parseFrom(ByteString data2) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2);
        }

        public static WsPacket parseFrom(ByteString data2, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2, extensionRegistry);
        }

        public static WsPacket parseFrom(byte[] data2) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2);
        }

        public static WsPacket parseFrom(byte[] data2, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2, extensionRegistry);
        }

        public static WsPacket parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static WsPacket parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static WsPacket parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static WsPacket parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static WsPacket parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static WsPacket parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public WsPacket.Builder newBuilderForType() {
            return newBuilder();
        }

        public static WsPacket.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static WsPacket.Builder newBuilder(WsPacket prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public WsPacket.Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new WsPacket.Builder((ConstructorMarker) null);
            }
            return new WsPacket.Builder((ConstructorMarker) null).mergeFrom(this);
        }

        @Override
        public WsPacket.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new WsPacket.Builder(parent, null);
        }

        public static WsPacket getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<WsPacket> parser() {
            return PARSER;
        }

        @Override
        public Parser<WsPacket> getParserForType() {
            return PARSER;
        }

        @Override
        public WsPacket getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return BaseProto.getWsPacketFieldAccessorTable().ensureFieldAccessorsInitialized(WsPacket.class, WsPacket.Builder.class);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<WsPacket.Builder>
                implements WsPacketOrBuilder {
            private int cmd_;
            private int deviceId_;
            private int majorVersion_;
            private int minorVersion_;
            private int moduleId_;
            private int type_;
            private ByteString data_ = ByteString.EMPTY;
            private Object clientId_ = "";

            public Builder(ConstructorMarker marker) {
                this();
            }

            public Builder(GeneratedMessageV3.BuilderParent parent, ConstructorMarker marker) {
                this(parent);
            }

            private Builder() {}

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return BaseProto.getWsPacketDescriptor();
            }

            public WsPacket.Builder clearClientId() {
                clientId_ = WsPacket.getDefaultInstance().getClientId();
                onChanged();
                return this;
            }

            public WsPacket.Builder clearCmd() {
                cmd_ = 0;
                onChanged();
                return this;
            }

            public WsPacket.Builder clearData() {
                data_ = WsPacket.getDefaultInstance().getData();
                onChanged();
                return this;
            }

            public WsPacket.Builder clearDeviceId() {
                deviceId_ = 0;
                onChanged();
                return this;
            }

            public WsPacket.Builder clearMajorVersion() {
                majorVersion_ = 0;
                onChanged();
                return this;
            }

            public WsPacket.Builder clearMinorVersion() {
                minorVersion_ = 0;
                onChanged();
                return this;
            }

            public WsPacket.Builder clearModuleId() {
                moduleId_ = 0;
                onChanged();
                return this;
            }

            public WsPacket.Builder clearType() {
                type_ = 0;
                onChanged();
                return this;
            }

            @Override
            public String getClientId() {
                Object clientId_ = this.clientId_;
                if (!(clientId_ instanceof String)) {
                    String s = ((ByteString) clientId_).toStringUtf8();
                    this.clientId_ = s;
                    return s;
                }
                return (String) clientId_;
            }

            @Override
            public ByteString getClientIdBytes() {
                Object clientId_ = this.clientId_;
                if (clientId_ instanceof String) {
                    ByteString string = ByteString.copyFromUtf8((String) clientId_);
                    this.clientId_ = string;
                    return string;
                }
                return (ByteString) clientId_;
            }

            @Override
            public int getCmd() {
                return cmd_;
            }

            @Override
            public ByteString getData() {
                return data_;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return BaseProto.getWsPacketDescriptor();
            }

            @Override
            public int getDeviceId() {
                return deviceId_;
            }

            @Override
            public int getMajorVersion() {
                return majorVersion_;
            }

            @Override
            public int getMinorVersion() {
                return minorVersion_;
            }

            @Override
            public int getModuleId() {
                return moduleId_;
            }

            @Override
            public int getType() {
                return type_;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return BaseProto.getWsPacketFieldAccessorTable().ensureFieldAccessorsInitialized(WsPacket.class, WsPacket.Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public WsPacket.Builder setClientId(String clientId_) {
                clientId_.getClass();
                this.clientId_ = clientId_;
                onChanged();
                return this;
            }

            public WsPacket.Builder setClientIdBytes(ByteString clientId_) {
                clientId_.getClass();
                WsPacket.checkUtf8(clientId_);
                this.clientId_ = clientId_;
                onChanged();
                return this;
            }

            public WsPacket.Builder setCmd(int cmd_) {
                this.cmd_ = cmd_;
                onChanged();
                return this;
            }

            public WsPacket.Builder setData(ByteString data_) {
                data_.getClass();
                this.data_ = data_;
                onChanged();
                return this;
            }

            public WsPacket.Builder setDeviceId(int deviceId_) {
                this.deviceId_ = deviceId_;
                onChanged();
                return this;
            }

            public WsPacket.Builder setMajorVersion(int majorVersion_) {
                this.majorVersion_ = majorVersion_;
                onChanged();
                return this;
            }

            public WsPacket.Builder setMinorVersion(int minorVersion_) {
                this.minorVersion_ = minorVersion_;
                onChanged();
                return this;
            }

            public WsPacket.Builder setModuleId(int moduleId_) {
                this.moduleId_ = moduleId_;
                onChanged();
                return this;
            }

            public WsPacket.Builder setType(int type_) {
                this.type_ = type_;
                onChanged();
                return this;
            }

            @Override
            public WsPacket.Builder addRepeatedField(Descriptors.FieldDescriptor descriptor, Object o) {
                return super.addRepeatedField(descriptor, o);
            }

            @Override
            public WsPacket build() {
                WsPacket packet = buildPartial();
                if (!packet.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(packet);
                }
                return packet;
            }

            @Override
            public WsPacket buildPartial() {
                WsPacket packet = new WsPacket(this, null);
                WsPacket.setMajorVersion(packet, majorVersion_);
                WsPacket.setMinorVersion(packet, minorVersion_);
                WsPacket.setDeviceId(packet, deviceId_);
                WsPacket.setModuleId(packet, moduleId_);
                WsPacket.setCmd(packet, cmd_);
                WsPacket.setType(packet, type_);
                WsPacket.setData(packet, data_);
                WsPacket.setClientId(packet, clientId_);
                onBuilt();
                return packet;
            }

            @Override
            public WsPacket.Builder clearField(Descriptors.FieldDescriptor descriptor) {
                return super.clearField(descriptor);
            }

            @Override
            public WsPacket getDefaultInstanceForType() {
                return WsPacket.getDefaultInstance();
            }

            @Override
            public WsPacket.Builder setField(Descriptors.FieldDescriptor descriptor, Object o) {
                return super.setField(descriptor, o);
            }

            @Override
            public WsPacket.Builder setRepeatedField(Descriptors.FieldDescriptor descriptor, int i, Object o) {
                return super.setRepeatedField(descriptor, i, o);
            }

            @Override
            public final WsPacket.Builder setUnknownFields(UnknownFieldSet set) {
                return super.setUnknownFields(set);
            }

            @Override
            public WsPacket.Builder clearOneof(Descriptors.OneofDescriptor descriptor) {
                return super.clearOneof(descriptor);
            }

            @Override
            public final WsPacket.Builder mergeUnknownFields(UnknownFieldSet set) {
                return super.mergeUnknownFields(set);
            }

            @Override
            public WsPacket.Builder clear() {
                super.clear();
                majorVersion_ = 0;
                minorVersion_ = 0;
                deviceId_ = 0;
                moduleId_ = 0;
                cmd_ = 0;
                type_ = 0;
                data_ = ByteString.EMPTY;
                clientId_ = "";
                return this;
            }

            @Override
            public WsPacket.Builder clone() {
                return super.clone();
            }

            @Override
            public WsPacket.Builder mergeFrom(Message message) {
                if (message instanceof WsPacket) {
                    return mergeFrom((WsPacket) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public WsPacket.Builder mergeFrom(WsPacket packet) {
                if (packet == WsPacket.getDefaultInstance()) {
                    return this;
                }
                if (packet.getMajorVersion() != 0) {
                    setMajorVersion(packet.getMajorVersion());
                }
                if (packet.getMinorVersion() != 0) {
                    setMinorVersion(packet.getMinorVersion());
                }
                if (packet.getDeviceId() != 0) {
                    setDeviceId(packet.getDeviceId());
                }
                if (packet.getModuleId() != 0) {
                    setModuleId(packet.getModuleId());
                }
                if (packet.getCmd() != 0) {
                    setCmd(packet.getCmd());
                }
                if (packet.getType() != 0) {
                    setType(packet.getType());
                }
                if (packet.getData() != ByteString.EMPTY) {
                    setData(packet.getData());
                }
                if (!packet.getClientId().isEmpty()) {
                    clientId_ = WsPacket.getRawClientId(packet);
                    onChanged();
                }
                mergeUnknownFields(packet.getUnknownFields());
                onChanged();
                return this;
            }

            @Override
            public WsPacket.Builder mergeFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
                lite.getClass();
                int done = 0;
                while (done == 0) {
                    try {
                        try {
                            int readTag = stream.readTag();
                            if (readTag != 0) {
                                if (readTag == 8) {
                                    majorVersion_ = stream.readUInt32();
                                    continue;
                                }
                                if (readTag == 16) {
                                    minorVersion_ = stream.readUInt32();
                                    continue;
                                }
                                if (readTag == 24) {
                                    deviceId_ = stream.readUInt32();
                                    continue;
                                }
                                if (readTag == 32) {
                                    moduleId_ = stream.readUInt32();
                                    continue;
                                }
                                if (readTag == 40) {
                                    cmd_ = stream.readUInt32();
                                    continue;
                                }
                                if (readTag == 48) {
                                    type_ = stream.readUInt32();
                                    continue;
                                }
                                if (readTag == 58) {
                                    data_ = stream.readBytes();
                                    continue;
                                }
                                if (readTag == 66) {
                                    clientId_ = stream.readStringRequireUtf8();
                                    continue;
                                }
                                if (super.parseUnknownField(stream, lite, readTag)) {
                                    continue;
                                }
                            }
                            done = 1;
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable e) {
                        onChanged();
                        throw e;
                    }
                }
                onChanged();
                return this;
            }
        }
    }

    public interface WsPacketOrBuilder extends MessageOrBuilder {
        String getClientId();

        ByteString getClientIdBytes();

        int getCmd();

        ByteString getData();

        int getDeviceId();

        int getMajorVersion();

        int getMinorVersion();

        int getModuleId();

        int getType();
    }

    public static final class ComResponse extends GeneratedMessageV3 implements ComResponseOrBuilder {
        public static final int CODE_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        private static final ComResponse DEFAULT_INSTANCE = new ComResponse();
        private static final Parser<ComResponse> PARSER = new AbstractParser<ComResponse>() {
            @Override
            public ComResponse parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws InvalidProtocolBufferException {
                ComResponse.Builder builder = ComResponse.newBuilder();
                try {
                    builder.mergeFrom(stream, lite);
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
        private byte memoizedIsInitialized = -1;

        private ComResponse(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private ComResponse() {
        }

        public ComResponse(GeneratedMessageV3.Builder builder, ConstructorMarker marker) {
            this(builder);
        }

        public static void setCode(ComResponse response, int code_) {
            response.code_ = code_;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return BaseProto.getComResponseDescriptor();
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new ComResponse();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public int getCode() {
            return this.code_;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            int code_ = this.code_;
            if (code_ != 0) {
                output.writeInt32(1, code_);
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int memoizedSize = this.memoizedSize;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            int code_ = this.code_;
            return this.memoizedSize = (code_ != 0 ? CodedOutputStream.computeInt32Size(1, code_) : 0)
                    + getUnknownFields().getSerializedSize();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ComResponse)) {
                return super.equals(obj);
            }
            ComResponse other = (ComResponse) obj;
            if (getCode() != other.getCode() || !getUnknownFields().equals(other.getUnknownFields())) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = ((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getCode()) * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static ComResponse parseFrom(ByteBuffer data2) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2);
        }

        public static ComResponse parseFrom(ByteBuffer data2, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2, extensionRegistry);
        }

        public static ComResponse parseFrom(ByteString data2) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2);
        }

        public static ComResponse parseFrom(ByteString data2, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2, extensionRegistry);
        }

        public static ComResponse parseFrom(byte[] data2) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2);
        }

        public static ComResponse parseFrom(byte[] data2, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2, extensionRegistry);
        }

        public static ComResponse parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ComResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ComResponse parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ComResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ComResponse parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ComResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public ComResponse.Builder newBuilderForType() {
            return newBuilder();
        }

        public static ComResponse.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ComResponse.Builder newBuilder(ComResponse prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public ComResponse.Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new ComResponse.Builder((ConstructorMarker) null);
            }
            return new ComResponse.Builder((ConstructorMarker) null).mergeFrom(this);
        }

        @Override
        public ComResponse.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new ComResponse.Builder(parent, null);
        }

        public static ComResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ComResponse> parser() {
            return PARSER;
        }

        @Override
        public Parser<ComResponse> getParserForType() {
            return PARSER;
        }

        @Override
        public ComResponse getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return BaseProto.getComResponseFieldAccessorTable().ensureFieldAccessorsInitialized(ComResponse.class, ComResponse.Builder.class);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<ComResponse.Builder>
                implements ComResponseOrBuilder {
            private int code_;

            public Builder(ConstructorMarker marker) {
                this();
            }

            public Builder(GeneratedMessageV3.BuilderParent parent, ConstructorMarker marker) {
                this(parent);
            }

            private Builder() {}

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return BaseProto.getComResponseDescriptor();
            }

            public ComResponse.Builder clearCode() {
                code_ = 0;
                onChanged();
                return this;
            }

            @Override
            public int getCode() {
                return code_;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return BaseProto.getComResponseDescriptor();
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return BaseProto.getComResponseFieldAccessorTable().ensureFieldAccessorsInitialized(ComResponse.class, ComResponse.Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public ComResponse.Builder setCode(int code_) {
                this.code_ = code_;
                onChanged();
                return this;
            }

            @Override
            public ComResponse.Builder addRepeatedField(Descriptors.FieldDescriptor descriptor, Object o) {
                return super.addRepeatedField(descriptor, o);
            }

            @Override
            public ComResponse build() {
                ComResponse response = buildPartial();
                if (!response.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(response);
                }
                return response;
            }

            @Override
            public ComResponse buildPartial() {
                ComResponse response = new ComResponse(this, null);
                ComResponse.setCode(response, code_);
                onBuilt();
                return response;
            }

            @Override
            public ComResponse.Builder clearField(Descriptors.FieldDescriptor descriptor) {
                return super.clearField(descriptor);
            }

            @Override
            public ComResponse getDefaultInstanceForType() {
                return ComResponse.getDefaultInstance();
            }

            @Override
            public ComResponse.Builder setField(Descriptors.FieldDescriptor descriptor, Object o) {
                return super.setField(descriptor, o);
            }

            @Override
            public ComResponse.Builder setRepeatedField(Descriptors.FieldDescriptor descriptor, int i, Object o) {
                return super.setRepeatedField(descriptor, i, o);
            }

            @Override
            public final ComResponse.Builder setUnknownFields(UnknownFieldSet set) {
                return super.setUnknownFields(set);
            }

            @Override
            public ComResponse.Builder clearOneof(Descriptors.OneofDescriptor descriptor) {
                return super.clearOneof(descriptor);
            }

            @Override
            public final ComResponse.Builder mergeUnknownFields(UnknownFieldSet set) {
                return super.mergeUnknownFields(set);
            }

            @Override
            public ComResponse.Builder clear() {
                super.clear();
                code_ = 0;
                return this;
            }

            @Override
            public ComResponse.Builder clone() {
                return super.clone();
            }

            @Override
            public ComResponse.Builder mergeFrom(Message message) {
                if (message instanceof ComResponse) {
                    return mergeFrom((ComResponse) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public ComResponse.Builder mergeFrom(ComResponse response) {
                if (response == ComResponse.getDefaultInstance()) {
                    return this;
                }
                if (response.getCode() != 0) {
                    setCode(response.getCode());
                }
                mergeUnknownFields(response.getUnknownFields());
                onChanged();
                return this;
            }

            @Override
            public ComResponse.Builder mergeFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
                lite.getClass();
                int done = 0;
                while (done == 0) {
                    try {
                        try {
                            int readTag = stream.readTag();
                            if (readTag != 0) {
                                if (readTag == 8) {
                                    code_ = stream.readInt32();
                                    continue;
                                }
                                if (super.parseUnknownField(stream, lite, readTag)) {
                                    continue;
                                }
                            }
                            done = 1;
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable e) {
                        onChanged();
                        throw e;
                    }
                }
                onChanged();
                return this;
            }
        }
    }

    public interface ComResponseOrBuilder extends MessageOrBuilder {
        int getCode();
    }

    public static final class ComResWithInt extends GeneratedMessageV3 implements ComResWithIntOrBuilder {
        public static final int CODE_FIELD_NUMBER = 2;
        public static final int VALUE_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        private static final ComResWithInt DEFAULT_INSTANCE = new ComResWithInt();
        private static final Parser<ComResWithInt> PARSER = new AbstractParser<ComResWithInt>() {
            @Override
            public ComResWithInt parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws InvalidProtocolBufferException {
                ComResWithInt.Builder builder = ComResWithInt.newBuilder();
                try {
                    builder.mergeFrom(stream, lite);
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
        private byte memoizedIsInitialized = -1;
        private int value_;

        private ComResWithInt(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private ComResWithInt() {
        }

        public ComResWithInt(GeneratedMessageV3.Builder builder, ConstructorMarker marker) {
            this(builder);
        }

        public static void setCode(ComResWithInt crwi, int code_) {
            crwi.code_ = code_;
        }

        public static void setValue(ComResWithInt crwi, int value_) {
            crwi.value_ = value_;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return BaseProto.getComResWithIntDescriptor();
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new ComResWithInt();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public int getValue() {
            return this.value_;
        }

        @Override
        public int getCode() {
            return this.code_;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            int value_ = this.value_;
            if (value_ != 0) {
                output.writeInt32(1, value_);
            }
            int code_ = this.code_;
            if (code_ != 0) {
                output.writeInt32(2, code_);
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int memoizedSize = this.memoizedSize;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            int value_ = this.value_;
            int size;
            if (value_ != 0) {
                size = CodedOutputStream.computeInt32Size(1, value_);
            } else {
                size = 0;
            }
            int code_ = this.code_;
            return this.memoizedSize = (code_ != 0 ? size + CodedOutputStream.computeInt32Size(2, code_)
                    : size) + getUnknownFields().getSerializedSize();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ComResWithInt)) {
                return super.equals(obj);
            }
            ComResWithInt other = (ComResWithInt) obj;
            if (getValue() != other.getValue() || getCode() != other.getCode() || !getUnknownFields().equals(other.getUnknownFields())) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = ((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getValue()) * 37) + 2) * 53) + getCode()) * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static ComResWithInt parseFrom(ByteBuffer data2) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2);
        }

        public static ComResWithInt parseFrom(ByteBuffer data2, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2, extensionRegistry);
        }

        public static ComResWithInt parseFrom(ByteString data2) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2);
        }

        public static ComResWithInt parseFrom(ByteString data2, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2, extensionRegistry);
        }

        public static ComResWithInt parseFrom(byte[] data2) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2);
        }

        public static ComResWithInt parseFrom(byte[] data2, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2, extensionRegistry);
        }

        public static ComResWithInt parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ComResWithInt parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ComResWithInt parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ComResWithInt parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ComResWithInt parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ComResWithInt parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public ComResWithInt.Builder newBuilderForType() {
            return newBuilder();
        }

        public static ComResWithInt.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ComResWithInt.Builder newBuilder(ComResWithInt prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public ComResWithInt.Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new ComResWithInt.Builder((ConstructorMarker) null);
            }
            return new ComResWithInt.Builder((ConstructorMarker) null).mergeFrom(this);
        }

        @Override
        public ComResWithInt.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new ComResWithInt.Builder(parent, null);
        }

        public static ComResWithInt getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ComResWithInt> parser() {
            return PARSER;
        }

        @Override
        public Parser<ComResWithInt> getParserForType() {
            return PARSER;
        }

        @Override
        public ComResWithInt getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return BaseProto.getComResWithIntFieldAccessorTable().ensureFieldAccessorsInitialized(ComResWithInt.class, ComResWithInt.Builder.class);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<ComResWithInt.Builder>
                implements ComResWithIntOrBuilder {
            private int code_;
            private int value_;

            public Builder(ConstructorMarker marker) {
                this();
            }

            public Builder(GeneratedMessageV3.BuilderParent parent, ConstructorMarker marker) {
                this(parent);
            }

            private Builder() {}

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return BaseProto.getComResWithIntDescriptor();
            }

            public ComResWithInt.Builder clearCode() {
                code_ = 0;
                onChanged();
                return this;
            }

            public ComResWithInt.Builder clearValue() {
                value_ = 0;
                onChanged();
                return this;
            }

            @Override
            public int getCode() {
                return code_;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return BaseProto.getComResWithIntDescriptor();
            }

            @Override
            public int getValue() {
                return value_;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return BaseProto.getComResWithIntFieldAccessorTable().ensureFieldAccessorsInitialized(ComResWithInt.class, ComResWithInt.Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public ComResWithInt.Builder setCode(int code_) {
                this.code_ = code_;
                onChanged();
                return this;
            }

            public ComResWithInt.Builder setValue(int value_) {
                this.value_ = value_;
                onChanged();
                return this;
            }

            @Override
            public ComResWithInt.Builder addRepeatedField(Descriptors.FieldDescriptor descriptor, Object o) {
                return super.addRepeatedField(descriptor, o);
            }

            @Override
            public ComResWithInt build() {
                ComResWithInt crwi = buildPartial();
                if (!crwi.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(crwi);
                }
                return crwi;
            }

            @Override
            public ComResWithInt buildPartial() {
                ComResWithInt crwi = new ComResWithInt(this, null);
                ComResWithInt.setValue(crwi, value_);
                ComResWithInt.setCode(crwi, code_);
                onBuilt();
                return crwi;
            }

            @Override
            public ComResWithInt.Builder clearField(Descriptors.FieldDescriptor descriptor) {
                return super.clearField(descriptor);
            }

            @Override
            public ComResWithInt getDefaultInstanceForType() {
                return ComResWithInt.getDefaultInstance();
            }

            @Override
            public ComResWithInt.Builder setField(Descriptors.FieldDescriptor descriptor, Object o) {
                return super.setField(descriptor, o);
            }

            @Override
            public ComResWithInt.Builder setRepeatedField(Descriptors.FieldDescriptor descriptor, int i, Object o) {
                return super.setRepeatedField(descriptor, i, o);
            }

            @Override
            public final ComResWithInt.Builder setUnknownFields(UnknownFieldSet set) {
                return super.setUnknownFields(set);
            }

            @Override
            public ComResWithInt.Builder clearOneof(Descriptors.OneofDescriptor descriptor) {
                return super.clearOneof(descriptor);
            }

            @Override
            public final ComResWithInt.Builder mergeUnknownFields(UnknownFieldSet set) {
                return super.mergeUnknownFields(set);
            }

            @Override
            public ComResWithInt.Builder clear() {
                super.clear();
                value_ = 0;
                code_ = 0;
                return this;
            }

            @Override
            public ComResWithInt.Builder clone() {
                return super.clone();
            }

            @Override
            public ComResWithInt.Builder mergeFrom(Message message) {
                if (message instanceof ComResWithInt) {
                    return mergeFrom((ComResWithInt) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public ComResWithInt.Builder mergeFrom(ComResWithInt crwi) {
                if (crwi == ComResWithInt.getDefaultInstance()) {
                    return this;
                }
                if (crwi.getValue() != 0) {
                    setValue(crwi.getValue());
                }
                if (crwi.getCode() != 0) {
                    setCode(crwi.getCode());
                }
                mergeUnknownFields(crwi.getUnknownFields());
                onChanged();
                return this;
            }

            @Override
            public ComResWithInt.Builder mergeFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws IOException {
                lite.getClass();
                int done = 0;
                while (done == 0) {
                    try {
                        try {
                            int readTag = stream.readTag();
                            if (readTag != 0) {
                                if (readTag == 8) {
                                    value_ = stream.readInt32();
                                    continue;
                                }
                                if (readTag == 16) {
                                    code_ = stream.readInt32();
                                    continue;
                                }
                                if (super.parseUnknownField(stream, lite, readTag)) {
                                    continue;
                                }
                            }
                            done = 1;
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable e) {
                        onChanged();
                        throw e;
                    }
                }
                onChanged();
                return this;
            }
        }
    }

    public interface ComResWithIntOrBuilder extends MessageOrBuilder {
        int getCode();

        int getValue();
    }

    public static final class ComResWithDouble extends GeneratedMessageV3 implements ComResWithDoubleOrBuilder {
        public static final int CODE_FIELD_NUMBER = 2;
        public static final int VALUE_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        private static final ComResWithDouble DEFAULT_INSTANCE = new ComResWithDouble();
        private static final Parser<ComResWithDouble> PARSER = new AbstractParser<ComResWithDouble>() {
            @Override
            public ComResWithDouble parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws InvalidProtocolBufferException {
                ComResWithDouble.Builder builder = ComResWithDouble.newBuilder();
                try {
                    builder.mergeFrom(stream, lite);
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
        private byte memoizedIsInitialized = -1;
        private double value_;

        private ComResWithDouble(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private ComResWithDouble() {
        }

        public ComResWithDouble(GeneratedMessageV3.Builder builder, ConstructorMarker marker) {
            this(builder);
        }

        public static void setCode(ComResWithDouble crwd, int code_) {
            crwd.code_ = code_;
        }

        public static void setValue(ComResWithDouble crwd, double value_) {
            crwd.value_ = value_;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return BaseProto.getComResWithDoubleDescriptor();
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new ComResWithDouble();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public double getValue() {
            return this.value_;
        }

        @Override
        public int getCode() {
            return this.code_;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (Double.doubleToRawLongBits(value_) != 0L) {
                output.writeDouble(1, value_);
            }
            int code_ = this.code_;
            if (code_ != 0) {
                output.writeInt32(2, code_);
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int memoizedSize = this.memoizedSize;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            int size;
            if (Double.doubleToRawLongBits(value_) != 0L) {
                size = CodedOutputStream.computeDoubleSize(1, value_);
            } else {
                size = 0;
            }
            int code_ = this.code_;
            return this.memoizedSize = (code_ != 0 ? size + CodedOutputStream.computeInt32Size(2, code_)
                    : size) + getUnknownFields().getSerializedSize();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ComResWithDouble)) {
                return super.equals(obj);
            }
            ComResWithDouble other = (ComResWithDouble) obj;
            if (Double.doubleToLongBits(getValue()) != Double.doubleToLongBits(other.getValue()) || getCode() != other.getCode() || !getUnknownFields().equals(other.getUnknownFields())) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = ((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + Internal.hashLong(Double.doubleToLongBits(getValue()))) * 37) + 2) * 53) + getCode()) * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static ComResWithDouble parseFrom(ByteBuffer data2) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2);
        }

        public static ComResWithDouble parseFrom(ByteBuffer data2, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2, extensionRegistry);
        }

        public static ComResWithDouble parseFrom(ByteString data2) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2);
        }

        public static ComResWithDouble parseFrom(ByteString data2, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2, extensionRegistry);
        }

        public static ComResWithDouble parseFrom(byte[] data2) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2);
        }

        public static ComResWithDouble parseFrom(byte[] data2, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2, extensionRegistry);
        }

        public static ComResWithDouble parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ComResWithDouble parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ComResWithDouble parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ComResWithDouble parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ComResWithDouble parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ComResWithDouble parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public ComResWithDouble.Builder newBuilderForType() {
            return newBuilder();
        }

        public static ComResWithDouble.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ComResWithDouble.Builder newBuilder(ComResWithDouble prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public ComResWithDouble.Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new ComResWithDouble.Builder((ConstructorMarker) null);
            }
            return new ComResWithDouble.Builder((ConstructorMarker) null).mergeFrom(this);
        }

        @Override
        public ComResWithDouble.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new ComResWithDouble.Builder(parent, null);
        }

        public static ComResWithDouble getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ComResWithDouble> parser() {
            return PARSER;
        }

        @Override
        public Parser<ComResWithDouble> getParserForType() {
            return PARSER;
        }

        @Override
        public ComResWithDouble getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return BaseProto.getComResWithDoubleFieldAccessorTable().ensureFieldAccessorsInitialized(ComResWithDouble.class, ComResWithDouble.Builder.class);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<ComResWithDouble.Builder>
                implements ComResWithDoubleOrBuilder {
            private int code_;
            private double value_;

            public Builder(ConstructorMarker marker) {
                this();
            }

            public Builder(GeneratedMessageV3.BuilderParent parent, ConstructorMarker marker) {
                this(parent);
            }

            private Builder() {}

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return BaseProto.getComResWithDoubleDescriptor();
            }

            public ComResWithDouble.Builder clearCode() {
                code_ = 0;
                onChanged();
                return this;
            }

            public ComResWithDouble.Builder clearValue() {
                value_ = 0.0;
                onChanged();
                return this;
            }

            @Override
            public int getCode() {
                return code_;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return BaseProto.getComResWithDoubleDescriptor();
            }

            @Override
            public double getValue() {
                return value_;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return BaseProto.getComResWithDoubleFieldAccessorTable()
                        .ensureFieldAccessorsInitialized(ComResWithDouble.class, ComResWithDouble.Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public ComResWithDouble.Builder setCode(int code_) {
                this.code_ = code_;
                onChanged();
                return this;
            }

            public ComResWithDouble.Builder setValue(double value_) {
                this.value_ = value_;
                onChanged();
                return this;
            }

            @Override
            public ComResWithDouble.Builder addRepeatedField(Descriptors.FieldDescriptor descriptor, Object o) {
                return super.addRepeatedField(descriptor, o);
            }

            @Override
            public ComResWithDouble build() {
                ComResWithDouble crwd = buildPartial();
                if (!crwd.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(crwd);
                }
                return crwd;
            }

            @Override
            public ComResWithDouble buildPartial() {
                ComResWithDouble crwd = new ComResWithDouble(this, null);
                ComResWithDouble.setValue(crwd, value_);
                ComResWithDouble.setCode(crwd, code_);
                onBuilt();
                return crwd;
            }

            @Override
            public ComResWithDouble.Builder clearField(Descriptors.FieldDescriptor descriptor) {
                return super.clearField(descriptor);
            }

            @Override
            public ComResWithDouble getDefaultInstanceForType() {
                return ComResWithDouble.getDefaultInstance();
            }

            @Override
            public ComResWithDouble.Builder setField(Descriptors.FieldDescriptor descriptor, Object o) {
                return super.setField(descriptor, o);
            }

            @Override
            public ComResWithDouble.Builder setRepeatedField(Descriptors.FieldDescriptor descriptor, int i, Object o) {
                return super.setRepeatedField(descriptor, i, o);
            }

            @Override
            public final ComResWithDouble.Builder setUnknownFields(UnknownFieldSet set) {
                return super.setUnknownFields(set);
            }

            @Override
            public ComResWithDouble.Builder clearOneof(Descriptors.OneofDescriptor descriptor) {
                return super.clearOneof(descriptor);
            }

            @Override
            public final ComResWithDouble.Builder mergeUnknownFields(UnknownFieldSet set) {
                return super.mergeUnknownFields(set);
            }

            @Override
            public ComResWithDouble.Builder clear() {
                super.clear();
                value_ = 0.0;
                code_ = 0;
                return this;
            }

            @Override
            public ComResWithDouble.Builder clone() {
                return super.clone();
            }

            @Override
            public ComResWithDouble.Builder mergeFrom(Message message) {
                if (message instanceof ComResWithDouble) {
                    return mergeFrom((ComResWithDouble) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public ComResWithDouble.Builder mergeFrom(ComResWithDouble crwd) {
                if (crwd == ComResWithDouble.getDefaultInstance()) {
                    return this;
                }
                if (crwd.getValue() != 0.0) {
                    setValue(crwd.getValue());
                }
                if (crwd.getCode() != 0) {
                    setCode(crwd.getCode());
                }
                mergeUnknownFields(crwd.getUnknownFields());
                onChanged();
                return this;
            }

            @Override
            public ComResWithDouble.Builder mergeFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws IOException {
                lite.getClass();
                int done = 0;
                while (done == 0) {
                    try {
                        try {
                            int readTag = stream.readTag();
                            if (readTag != 0) {
                                if (readTag == 9) {
                                    value_ = stream.readDouble();
                                    continue;
                                }
                                if (readTag == 16) {
                                    code_ = stream.readInt32();
                                    continue;
                                }
                                if (super.parseUnknownField(stream, lite, readTag)) {
                                    continue;
                                }
                            }
                            done = 1;
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable e) {
                        onChanged();
                        throw e;
                    }
                }
                onChanged();
                return this;
            }
        }
    }

    public interface ComResWithDoubleOrBuilder extends MessageOrBuilder {
        int getCode();

        double getValue();
    }

    public static final class ComResWithString extends GeneratedMessageV3 implements ComResWithStringOrBuilder {
        public static final int CODE_FIELD_NUMBER = 2;
        public static final int STR_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        private static final ComResWithString DEFAULT_INSTANCE = new ComResWithString();
        private static final Parser<ComResWithString> PARSER = new AbstractParser<ComResWithString>() {
            @Override
            public ComResWithString parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws InvalidProtocolBufferException {
                ComResWithString.Builder builder = ComResWithString.newBuilder();
                try {
                    builder.mergeFrom(stream, lite);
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
        private byte memoizedIsInitialized = -1;
        private volatile Object str_;

        private ComResWithString(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private ComResWithString() {
            this.str_ = "";
        }

        public ComResWithString(GeneratedMessageV3.Builder builder, ConstructorMarker marker) {
            this(builder);
        }

        public static Object getRawStr(ComResWithString string) {
            return string.str_;
        }

        public static void checkUtf8(ByteString string) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(string);
        }

        public static void setCode(ComResWithString string, int code_) {
            string.code_ = code_;
        }

        public static void setStr(ComResWithString string, Object str_) {
            string.str_ = str_;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return BaseProto.getComResWithStringDescriptor();
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new ComResWithString();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public String getStr() {
            Object ref = this.str_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.str_ = s;
            return s;
        }

        @Override
        public ByteString getStrBytes() {
            Object ref = this.str_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.str_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public int getCode() {
            return this.code_;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!GeneratedMessageV3.isStringEmpty(this.str_)) {
                GeneratedMessageV3.writeString(output, 1, this.str_);
            }
            int code_ = this.code_;
            if (code_ != 0) {
                output.writeInt32(2, code_);
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int memoizedSize = this.memoizedSize;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            int size;
            if (!GeneratedMessageV3.isStringEmpty(str_)) {
                size = GeneratedMessageV3.computeStringSize(1, str_);
            } else {
                size = 0;
            }
            int code_ = this.code_;
            return this.memoizedSize = (code_ != 0 ? size + CodedOutputStream.computeInt32Size(2, code_)
                    : size) + getUnknownFields().getSerializedSize();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ComResWithString)) {
                return super.equals(obj);
            }
            ComResWithString other = (ComResWithString) obj;
            if (!getStr().equals(other.getStr()) || getCode() != other.getCode() || !getUnknownFields().equals(other.getUnknownFields())) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = ((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getStr().hashCode()) * 37) + 2) * 53) + getCode()) * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static ComResWithString parseFrom(ByteBuffer data2) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2);
        }

        public static ComResWithString parseFrom(ByteBuffer data2, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2, extensionRegistry);
        }

        public static ComResWithString parseFrom(ByteString data2) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2);
        }

        public static ComResWithString parseFrom(ByteString data2, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2, extensionRegistry);
        }

        public static ComResWithString parseFrom(byte[] data2) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2);
        }

        public static ComResWithString parseFrom(byte[] data2, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2, extensionRegistry);
        }

        public static ComResWithString parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ComResWithString parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ComResWithString parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ComResWithString parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ComResWithString parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ComResWithString parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public ComResWithString.Builder newBuilderForType() {
            return newBuilder();
        }

        public static ComResWithString.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ComResWithString.Builder newBuilder(ComResWithString prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public ComResWithString.Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new ComResWithString.Builder((ConstructorMarker) null);
            }
            return new ComResWithString.Builder((ConstructorMarker) null).mergeFrom(this);
        }

        @Override
        public ComResWithString.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new ComResWithString.Builder(parent, null);
        }

        public static ComResWithString getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ComResWithString> parser() {
            return PARSER;
        }

        @Override
        public Parser<ComResWithString> getParserForType() {
            return PARSER;
        }

        @Override
        public ComResWithString getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return BaseProto.getComResWithStringFieldAccessorTable().ensureFieldAccessorsInitialized(ComResWithString.class, ComResWithString.Builder.class);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<ComResWithString.Builder>
                implements ComResWithStringOrBuilder {
            private int code_;
            private Object str_ = "";

            public Builder(ConstructorMarker marker) {
                this();
            }

            public Builder(GeneratedMessageV3.BuilderParent parent, ConstructorMarker marker) {
                this(parent);
            }

            private Builder() {}

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return BaseProto.getComResWithStringDescriptor();
            }

            public ComResWithString.Builder clearCode() {
                code_ = 0;
                onChanged();
                return this;
            }

            public ComResWithString.Builder clearStr() {
                str_ = ComResWithString.getDefaultInstance().getStr();
                onChanged();
                return this;
            }

            @Override
            public int getCode() {
                return code_;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return BaseProto.getComResWithStringDescriptor();
            }

            @Override
            public String getStr() {
                Object str_ = this.str_;
                if (!(str_ instanceof String)) {
                    String s = ((ByteString) str_).toStringUtf8();
                    this.str_ = s;
                    return s;
                }
                return (String) str_;
            }

            @Override
            public ByteString getStrBytes() {
                Object str_ = this.str_;
                if (str_ instanceof String) {
                    ByteString string = ByteString.copyFromUtf8((String) str_);
                    this.str_ = string;
                    return string;
                }
                return (ByteString) str_;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return BaseProto.getComResWithStringFieldAccessorTable()
                        .ensureFieldAccessorsInitialized(ComResWithString.class, ComResWithString.Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public ComResWithString.Builder setCode(int code_) {
                this.code_ = code_;
                onChanged();
                return this;
            }

            public ComResWithString.Builder setStr(String str_) {
                str_.getClass();
                this.str_ = str_;
                onChanged();
                return this;
            }

            public ComResWithString.Builder setStrBytes(ByteString str_) {
                str_.getClass();
                ComResWithString.checkUtf8(str_);
                this.str_ = str_;
                onChanged();
                return this;
            }

            @Override
            public ComResWithString.Builder addRepeatedField(Descriptors.FieldDescriptor descriptor, Object o) {
                return super.addRepeatedField(descriptor, o);
            }

            @Override
            public ComResWithString build() {
                ComResWithString string = buildPartial();
                if (!string.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(string);
                }
                return string;
            }

            @Override
            public ComResWithString buildPartial() {
                ComResWithString string = new ComResWithString(this, null);
                ComResWithString.setStr(string, str_);
                ComResWithString.setCode(string, code_);
                onBuilt();
                return string;
            }

            @Override
            public ComResWithString.Builder clearField(Descriptors.FieldDescriptor descriptor) {
                return super.clearField(descriptor);
            }

            @Override
            public ComResWithString getDefaultInstanceForType() {
                return ComResWithString.getDefaultInstance();
            }

            @Override
            public ComResWithString.Builder setField(Descriptors.FieldDescriptor descriptor, Object o) {
                return super.setField(descriptor, o);
            }

            @Override
            public ComResWithString.Builder setRepeatedField(Descriptors.FieldDescriptor descriptor, int i, Object o) {
                return super.setRepeatedField(descriptor, i, o);
            }

            @Override
            public final ComResWithString.Builder setUnknownFields(UnknownFieldSet set) {
                return super.setUnknownFields(set);
            }

            @Override
            public ComResWithString.Builder clearOneof(Descriptors.OneofDescriptor descriptor) {
                return super.clearOneof(descriptor);
            }

            @Override
            public final ComResWithString.Builder mergeUnknownFields(UnknownFieldSet set) {
                return super.mergeUnknownFields(set);
            }

            @Override
            public ComResWithString.Builder clear() {
                super.clear();
                str_ = "";
                code_ = 0;
                return this;
            }

            @Override
            public ComResWithString.Builder clone() {
                return super.clone();
            }

            @Override
            public ComResWithString.Builder mergeFrom(Message message) {
                if (message instanceof ComResWithString) {
                    return mergeFrom((ComResWithString) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public ComResWithString.Builder mergeFrom(ComResWithString string) {
                if (string == ComResWithString.getDefaultInstance()) {
                    return this;
                }
                if (!string.getStr().isEmpty()) {
                    str_ = ComResWithString.getRawStr(string);
                    onChanged();
                }
                if (string.getCode() != 0) {
                    setCode(string.getCode());
                }
                mergeUnknownFields(string.getUnknownFields());
                onChanged();
                return this;
            }

            @Override
            public ComResWithString.Builder mergeFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws IOException {
                lite.getClass();
                int done = 0;
                while (done == 0) {
                    try {
                        try {
                            int readTag = stream.readTag();
                            if (readTag != 0) {
                                if (readTag == 10) {
                                    str_ = stream.readStringRequireUtf8();
                                    continue;
                                }
                                if (readTag == 16) {
                                    code_ = stream.readInt32();
                                    continue;
                                }
                                if (super.parseUnknownField(stream, lite, readTag)) {
                                    continue;
                                }
                            }
                            done = 1;
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable e) {
                        onChanged();
                        throw e;
                    }
                }
                onChanged();
                return this;
            }
        }
    }

    public interface ComResWithStringOrBuilder extends MessageOrBuilder {
        int getCode();

        String getStr();

        ByteString getStrBytes();
    }

    public static final class CommonParam extends GeneratedMessageV3 implements CommonParamOrBuilder {
        public static final int AUTO_MODE_FIELD_NUMBER = 2;
        public static final int CONTINUE_VALUE_FIELD_NUMBER = 6;
        public static final int HASAUTO_FIELD_NUMBER = 1;
        public static final int ID_FIELD_NUMBER = 3;
        public static final int INDEX_FIELD_NUMBER = 5;
        public static final int MODE_INDEX_FIELD_NUMBER = 4;
        private static final long serialVersionUID = 0L;
        private static final CommonParam DEFAULT_INSTANCE = new CommonParam();
        private static final Parser<CommonParam> PARSER = new AbstractParser<CommonParam>() {
            @Override
            public CommonParam parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws InvalidProtocolBufferException {
                CommonParam.Builder builder = CommonParam.newBuilder();
                try {
                    builder.mergeFrom(stream, lite);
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
        private int autoMode_;
        private double continueValue_;
        private boolean hasAuto_;
        private int id_;
        private int index_;
        private byte memoizedIsInitialized = -1;
        private int modeIndex_;

        private CommonParam(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private CommonParam() {
        }

        public CommonParam(GeneratedMessageV3.Builder builder, ConstructorMarker marker) {
            this(builder);
        }

        public static void setAutoMode(CommonParam param, int autoMode_) {
            param.autoMode_ = autoMode_;
        }

        public static void setContinueValue(CommonParam param, double continueValue_) {
            param.continueValue_ = continueValue_;
        }

        public static void setHasAuto(CommonParam param, boolean hasAuto_) {
            param.hasAuto_ = hasAuto_;
        }

        public static void setId(CommonParam param, int id_) {
            param.id_ = id_;
        }

        public static void setIndex(CommonParam param, int index_) {
            param.index_ = index_;
        }

        public static void setModeIndex(CommonParam param, int modeIndex_) {
            param.modeIndex_ = modeIndex_;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return BaseProto.getCommonParamDescriptor();
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new CommonParam();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public boolean getHasAuto() {
            return this.hasAuto_;
        }

        @Override
        public int getAutoMode() {
            return this.autoMode_;
        }

        @Override
        public int getId() {
            return this.id_;
        }

        @Override
        public int getModeIndex() {
            return this.modeIndex_;
        }

        @Override
        public int getIndex() {
            return this.index_;
        }

        @Override
        public double getContinueValue() {
            return this.continueValue_;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            boolean hasAuto_ = this.hasAuto_;
            if (hasAuto_) {
                output.writeBool(1, hasAuto_);
            }
            int autoMode_ = this.autoMode_;
            if (autoMode_ != 0) {
                output.writeInt32(2, autoMode_);
            }
            int id_ = this.id_;
            if (id_ != 0) {
                output.writeInt32(3, id_);
            }
            int modeIndex_ = this.modeIndex_;
            if (modeIndex_ != 0) {
                output.writeInt32(4, modeIndex_);
            }
            int index_ = this.index_;
            if (index_ != 0) {
                output.writeInt32(5, index_);
            }
            if (Double.doubleToRawLongBits(continueValue_) != 0L) {
                output.writeDouble(6, continueValue_);
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int memoizedSize = this.memoizedSize;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            boolean hasAuto_ = this.hasAuto_;
            int size;
            if (hasAuto_) {
                size = CodedOutputStream.computeBoolSize(1, hasAuto_);
            } else {
                size = 0;
            }
            int autoMode_ = this.autoMode_;
            if (autoMode_ != 0) {
                size += CodedOutputStream.computeInt32Size(2, autoMode_);
            }
            int id_ = this.id_;
            if (id_ != 0) {
                size += CodedOutputStream.computeInt32Size(3, id_);
            }
            int modeIndex_ = this.modeIndex_;
            if (modeIndex_ != 0) {
                size += CodedOutputStream.computeInt32Size(4, modeIndex_);
            }
            int index_ = this.index_;
            if (index_ != 0) {
                size += CodedOutputStream.computeInt32Size(5, index_);
            }
            return this.memoizedSize = (Double.doubleToRawLongBits(continueValue_) != 0L
                    ? size + CodedOutputStream.computeDoubleSize(6, continueValue_) : size)
                    + getUnknownFields().getSerializedSize();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof CommonParam)) {
                return super.equals(obj);
            }
            CommonParam other = (CommonParam) obj;
            if (getHasAuto() != other.getHasAuto() || getAutoMode() != other.getAutoMode() || getId() != other.getId() || getModeIndex() != other.getModeIndex() || getIndex() != other.getIndex() || Double.doubleToLongBits(getContinueValue()) != Double.doubleToLongBits(other.getContinueValue()) || !getUnknownFields().equals(other.getUnknownFields())) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = ((((((((((((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + Internal.hashBoolean(getHasAuto())) * 37) + 2) * 53) + getAutoMode()) * 37) + 3) * 53) + getId()) * 37) + 4) * 53) + getModeIndex()) * 37) + 5) * 53) + getIndex()) * 37) + 6) * 53) + Internal.hashLong(Double.doubleToLongBits(getContinueValue()))) * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static CommonParam parseFrom(ByteBuffer data2) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2);
        }

        public static CommonParam parseFrom(ByteBuffer data2, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2, extensionRegistry);
        }

        public static CommonParam parseFrom(ByteString data2) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2);
        }

        public static CommonParam parseFrom(ByteString data2, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2, extensionRegistry);
        }

        public static CommonParam parseFrom(byte[] data2) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2);
        }

        public static CommonParam parseFrom(byte[] data2, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2, extensionRegistry);
        }

        public static CommonParam parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static CommonParam parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static CommonParam parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static CommonParam parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static CommonParam parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static CommonParam parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public CommonParam.Builder newBuilderForType() {
            return newBuilder();
        }

        public static CommonParam.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static CommonParam.Builder newBuilder(CommonParam prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public CommonParam.Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new CommonParam.Builder((ConstructorMarker) null);
            }
            return new CommonParam.Builder((ConstructorMarker) null).mergeFrom(this);
        }

        @Override
        public CommonParam.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new CommonParam.Builder(parent, null);
        }

        public static CommonParam getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<CommonParam> parser() {
            return PARSER;
        }

        @Override
        public Parser<CommonParam> getParserForType() {
            return PARSER;
        }

        @Override
        public CommonParam getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return BaseProto.getCommonParamFieldAccessorTable().ensureFieldAccessorsInitialized(CommonParam.class, CommonParam.Builder.class);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<CommonParam.Builder>
                implements CommonParamOrBuilder {
            private int autoMode_;
            private double continueValue_;
            private boolean hasAuto_;
            private int id_;
            private int index_;
            private int modeIndex_;

            public Builder(ConstructorMarker marker) {
                this();
            }

            public Builder(GeneratedMessageV3.BuilderParent parent, ConstructorMarker marker) {
                this(parent);
            }

            private Builder() {}

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return BaseProto.getCommonParamDescriptor();
            }

            public CommonParam.Builder clearAutoMode() {
                autoMode_ = 0;
                onChanged();
                return this;
            }

            public CommonParam.Builder clearContinueValue() {
                continueValue_ = 0.0;
                onChanged();
                return this;
            }

            public CommonParam.Builder clearHasAuto() {
                hasAuto_ = false;
                onChanged();
                return this;
            }

            public CommonParam.Builder clearId() {
                id_ = 0;
                onChanged();
                return this;
            }

            public CommonParam.Builder clearIndex() {
                index_ = 0;
                onChanged();
                return this;
            }

            public CommonParam.Builder clearModeIndex() {
                modeIndex_ = 0;
                onChanged();
                return this;
            }

            @Override
            public int getAutoMode() {
                return autoMode_;
            }

            @Override
            public double getContinueValue() {
                return continueValue_;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return BaseProto.getCommonParamDescriptor();
            }

            @Override
            public boolean getHasAuto() {
                return hasAuto_;
            }

            @Override
            public int getId() {
                return id_;
            }

            @Override
            public int getIndex() {
                return index_;
            }

            @Override
            public int getModeIndex() {
                return modeIndex_;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return BaseProto.getCommonParamFieldAccessorTable().ensureFieldAccessorsInitialized(CommonParam.class, CommonParam.Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public CommonParam.Builder setAutoMode(int autoMode_) {
                this.autoMode_ = autoMode_;
                onChanged();
                return this;
            }

            public CommonParam.Builder setContinueValue(double continueValue_) {
                this.continueValue_ = continueValue_;
                onChanged();
                return this;
            }

            public CommonParam.Builder setHasAuto(boolean hasAuto_) {
                this.hasAuto_ = hasAuto_;
                onChanged();
                return this;
            }

            public CommonParam.Builder setId(int id_) {
                this.id_ = id_;
                onChanged();
                return this;
            }

            public CommonParam.Builder setIndex(int index_) {
                this.index_ = index_;
                onChanged();
                return this;
            }

            public CommonParam.Builder setModeIndex(int modeIndex_) {
                this.modeIndex_ = modeIndex_;
                onChanged();
                return this;
            }

            @Override
            public CommonParam.Builder addRepeatedField(Descriptors.FieldDescriptor descriptor, Object o) {
                return super.addRepeatedField(descriptor, o);
            }

            @Override
            public CommonParam build() {
                CommonParam param = buildPartial();
                if (!param.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(param);
                }
                return param;
            }

            @Override
            public CommonParam buildPartial() {
                CommonParam param = new CommonParam(this, null);
                CommonParam.setHasAuto(param, hasAuto_);
                CommonParam.setAutoMode(param, autoMode_);
                CommonParam.setId(param, id_);
                CommonParam.setModeIndex(param, modeIndex_);
                CommonParam.setIndex(param, index_);
                CommonParam.setContinueValue(param, continueValue_);
                onBuilt();
                return param;
            }

            @Override
            public CommonParam.Builder clearField(Descriptors.FieldDescriptor descriptor) {
                return super.clearField(descriptor);
            }

            @Override
            public CommonParam getDefaultInstanceForType() {
                return CommonParam.getDefaultInstance();
            }

            @Override
            public CommonParam.Builder setField(Descriptors.FieldDescriptor descriptor, Object o) {
                return super.setField(descriptor, o);
            }

            @Override
            public CommonParam.Builder setRepeatedField(Descriptors.FieldDescriptor descriptor, int i, Object o) {
                return super.setRepeatedField(descriptor, i, o);
            }

            @Override
            public final CommonParam.Builder setUnknownFields(UnknownFieldSet set) {
                return super.setUnknownFields(set);
            }

            @Override
            public CommonParam.Builder clearOneof(Descriptors.OneofDescriptor descriptor) {
                return super.clearOneof(descriptor);
            }

            @Override
            public final CommonParam.Builder mergeUnknownFields(UnknownFieldSet set) {
                return super.mergeUnknownFields(set);
            }

            @Override
            public CommonParam.Builder clear() {
                super.clear();
                hasAuto_ = false;
                autoMode_ = 0;
                id_ = 0;
                modeIndex_ = 0;
                index_ = 0;
                continueValue_ = 0.0;
                return this;
            }

            @Override
            public CommonParam.Builder clone() {
                return super.clone();
            }

            @Override
            public CommonParam.Builder mergeFrom(Message message) {
                if (message instanceof CommonParam) {
                    return mergeFrom((CommonParam) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public CommonParam.Builder mergeFrom(CommonParam param) {
                if (param == CommonParam.getDefaultInstance()) {
                    return this;
                }
                if (param.getHasAuto()) {
                    setHasAuto(param.getHasAuto());
                }
                if (param.getAutoMode() != 0) {
                    setAutoMode(param.getAutoMode());
                }
                if (param.getId() != 0) {
                    setId(param.getId());
                }
                if (param.getModeIndex() != 0) {
                    setModeIndex(param.getModeIndex());
                }
                if (param.getIndex() != 0) {
                    setIndex(param.getIndex());
                }
                if (param.getContinueValue() != 0.0) {
                    setContinueValue(param.getContinueValue());
                }
                mergeUnknownFields(param.getUnknownFields());
                onChanged();
                return this;
            }

            @Override
            public CommonParam.Builder mergeFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
                lite.getClass();
                int done = 0;
                while (done == 0) {
                    try {
                        try {
                            int readTag = stream.readTag();
                            if (readTag != 0) {
                                if (readTag == 8) {
                                    hasAuto_ = stream.readBool();
                                    continue;
                                }
                                if (readTag == 16) {
                                    autoMode_ = stream.readInt32();
                                    continue;
                                }
                                if (readTag == 24) {
                                    id_ = stream.readInt32();
                                    continue;
                                }
                                if (readTag == 32) {
                                    modeIndex_ = stream.readInt32();
                                    continue;
                                }
                                if (readTag == 40) {
                                    index_ = stream.readInt32();
                                    continue;
                                }
                                if (readTag == 49) {
                                    continueValue_ = stream.readDouble();
                                    continue;
                                }
                                if (super.parseUnknownField(stream, lite, readTag)) {
                                    continue;
                                }
                            }
                            done = 1;
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable e) {
                        onChanged();
                        throw e;
                    }
                }
                onChanged();
                return this;
            }
        }
    }

    public interface CommonParamOrBuilder extends MessageOrBuilder {
        int getAutoMode();

        double getContinueValue();

        boolean getHasAuto();

        int getId();

        int getIndex();

        int getModeIndex();
    }

    public static final class NormalizedPoint extends GeneratedMessageV3 implements NormalizedPointOrBuilder {
        public static final int X_FIELD_NUMBER = 1;
        public static final int Y_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        private static final NormalizedPoint DEFAULT_INSTANCE = new NormalizedPoint();
        private static final Parser<NormalizedPoint> PARSER = new AbstractParser<NormalizedPoint>() {
            @Override
            public NormalizedPoint parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws InvalidProtocolBufferException {
                NormalizedPoint.Builder builder = NormalizedPoint.newBuilder();
                try {
                    builder.mergeFrom(stream, lite);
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
        private byte memoizedIsInitialized = -1;
        private double x_;
        private double y_;

        private NormalizedPoint(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private NormalizedPoint() {
        }

        public NormalizedPoint(GeneratedMessageV3.Builder builder, ConstructorMarker marker) {
            this(builder);
        }

        public static void setX(NormalizedPoint point, double x_) {
            point.x_ = x_;
        }

        public static void setY(NormalizedPoint point, double y_) {
            point.y_ = y_;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return BaseProto.getNormalizedPointDescriptor();
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new NormalizedPoint();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public double getX() {
            return this.x_;
        }

        @Override
        public double getY() {
            return this.y_;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (Double.doubleToRawLongBits(x_) != 0L) {
                output.writeDouble(1, x_);
            }
            if (Double.doubleToRawLongBits(y_) != 0L) {
                output.writeDouble(2, y_);
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int memoizedSize = this.memoizedSize;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            int size;
            if (Double.doubleToRawLongBits(x_) != 0L) {
                size = CodedOutputStream.computeDoubleSize(1, x_);
            } else {
                size = 0;
            }
            return this.memoizedSize = (Double.doubleToRawLongBits(y_) != 0L
                    ? size + CodedOutputStream.computeDoubleSize(2, y_) : size)
                    + getUnknownFields().getSerializedSize();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof NormalizedPoint)) {
                return super.equals(obj);
            }
            NormalizedPoint other = (NormalizedPoint) obj;
            if (Double.doubleToLongBits(getX()) != Double.doubleToLongBits(other.getX()) || Double.doubleToLongBits(getY()) != Double.doubleToLongBits(other.getY()) || !getUnknownFields().equals(other.getUnknownFields())) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = ((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + Internal.hashLong(Double.doubleToLongBits(getX()))) * 37) + 2) * 53) + Internal.hashLong(Double.doubleToLongBits(getY()));
            int hashCode = (hash * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hashCode;
            return hashCode;
        }

        public static NormalizedPoint parseFrom(ByteBuffer data2) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2);
        }

        public static NormalizedPoint parseFrom(ByteBuffer data2, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2, extensionRegistry);
        }

        public static NormalizedPoint parseFrom(ByteString data2) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2);
        }

        public static NormalizedPoint parseFrom(ByteString data2, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2, extensionRegistry);
        }

        public static NormalizedPoint parseFrom(byte[] data2) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2);
        }

        public static NormalizedPoint parseFrom(byte[] data2, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2, extensionRegistry);
        }

        public static NormalizedPoint parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static NormalizedPoint parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static NormalizedPoint parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static NormalizedPoint parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static NormalizedPoint parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static NormalizedPoint parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public NormalizedPoint.Builder newBuilderForType() {
            return newBuilder();
        }

        public static NormalizedPoint.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static NormalizedPoint.Builder newBuilder(NormalizedPoint prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public NormalizedPoint.Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new NormalizedPoint.Builder((ConstructorMarker) null);
            }
            return new NormalizedPoint.Builder((ConstructorMarker) null).mergeFrom(this);
        }

        @Override
        public NormalizedPoint.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new NormalizedPoint.Builder(parent, null);
        }

        public static NormalizedPoint getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<NormalizedPoint> parser() {
            return PARSER;
        }

        @Override
        public Parser<NormalizedPoint> getParserForType() {
            return PARSER;
        }

        @Override
        public NormalizedPoint getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return BaseProto.getNormalizedPointFieldAccessorTable().ensureFieldAccessorsInitialized(NormalizedPoint.class, NormalizedPoint.Builder.class);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<NormalizedPoint.Builder>
                implements NormalizedPointOrBuilder {
            private double x_;
            private double y_;

            public Builder(ConstructorMarker marker) {
                this();
            }

            public Builder(GeneratedMessageV3.BuilderParent parent, ConstructorMarker marker) {
                this(parent);
            }

            private Builder() {}

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return BaseProto.getNormalizedPointDescriptor();
            }

            public NormalizedPoint.Builder clearX() {
                x_ = 0.0;
                onChanged();
                return this;
            }

            public NormalizedPoint.Builder clearY() {
                y_ = 0.0;
                onChanged();
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return BaseProto.getNormalizedPointDescriptor();
            }

            @Override
            public double getX() {
                return x_;
            }

            @Override
            public double getY() {
                return y_;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return BaseProto.getNormalizedPointFieldAccessorTable()
                        .ensureFieldAccessorsInitialized(NormalizedPoint.class, NormalizedPoint.Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public NormalizedPoint.Builder setX(double x_) {
                this.x_ = x_;
                onChanged();
                return this;
            }

            public NormalizedPoint.Builder setY(double y_) {
                this.y_ = y_;
                onChanged();
                return this;
            }

            @Override
            public NormalizedPoint.Builder addRepeatedField(Descriptors.FieldDescriptor descriptor, Object o) {
                return super.addRepeatedField(descriptor, o);
            }

            @Override
            public NormalizedPoint build() {
                NormalizedPoint point = buildPartial();
                if (!point.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(point);
                }
                return point;
            }

            @Override
            public NormalizedPoint buildPartial() {
                NormalizedPoint point = new NormalizedPoint(this, null);
                NormalizedPoint.setX(point, x_);
                NormalizedPoint.setY(point, y_);
                onBuilt();
                return point;
            }

            @Override
            public NormalizedPoint.Builder clearField(Descriptors.FieldDescriptor descriptor) {
                return super.clearField(descriptor);
            }

            @Override
            public NormalizedPoint getDefaultInstanceForType() {
                return NormalizedPoint.getDefaultInstance();
            }

            @Override
            public NormalizedPoint.Builder setField(Descriptors.FieldDescriptor descriptor, Object o) {
                return super.setField(descriptor, o);
            }

            @Override
            public NormalizedPoint.Builder setRepeatedField(Descriptors.FieldDescriptor descriptor, int i, Object o) {
                return super.setRepeatedField(descriptor, i, o);
            }

            @Override
            public final NormalizedPoint.Builder setUnknownFields(UnknownFieldSet set) {
                return super.setUnknownFields(set);
            }

            @Override
            public NormalizedPoint.Builder clearOneof(Descriptors.OneofDescriptor descriptor) {
                return super.clearOneof(descriptor);
            }

            @Override
            public final NormalizedPoint.Builder mergeUnknownFields(UnknownFieldSet set) {
                return super.mergeUnknownFields(set);
            }

            @Override
            public NormalizedPoint.Builder clear() {
                super.clear();
                x_ = 0.0;
                y_ = 0.0;
                return this;
            }

            @Override
            public NormalizedPoint.Builder clone() {
                return super.clone();
            }

            @Override
            public NormalizedPoint.Builder mergeFrom(Message message) {
                if (message instanceof NormalizedPoint) {
                    return mergeFrom((NormalizedPoint) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public NormalizedPoint.Builder mergeFrom(NormalizedPoint point) {
                if (point == NormalizedPoint.getDefaultInstance()) {
                    return this;
                }
                if (point.getX() != 0.0) {
                    setX(point.getX());
                }
                if (point.getY() != 0.0) {
                    setY(point.getY());
                }
                mergeUnknownFields(point.getUnknownFields());
                onChanged();
                return this;
            }

            @Override
            public NormalizedPoint.Builder mergeFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws IOException {
                lite.getClass();
                int done = 0;
                while (done == 0) {
                    try {
                        try {
                            int readTag = stream.readTag();
                            if (readTag != 0) {
                                if (readTag == 9) {
                                    x_ = stream.readDouble();
                                    continue;
                                }
                                if (readTag == 17) {
                                    y_ = stream.readDouble();
                                    continue;
                                }
                                if (super.parseUnknownField(stream, lite, readTag)) {
                                    continue;
                                }
                            }
                            done = 1;
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable e) {
                        onChanged();
                        throw e;
                    }
                }
                onChanged();
                return this;
            }
        }
    }

    public interface NormalizedPointOrBuilder extends MessageOrBuilder {
        double getX();

        double getY();
    }

    public static final class NormalizedRect extends GeneratedMessageV3 implements NormalizedRectOrBuilder {
        public static final int HEIGHT_FIELD_NUMBER = 4;
        public static final int WIDTH_FIELD_NUMBER = 3;
        public static final int X_FIELD_NUMBER = 1;
        public static final int Y_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        private static final NormalizedRect DEFAULT_INSTANCE = new NormalizedRect();
        private static final Parser<NormalizedRect> PARSER = new AbstractParser<NormalizedRect>() {
            @Override
            public NormalizedRect parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws InvalidProtocolBufferException {
                NormalizedRect.Builder builder = NormalizedRect.newBuilder();
                try {
                    builder.mergeFrom(stream, lite);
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
        private double height_;
        private byte memoizedIsInitialized = -1;
        private double width_;
        private double x_;
        private double y_;

        private NormalizedRect(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private NormalizedRect() {
        }

        public NormalizedRect(GeneratedMessageV3.Builder builder, ConstructorMarker marker) {
            this(builder);
        }

        public static void setHeight(NormalizedRect rect, double height_) {
            rect.height_ = height_;
        }

        public static void setWidth(NormalizedRect rect, double width_) {
            rect.width_ = width_;
        }

        public static void setX(NormalizedRect rect, double x_) {
            rect.x_ = x_;
        }

        public static void setY(NormalizedRect rect, double y_) {
            rect.y_ = y_;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return BaseProto.getNormalizedRectDescriptor();
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new NormalizedRect();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public double getX() {
            return this.x_;
        }

        @Override
        public double getY() {
            return this.y_;
        }

        @Override
        public double getWidth() {
            return this.width_;
        }

        @Override
        public double getHeight() {
            return this.height_;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (Double.doubleToRawLongBits(x_) != 0L) {
                output.writeDouble(1, x_);
            }
            if (Double.doubleToRawLongBits(y_) != 0L) {
                output.writeDouble(2, y_);
            }
            if (Double.doubleToRawLongBits(width_) != 0L) {
                output.writeDouble(3, width_);
            }
            if (Double.doubleToRawLongBits(height_) != 0L) {
                output.writeDouble(4, height_);
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int memoizedSize = this.memoizedSize;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            int size;
            if (Double.doubleToRawLongBits(x_) != 0L) {
                size = CodedOutputStream.computeDoubleSize(1, x_);
            } else {
                size = 0;
            }
            if (Double.doubleToRawLongBits(y_) != 0L) {
                size += CodedOutputStream.computeDoubleSize(2, y_);
            }
            if (Double.doubleToRawLongBits(width_) != 0L) {
                size += CodedOutputStream.computeDoubleSize(3, width_);
            }
            return this.memoizedSize = (Double.doubleToRawLongBits(height_) != 0L
                    ? size + CodedOutputStream.computeDoubleSize(4, height_) : size)
                    + getUnknownFields().getSerializedSize();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof NormalizedRect)) {
                return super.equals(obj);
            }
            NormalizedRect other = (NormalizedRect) obj;
            if (Double.doubleToLongBits(getX()) == Double.doubleToLongBits(other.getX()) && Double.doubleToLongBits(getY()) == Double.doubleToLongBits(other.getY()) && Double.doubleToLongBits(getWidth()) == Double.doubleToLongBits(other.getWidth()) && Double.doubleToLongBits(getHeight()) == Double.doubleToLongBits(other.getHeight()) && getUnknownFields().equals(other.getUnknownFields())) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = ((((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + Internal.hashLong(Double.doubleToLongBits(getX()))) * 37) + 2) * 53) + Internal.hashLong(Double.doubleToLongBits(getY()))) * 37) + 3) * 53) + Internal.hashLong(Double.doubleToLongBits(getWidth()))) * 37) + 4) * 53) + Internal.hashLong(Double.doubleToLongBits(getHeight()))) * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static NormalizedRect parseFrom(ByteBuffer data2) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2);
        }

        public static NormalizedRect parseFrom(ByteBuffer data2, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2, extensionRegistry);
        }

        public static NormalizedRect parseFrom(ByteString data2) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2);
        }

        public static NormalizedRect parseFrom(ByteString data2, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2, extensionRegistry);
        }

        public static NormalizedRect parseFrom(byte[] data2) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2);
        }

        public static NormalizedRect parseFrom(byte[] data2, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data2, extensionRegistry);
        }

        public static NormalizedRect parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static NormalizedRect parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static NormalizedRect parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static NormalizedRect parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static NormalizedRect parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static NormalizedRect parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public NormalizedRect.Builder newBuilderForType() {
            return newBuilder();
        }

        public static NormalizedRect.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static NormalizedRect.Builder newBuilder(NormalizedRect prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public NormalizedRect.Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new NormalizedRect.Builder((ConstructorMarker) null);
            }
            return new NormalizedRect.Builder((ConstructorMarker) null).mergeFrom(this);
        }

        @Override
        public NormalizedRect.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new NormalizedRect.Builder(parent, null);
        }

        public static NormalizedRect getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<NormalizedRect> parser() {
            return PARSER;
        }

        @Override
        public Parser<NormalizedRect> getParserForType() {
            return PARSER;
        }

        @Override
        public NormalizedRect getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return BaseProto.getNormalizedRectFieldAccessorTable().ensureFieldAccessorsInitialized(NormalizedRect.class, NormalizedRect.Builder.class);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<NormalizedRect.Builder>
                implements NormalizedRectOrBuilder {
            private double height_;
            private double width_;
            private double x_;
            private double y_;

            public Builder(ConstructorMarker marker) {
                this();
            }

            public Builder(GeneratedMessageV3.BuilderParent parent, ConstructorMarker marker) {
                this(parent);
            }

            private Builder() {}

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return BaseProto.getNormalizedRectDescriptor();
            }

            public NormalizedRect.Builder clearHeight() {
                height_ = 0.0;
                onChanged();
                return this;
            }

            public NormalizedRect.Builder clearWidth() {
                width_ = 0.0;
                onChanged();
                return this;
            }

            public NormalizedRect.Builder clearX() {
                x_ = 0.0;
                onChanged();
                return this;
            }

            public NormalizedRect.Builder clearY() {
                y_ = 0.0;
                onChanged();
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return BaseProto.getNormalizedRectDescriptor();
            }

            @Override
            public double getHeight() {
                return height_;
            }

            @Override
            public double getWidth() {
                return width_;
            }

            @Override
            public double getX() {
                return x_;
            }

            @Override
            public double getY() {
                return y_;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return BaseProto.getNormalizedRectFieldAccessorTable().ensureFieldAccessorsInitialized(NormalizedRect.class, NormalizedRect.Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public NormalizedRect.Builder setHeight(double height_) {
                this.height_ = height_;
                onChanged();
                return this;
            }

            public NormalizedRect.Builder setWidth(double width_) {
                this.width_ = width_;
                onChanged();
                return this;
            }

            public NormalizedRect.Builder setX(double x_) {
                this.x_ = x_;
                onChanged();
                return this;
            }

            public NormalizedRect.Builder setY(double y_) {
                this.y_ = y_;
                onChanged();
                return this;
            }

            @Override
            public NormalizedRect.Builder addRepeatedField(Descriptors.FieldDescriptor descriptor, Object o) {
                return super.addRepeatedField(descriptor, o);
            }

            @Override
            public NormalizedRect build() {
                NormalizedRect rect = buildPartial();
                if (!rect.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(rect);
                }
                return rect;
            }

            @Override
            public NormalizedRect buildPartial() {
                NormalizedRect rect = new NormalizedRect(this, null);
                NormalizedRect.setX(rect, x_);
                NormalizedRect.setY(rect, y_);
                NormalizedRect.setWidth(rect, width_);
                NormalizedRect.setHeight(rect, height_);
                onBuilt();
                return rect;
            }

            @Override
            public NormalizedRect.Builder clearField(Descriptors.FieldDescriptor descriptor) {
                return super.clearField(descriptor);
            }

            @Override
            public NormalizedRect getDefaultInstanceForType() {
                return NormalizedRect.getDefaultInstance();
            }

            @Override
            public NormalizedRect.Builder setField(Descriptors.FieldDescriptor descriptor, Object o) {
                return super.setField(descriptor, o);
            }

            @Override
            public NormalizedRect.Builder setRepeatedField(Descriptors.FieldDescriptor descriptor, int i, Object o) {
                return super.setRepeatedField(descriptor, i, o);
            }

            @Override
            public final NormalizedRect.Builder setUnknownFields(UnknownFieldSet set) {
                return super.setUnknownFields(set);
            }

            @Override
            public NormalizedRect.Builder clearOneof(Descriptors.OneofDescriptor descriptor) {
                return super.clearOneof(descriptor);
            }

            @Override
            public final NormalizedRect.Builder mergeUnknownFields(UnknownFieldSet set) {
                return super.mergeUnknownFields(set);
            }

            @Override
            public NormalizedRect.Builder clear() {
                super.clear();
                x_ = 0.0;
                y_ = 0.0;
                width_ = 0.0;
                height_ = 0.0;
                return this;
            }

            @Override
            public NormalizedRect.Builder clone() {
                return super.clone();
            }

            @Override
            public NormalizedRect.Builder mergeFrom(Message message) {
                if (message instanceof NormalizedRect) {
                    return mergeFrom((NormalizedRect) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public NormalizedRect.Builder mergeFrom(NormalizedRect rect) {
                if (rect == NormalizedRect.getDefaultInstance()) {
                    return this;
                }
                if (rect.getX() != 0.0) {
                    setX(rect.getX());
                }
                if (rect.getY() != 0.0) {
                    setY(rect.getY());
                }
                if (rect.getWidth() != 0.0) {
                    setWidth(rect.getWidth());
                }
                if (rect.getHeight() != 0.0) {
                    setHeight(rect.getHeight());
                }
                mergeUnknownFields(rect.getUnknownFields());
                onChanged();
                return this;
            }

            @Override
            public NormalizedRect.Builder mergeFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws IOException {
                lite.getClass();
                int done = 0;
                while (done == 0) {
                    try {
                        try {
                            int readTag = stream.readTag();
                            if (readTag != 0) {
                                if (readTag == 9) {
                                    x_ = stream.readDouble();
                                    continue;
                                }
                                if (readTag == 17) {
                                    y_ = stream.readDouble();
                                    continue;
                                }
                                if (readTag == 25) {
                                    width_ = stream.readDouble();
                                    continue;
                                }
                                if (readTag == 33) {
                                    height_ = stream.readDouble();
                                    continue;
                                }
                                if (super.parseUnknownField(stream, lite, readTag)) {
                                    continue;
                                }
                            }
                            done = 1;
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable e) {
                        onChanged();
                        throw e;
                    }
                }
                onChanged();
                return this;
            }
        }
    }

    public interface NormalizedRectOrBuilder extends MessageOrBuilder {
        double getHeight();

        double getWidth();

        double getX();

        double getY();
    }

    private BaseProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.Descriptor getWsPacketDescriptor() {
        return internal_static_WsPacket_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getWsPacketFieldAccessorTable() {
        return internal_static_WsPacket_fieldAccessorTable;
    }

    public static Descriptors.Descriptor getComResponseDescriptor() {
        return internal_static_ComResponse_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getComResponseFieldAccessorTable() {
        return internal_static_ComResponse_fieldAccessorTable;
    }

    public static Descriptors.Descriptor getComResWithIntDescriptor() {
        return internal_static_ComResWithInt_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getComResWithIntFieldAccessorTable() {
        return internal_static_ComResWithInt_fieldAccessorTable;
    }

    public static Descriptors.Descriptor getComResWithDoubleDescriptor() {
        return internal_static_ComResWithDouble_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getComResWithDoubleFieldAccessorTable() {
        return internal_static_ComResWithDouble_fieldAccessorTable;
    }

    public static Descriptors.Descriptor getComResWithStringDescriptor() {
        return internal_static_ComResWithString_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getComResWithStringFieldAccessorTable() {
        return internal_static_ComResWithString_fieldAccessorTable;
    }

    public static Descriptors.Descriptor getCommonParamDescriptor() {
        return internal_static_CommonParam_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getCommonParamFieldAccessorTable() {
        return internal_static_CommonParam_fieldAccessorTable;
    }

    public static Descriptors.Descriptor getNormalizedPointDescriptor() {
        return internal_static_NormalizedPoint_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getNormalizedPointFieldAccessorTable() {
        return internal_static_NormalizedPoint_fieldAccessorTable;
    }

    public static Descriptors.Descriptor getNormalizedRectDescriptor() {
        return internal_static_NormalizedRect_descriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getNormalizedRectFieldAccessorTable() {
        return internal_static_NormalizedRect_fieldAccessorTable;
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] wsPacketFields = {"MajorVersion", "MinorVersion", "DeviceId", "ModuleId", "Cmd", "Type", "Data", "ClientId"};
        internal_static_WsPacket_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_WsPacket_descriptor, wsPacketFields);
        internal_static_ComResponse_descriptor = getDescriptor().getMessageTypes().get(1);
        String[] comResponseFields = {"Code"};
        internal_static_ComResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ComResponse_descriptor, comResponseFields);
        internal_static_ComResWithInt_descriptor = getDescriptor().getMessageTypes().get(2);
        String[] comResWithIntFields = {"Value", "Code"};
        internal_static_ComResWithInt_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ComResWithInt_descriptor, comResWithIntFields);
        internal_static_ComResWithDouble_descriptor = getDescriptor().getMessageTypes().get(3);
        String[] comResWithDoubleFields = {"Value", "Code"};
        internal_static_ComResWithDouble_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ComResWithDouble_descriptor, comResWithDoubleFields);
        internal_static_ComResWithString_descriptor = getDescriptor().getMessageTypes().get(4);
        String[] comResWithStringFields = {"Str", "Code"};
        internal_static_ComResWithString_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ComResWithString_descriptor, comResWithStringFields);
        internal_static_CommonParam_descriptor = getDescriptor().getMessageTypes().get(5);
        String[] commonParamFields = {"HasAuto", "AutoMode", "Id", "ModeIndex", "Index", "ContinueValue"};
        internal_static_CommonParam_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_CommonParam_descriptor, commonParamFields);
        internal_static_NormalizedPoint_descriptor = getDescriptor().getMessageTypes().get(6);
        String[] normalizedPointFields = {"X", "Y"};
        internal_static_NormalizedPoint_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_NormalizedPoint_descriptor, normalizedPointFields);
        internal_static_NormalizedRect_descriptor = getDescriptor().getMessageTypes().get(7);
        String[] normalizedRectFields = {"X", "Y", "Width", "Height"};
        internal_static_NormalizedRect_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_NormalizedRect_descriptor, normalizedRectFields);
    }
}
