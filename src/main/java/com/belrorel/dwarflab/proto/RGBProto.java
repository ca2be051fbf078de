package com.belrorel.dwarflab.proto;

import com.google.protobuf.AbstractMessage;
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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class RGBProto {
	private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
			new String[]{"\n\trgb.proto\"&\n\u0010ReqRgbBrightness\u0012\u0012\n\nbrightness\u0018\u0001 \u0001(\u0005\"\f\n\nReqOpenRgb\"\r\n\u000bReqCloseRgb\"\u000e\n\fReqPowerDown\"\u0011\n\u000fReqOpenPowerInd\"\u0012\n\u0010ReqClosePowerInd\"\u000b\n\tReqRebootB*\n\u001ecom.convergence.dwarflab.protoB\b" +
					"RGBProtob\u0006proto3"
			}, new Descriptors.FileDescriptor[0]);
	private static final Descriptors.Descriptor internal_static_ReqRgbBrightness_descriptor = descriptor.getMessageTypes().get(0);
	private static final GeneratedMessageV3.FieldAccessorTable internal_static_ReqRgbBrightness_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ReqRgbBrightness_descriptor, new String[]{"Brightness"});
	private static final Descriptors.Descriptor internal_static_ReqClosePowerInd_descriptor = descriptor.getMessageTypes().get(5);
	private static final GeneratedMessageV3.FieldAccessorTable internal_static_ReqClosePowerInd_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ReqClosePowerInd_descriptor, new String[0]);
	private static final Descriptors.Descriptor internal_static_ReqCloseRgb_descriptor = descriptor.getMessageTypes().get(2);
	private static final GeneratedMessageV3.FieldAccessorTable internal_static_ReqCloseRgb_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ReqCloseRgb_descriptor, new String[0]);
	private static final Descriptors.Descriptor internal_static_ReqOpenPowerInd_descriptor = descriptor.getMessageTypes().get(4);
	private static final GeneratedMessageV3.FieldAccessorTable internal_static_ReqOpenPowerInd_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ReqOpenPowerInd_descriptor, new String[0]);
	private static final Descriptors.Descriptor internal_static_ReqOpenRgb_descriptor = descriptor.getMessageTypes().get(1);
	private static final GeneratedMessageV3.FieldAccessorTable internal_static_ReqOpenRgb_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ReqOpenRgb_descriptor, new String[0]);
	private static final Descriptors.Descriptor internal_static_ReqPowerDown_descriptor = descriptor.getMessageTypes().get(3);
	private static final GeneratedMessageV3.FieldAccessorTable internal_static_ReqPowerDown_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ReqPowerDown_descriptor, new String[0]);
	private static final Descriptors.Descriptor internal_static_ReqReboot_descriptor = descriptor.getMessageTypes().get(6);
	private static final GeneratedMessageV3.FieldAccessorTable internal_static_ReqReboot_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ReqReboot_descriptor, new String[0]);

	private RGBProto() {
	}

	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
	}

	public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
		registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
	}

	public static final class ReqRgbBrightness extends GeneratedMessageV3 implements ReqRgbBrightnessOrBuilder {
		public static final int BRIGHTNESS_FIELD_NUMBER = 1;
		private static final long serialVersionUID = 0;
		private static final Parser<ReqRgbBrightness> PARSER = new AbstractParser<ReqRgbBrightness>() {

			@Override
			public ReqRgbBrightness parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				Builder builder = ReqRgbBrightness.newBuilder();
				try {
					builder.mergeFrom(input, extensionRegistry);
					return builder.buildPartial();
				} catch (InvalidProtocolBufferException e) {
					throw e.setUnfinishedMessage(builder.buildPartial());
				} catch (UninitializedMessageException e) {
					throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
				} catch (IOException e) {
					throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
				}
			}
		};
		private static final ReqRgbBrightness DEFAULT_INSTANCE = new ReqRgbBrightness();
		private int brightness_;
		private byte memoizedIsInitialized = -1;

		private ReqRgbBrightness(GeneratedMessageV3.Builder<?> builder) {
			super(builder);
		}

		private ReqRgbBrightness() {
		}

		public static ReqRgbBrightness getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return RGBProto.internal_static_ReqRgbBrightness_descriptor;
		}

		public static Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}

		public static Builder newBuilder(ReqRgbBrightness prototype) {
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		public static ReqRgbBrightness parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
		}

		public static ReqRgbBrightness parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
		}

		public static ReqRgbBrightness parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ReqRgbBrightness parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ReqRgbBrightness parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ReqRgbBrightness parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ReqRgbBrightness parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static ReqRgbBrightness parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public static ReqRgbBrightness parseFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static ReqRgbBrightness parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public static ReqRgbBrightness parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ReqRgbBrightness parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static Parser<ReqRgbBrightness> parser() {
			return PARSER;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof ReqRgbBrightness)) {
				return super.equals(obj);
			}
			ReqRgbBrightness other = (ReqRgbBrightness) obj;
			if (getBrightness() == other.getBrightness()) {
				return getUnknownFields().equals(other.getUnknownFields());
			}
			return false;
		}

		@Override
		public int getBrightness() {
			return this.brightness_;
		}

		@Override
		public ReqRgbBrightness getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

		@Override
		public Parser<ReqRgbBrightness> getParserForType() {
			return PARSER;
		}

		@Override
		public int getSerializedSize() {
			int size = this.memoizedSize;
			if (size != -1) {
				return size;
			}
			int size2 = 0;
			int i = this.brightness_;
			if (i != 0) {
				size2 = 0 + CodedOutputStream.computeInt32Size(1, i);
			}
			int size3 = size2 + getUnknownFields().getSerializedSize();
			this.memoizedSize = size3;
			return size3;
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		@Override
		public int hashCode() {
			int i = this.memoizedHashCode;
			if (i != 0) {
				return i;
			}
			int hash = (((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getBrightness()) * 29) + getUnknownFields().hashCode());
			this.memoizedHashCode = hash;
			return hash;
		}

		@Override
		public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
			return RGBProto.internal_static_ReqRgbBrightness_fieldAccessorTable.ensureFieldAccessorsInitialized(ReqRgbBrightness.class, Builder.class);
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
		public Builder newBuilderForType() {
			return newBuilder();
		}

		@Override
		public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
			return new Builder(parent);
		}

		@Override
		public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
			return new ReqRgbBrightness();
		}

		@Override
		public Builder toBuilder() {
			return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			int i = this.brightness_;
			if (i != 0) {
				output.writeInt32(1, i);
			}
			getUnknownFields().writeTo(output);
		}

		public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ReqRgbBrightnessOrBuilder {
			private int brightness_;

			private Builder() {
			}

			private Builder(GeneratedMessageV3.BuilderParent parent) {
				super(parent);
			}

			public static final Descriptors.Descriptor getDescriptor() {
				return RGBProto.internal_static_ReqRgbBrightness_descriptor;
			}

			public Builder clearBrightness() {
				this.brightness_ = 0;
				onChanged();
				return this;
			}

			@Override
			public int getBrightness() {
				return this.brightness_;
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return RGBProto.internal_static_ReqRgbBrightness_descriptor;
			}

			@Override
			public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
				return RGBProto.internal_static_ReqRgbBrightness_fieldAccessorTable.ensureFieldAccessorsInitialized(ReqRgbBrightness.class, Builder.class);
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				extensionRegistry.getClass();
				boolean done = false;
				try {
					while (!done) {
						int tag = input.readTag();
						if (tag != 0) {
							// field 1 (brightness), varint wire type
							if (tag == 8) {
								this.brightness_ = input.readInt32();
								continue;
							}
							if (super.parseUnknownField(input, extensionRegistry, tag)) {
								continue;
							}
						}
						done = true;
					}
				} catch (InvalidProtocolBufferException e) {
					throw e.unwrapIOException();
				} finally {
					onChanged();
				}
				return this;
			}

			public Builder setBrightness(int value) {
				this.brightness_ = value;
				onChanged();
				return this;
			}

			@Override
			public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.addRepeatedField(field, value);
			}

			@Override
			public ReqRgbBrightness build() {
				ReqRgbBrightness result = buildPartial();
				if (result.isInitialized()) {
					return result;
				}
				throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
			}

			@Override
			public ReqRgbBrightness buildPartial() {
				ReqRgbBrightness result = new ReqRgbBrightness(this);
				result.brightness_ = this.brightness_;
				onBuilt();
				return result;
			}

			@Override
			public Builder clear() {
				super.clear();
				this.brightness_ = 0;
				return this;
			}

			@Override
			public Builder clearField(Descriptors.FieldDescriptor field) {
				return (Builder) super.clearField(field);
			}

			@Override
			public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
				return (Builder) super.clearOneof(oneof);
			}

			@Override
			public Builder clone() {
				return (Builder) super.clone();
			}

			@Override
			public ReqRgbBrightness getDefaultInstanceForType() {
				return ReqRgbBrightness.getDefaultInstance();
			}

			@Override
			public Builder mergeFrom(Message other) {
				if (other instanceof ReqRgbBrightness) {
					return mergeFrom((ReqRgbBrightness) other);
				}
				super.mergeFrom(other);
				return this;
			}

			public Builder mergeFrom(ReqRgbBrightness other) {
				if (other == ReqRgbBrightness.getDefaultInstance()) {
					return this;
				}
				if (other.getBrightness() != 0) {
					setBrightness(other.getBrightness());
				}
				mergeUnknownFields(other.getUnknownFields());
				onChanged();
				return this;
			}

			@Override
			public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
				return (Builder) super.mergeUnknownFields(unknownFields);
			}

			@Override
			public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
				return (Builder) super.setUnknownFields(unknownFields);
			}

			@Override
			public Builder setField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.setField(field, value);
			}

			@Override
			public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
				return (Builder) super.setRepeatedField(field, index, value);
			}
		}
	}

	public interface ReqRgbBrightnessOrBuilder extends MessageOrBuilder {
		int getBrightness();
	}

	public static final class ReqOpenRgb extends GeneratedMessageV3 implements ReqOpenRgbOrBuilder {
		private static final ReqOpenRgb DEFAULT_INSTANCE = new ReqOpenRgb();
		private static final Parser<ReqOpenRgb> PARSER = new AbstractParser<ReqOpenRgb>() {

			@Override
			public ReqOpenRgb parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				Builder builder = ReqOpenRgb.newBuilder();
				try {
					builder.mergeFrom(input, extensionRegistry);
					return builder.buildPartial();
				} catch (InvalidProtocolBufferException e) {
					throw e.setUnfinishedMessage(builder.buildPartial());
				} catch (UninitializedMessageException e2) {
					throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
				} catch (IOException e3) {
					throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
				}
			}
		};
		private static final long serialVersionUID = 0;
		private byte memoizedIsInitialized = -1;

		private ReqOpenRgb(GeneratedMessageV3.Builder<?> builder) {
			super(builder);
		}

		private ReqOpenRgb() {
		}

		public static ReqOpenRgb getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return RGBProto.internal_static_ReqOpenRgb_descriptor;
		}

		public static Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}

		public static Builder newBuilder(ReqOpenRgb prototype) {
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		public static ReqOpenRgb parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
		}

		public static ReqOpenRgb parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
		}

		public static ReqOpenRgb parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ReqOpenRgb parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ReqOpenRgb parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ReqOpenRgb parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ReqOpenRgb parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static ReqOpenRgb parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public static ReqOpenRgb parseFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static ReqOpenRgb parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public static ReqOpenRgb parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ReqOpenRgb parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static Parser<ReqOpenRgb> parser() {
			return PARSER;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof ReqOpenRgb)) {
				return super.equals(obj);
			}
			return getUnknownFields().equals(((ReqOpenRgb) obj).getUnknownFields());
		}

		@Override
		public ReqOpenRgb getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

		@Override
		public Parser<ReqOpenRgb> getParserForType() {
			return PARSER;
		}

		@Override
		public int getSerializedSize() {
			int size = this.memoizedSize;
			if (size != -1) {
				return size;
			}
			int size2 = 0 + getUnknownFields().getSerializedSize();
			this.memoizedSize = size2;
			return size2;
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		@Override
		public int hashCode() {
			int i = this.memoizedHashCode;
			if (i != 0) {
				return i;
			}
			int hash = ((779 + getDescriptor().hashCode()) * 29) + getUnknownFields().hashCode();
			this.memoizedHashCode = hash;
			return hash;
		}

		@Override
		public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
			return RGBProto.internal_static_ReqOpenRgb_fieldAccessorTable.ensureFieldAccessorsInitialized(ReqOpenRgb.class, Builder.class);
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
		public Builder newBuilderForType() {
			return newBuilder();
		}

		@Override
		public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
			return new Builder(parent);
		}

		@Override
		public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
			return new ReqOpenRgb();
		}

		@Override
		public Builder toBuilder() {
			return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			getUnknownFields().writeTo(output);
		}

		public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ReqOpenRgbOrBuilder {
			private Builder() {
			}

			private Builder(GeneratedMessageV3.BuilderParent parent) {
				super(parent);
			}

			public static final Descriptors.Descriptor getDescriptor() {
				return RGBProto.internal_static_ReqOpenRgb_descriptor;
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return RGBProto.internal_static_ReqOpenRgb_descriptor;
			}

			@Override
			public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
				return RGBProto.internal_static_ReqOpenRgb_fieldAccessorTable.ensureFieldAccessorsInitialized(ReqOpenRgb.class, Builder.class);
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				extensionRegistry.getClass();
				boolean done = false;
				try {
					while (!done) {
						int tag = input.readTag();
						if (tag == 0 || !super.parseUnknownField(input, extensionRegistry, tag)) {
							done = true;
						}
					}
				} catch (InvalidProtocolBufferException e) {
					throw e.unwrapIOException();
				} finally {
					onChanged();
				}
				return this;
			}

			@Override
			public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.addRepeatedField(field, value);
			}

			@Override
			public ReqOpenRgb build() {
				ReqOpenRgb result = buildPartial();
				if (result.isInitialized()) {
					return result;
				}
				throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
			}

			@Override
			public ReqOpenRgb buildPartial() {
				ReqOpenRgb result = new ReqOpenRgb(this);
				onBuilt();
				return result;
			}

			@Override
			public Builder clear() {
				super.clear();
				return this;
			}

			@Override
			public Builder clearField(Descriptors.FieldDescriptor field) {
				return (Builder) super.clearField(field);
			}

			@Override
			public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
				return (Builder) super.clearOneof(oneof);
			}

			@Override
			public Builder clone() {
				return (Builder) super.clone();
			}

			@Override
			public ReqOpenRgb getDefaultInstanceForType() {
				return ReqOpenRgb.getDefaultInstance();
			}

			@Override
			public Builder mergeFrom(Message other) {
				if (other instanceof ReqOpenRgb) {
					return mergeFrom((ReqOpenRgb) other);
				}
				super.mergeFrom(other);
				return this;
			}

			public Builder mergeFrom(ReqOpenRgb other) {
				if (other == ReqOpenRgb.getDefaultInstance()) {
					return this;
				}
				mergeUnknownFields(other.getUnknownFields());
				onChanged();
				return this;
			}

			@Override
			public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
				return (Builder) super.mergeUnknownFields(unknownFields);
			}

			@Override
			public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
				return (Builder) super.setUnknownFields(unknownFields);
			}

			@Override
			public Builder setField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.setField(field, value);
			}

			@Override
			public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
				return (Builder) super.setRepeatedField(field, index, value);
			}
		}
	}

	public interface ReqOpenRgbOrBuilder extends MessageOrBuilder {
	}

	public static final class ReqCloseRgb extends GeneratedMessageV3 implements ReqCloseRgbOrBuilder {
		private static final ReqCloseRgb DEFAULT_INSTANCE = new ReqCloseRgb();
		private static final Parser<ReqCloseRgb> PARSER = new AbstractParser<ReqCloseRgb>() {

			@Override
			public ReqCloseRgb parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				Builder builder = ReqCloseRgb.newBuilder();
				try {
					builder.mergeFrom(input, extensionRegistry);
					return builder.buildPartial();
				} catch (InvalidProtocolBufferException e) {
					throw e.setUnfinishedMessage(builder.buildPartial());
				} catch (UninitializedMessageException e2) {
					throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
				} catch (IOException e3) {
					throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
				}
			}
		};
		private static final long serialVersionUID = 0;
		private byte memoizedIsInitialized = -1;

		private ReqCloseRgb(GeneratedMessageV3.Builder<?> builder) {
			super(builder);
		}

		private ReqCloseRgb() {
		}

		public static ReqCloseRgb getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return RGBProto.internal_static_ReqCloseRgb_descriptor;
		}

		public static Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}

		public static Builder newBuilder(ReqCloseRgb prototype) {
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		public static ReqCloseRgb parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
		}

		public static ReqCloseRgb parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
		}

		public static ReqCloseRgb parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ReqCloseRgb parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ReqCloseRgb parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ReqCloseRgb parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ReqCloseRgb parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static ReqCloseRgb parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public static ReqCloseRgb parseFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static ReqCloseRgb parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public static ReqCloseRgb parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ReqCloseRgb parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static Parser<ReqCloseRgb> parser() {
			return PARSER;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof ReqCloseRgb)) {
				return super.equals(obj);
			}
			return getUnknownFields().equals(((ReqCloseRgb) obj).getUnknownFields());
		}

		@Override
		public ReqCloseRgb getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

		@Override
		public Parser<ReqCloseRgb> getParserForType() {
			return PARSER;
		}

		@Override
		public int getSerializedSize() {
			int size = this.memoizedSize;
			if (size != -1) {
				return size;
			}
			int size2 = 0 + getUnknownFields().getSerializedSize();
			this.memoizedSize = size2;
			return size2;
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		@Override
		public int hashCode() {
			int i = this.memoizedHashCode;
			if (i != 0) {
				return i;
			}
			int hash = ((779 + getDescriptor().hashCode()) * 29) + getUnknownFields().hashCode();
			this.memoizedHashCode = hash;
			return hash;
		}

		@Override
		public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
			return RGBProto.internal_static_ReqCloseRgb_fieldAccessorTable.ensureFieldAccessorsInitialized(ReqCloseRgb.class, Builder.class);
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
		public Builder newBuilderForType() {
			return newBuilder();
		}

		@Override
		public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
			return new Builder(parent);
		}

		@Override
		public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
			return new ReqCloseRgb();
		}

		@Override
		public Builder toBuilder() {
			return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			getUnknownFields().writeTo(output);
		}

		public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ReqCloseRgbOrBuilder {
			private Builder() {
			}

			private Builder(GeneratedMessageV3.BuilderParent parent) {
				super(parent);
			}

			public static final Descriptors.Descriptor getDescriptor() {
				return RGBProto.internal_static_ReqCloseRgb_descriptor;
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return RGBProto.internal_static_ReqCloseRgb_descriptor;
			}

			@Override
			public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
				return RGBProto.internal_static_ReqCloseRgb_fieldAccessorTable.ensureFieldAccessorsInitialized(ReqCloseRgb.class, Builder.class);
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				extensionRegistry.getClass();
				boolean done = false;
				try {
					while (!done) {
						int tag = input.readTag();
						if (tag == 0 || !super.parseUnknownField(input, extensionRegistry, tag)) {
							done = true;
						}
					}
				} catch (InvalidProtocolBufferException e) {
					throw e.unwrapIOException();
				} finally {
					onChanged();
				}
				return this;
			}

			@Override
			public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.addRepeatedField(field, value);
			}

			@Override
			public ReqCloseRgb build() {
				ReqCloseRgb result = buildPartial();
				if (result.isInitialized()) {
					return result;
				}
				throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
			}

			@Override
			public ReqCloseRgb buildPartial() {
				ReqCloseRgb result = new ReqCloseRgb(this);
				onBuilt();
				return result;
			}

			@Override
			public Builder clear() {
				super.clear();
				return this;
			}

			@Override
			public Builder clearField(Descriptors.FieldDescriptor field) {
				return (Builder) super.clearField(field);
			}

			@Override
			public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
				return (Builder) super.clearOneof(oneof);
			}

			@Override
			public Builder clone() {
				return (Builder) super.clone();
			}

			@Override
			public ReqCloseRgb getDefaultInstanceForType() {
				return ReqCloseRgb.getDefaultInstance();
			}

			@Override
			public Builder mergeFrom(Message other) {
				if (other instanceof ReqCloseRgb) {
					return mergeFrom((ReqCloseRgb) other);
				}
				super.mergeFrom(other);
				return this;
			}

			public Builder mergeFrom(ReqCloseRgb other) {
				if (other == ReqCloseRgb.getDefaultInstance()) {
					return this;
				}
				mergeUnknownFields(other.getUnknownFields());
				onChanged();
				return this;
			}

			@Override
			public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
				return (Builder) super.mergeUnknownFields(unknownFields);
			}

			@Override
			public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
				return (Builder) super.setUnknownFields(unknownFields);
			}

			@Override
			public Builder setField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.setField(field, value);
			}

			@Override
			public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
				return (Builder) super.setRepeatedField(field, index, value);
			}
		}
	}

	public interface ReqCloseRgbOrBuilder extends MessageOrBuilder {
	}

	public static final class ReqPowerDown extends GeneratedMessageV3 implements ReqPowerDownOrBuilder {
		private static final ReqPowerDown DEFAULT_INSTANCE = new ReqPowerDown();
		private static final Parser<ReqPowerDown> PARSER = new AbstractParser<ReqPowerDown>() {

			@Override
			public ReqPowerDown parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				Builder builder = ReqPowerDown.newBuilder();
				try {
					builder.mergeFrom(input, extensionRegistry);
					return builder.buildPartial();
				} catch (InvalidProtocolBufferException e) {
					throw e.setUnfinishedMessage(builder.buildPartial());
				} catch (UninitializedMessageException e2) {
					throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
				} catch (IOException e3) {
					throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
				}
			}
		};
		private static final long serialVersionUID = 0;
		private byte memoizedIsInitialized = -1;

		private ReqPowerDown(GeneratedMessageV3.Builder<?> builder) {
			super(builder);
		}

		private ReqPowerDown() {
		}

		public static ReqPowerDown getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return RGBProto.internal_static_ReqPowerDown_descriptor;
		}

		public static Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}

		public static Builder newBuilder(ReqPowerDown prototype) {
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		public static ReqPowerDown parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
		}

		public static ReqPowerDown parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
		}

		public static ReqPowerDown parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ReqPowerDown parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ReqPowerDown parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ReqPowerDown parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ReqPowerDown parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static ReqPowerDown parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public static ReqPowerDown parseFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static ReqPowerDown parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public static ReqPowerDown parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ReqPowerDown parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static Parser<ReqPowerDown> parser() {
			return PARSER;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof ReqPowerDown)) {
				return super.equals(obj);
			}
			return getUnknownFields().equals(((ReqPowerDown) obj).getUnknownFields());
		}

		@Override
		public ReqPowerDown getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

		@Override
		public Parser<ReqPowerDown> getParserForType() {
			return PARSER;
		}

		@Override
		public int getSerializedSize() {
			int size = this.memoizedSize;
			if (size != -1) {
				return size;
			}
			int size2 = 0 + getUnknownFields().getSerializedSize();
			this.memoizedSize = size2;
			return size2;
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		@Override
		public int hashCode() {
			int i = this.memoizedHashCode;
			if (i != 0) {
				return i;
			}
			int hash = ((779 + getDescriptor().hashCode()) * 29) + getUnknownFields().hashCode();
			this.memoizedHashCode = hash;
			return hash;
		}

		@Override
		public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
			return RGBProto.internal_static_ReqPowerDown_fieldAccessorTable.ensureFieldAccessorsInitialized(ReqPowerDown.class, Builder.class);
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
		public Builder newBuilderForType() {
			return newBuilder();
		}

		@Override
		public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
			return new Builder(parent);
		}

		@Override
		public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
			return new ReqPowerDown();
		}

		@Override
		public Builder toBuilder() {
			return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			getUnknownFields().writeTo(output);
		}

		public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ReqPowerDownOrBuilder {
			private Builder() {
			}

			private Builder(GeneratedMessageV3.BuilderParent parent) {
				super(parent);
			}

			public static final Descriptors.Descriptor getDescriptor() {
				return RGBProto.internal_static_ReqPowerDown_descriptor;
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return RGBProto.internal_static_ReqPowerDown_descriptor;
			}

			@Override
			public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
				return RGBProto.internal_static_ReqPowerDown_fieldAccessorTable.ensureFieldAccessorsInitialized(ReqPowerDown.class, Builder.class);
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				extensionRegistry.getClass();
				boolean done = false;
				try {
					while (!done) {
						int tag = input.readTag();
						if (tag == 0 || !super.parseUnknownField(input, extensionRegistry, tag)) {
							done = true;
						}
					}
				} catch (InvalidProtocolBufferException e) {
					throw e.unwrapIOException();
				} finally {
					onChanged();
				}
				return this;
			}

			@Override
			public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.addRepeatedField(field, value);
			}

			@Override
			public ReqPowerDown build() {
				ReqPowerDown result = buildPartial();
				if (result.isInitialized()) {
					return result;
				}
				throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
			}

			@Override
			public ReqPowerDown buildPartial() {
				ReqPowerDown result = new ReqPowerDown(this);
				onBuilt();
				return result;
			}

			@Override
			public Builder clear() {
				super.clear();
				return this;
			}

			@Override
			public Builder clearField(Descriptors.FieldDescriptor field) {
				return (Builder) super.clearField(field);
			}

			@Override
			public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
				return (Builder) super.clearOneof(oneof);
			}

			@Override
			public Builder clone() {
				return (Builder) super.clone();
			}

			@Override
			public ReqPowerDown getDefaultInstanceForType() {
				return ReqPowerDown.getDefaultInstance();
			}

			@Override
			public Builder mergeFrom(Message other) {
				if (other instanceof ReqPowerDown) {
					return mergeFrom((ReqPowerDown) other);
				}
				super.mergeFrom(other);
				return this;
			}

			public Builder mergeFrom(ReqPowerDown other) {
				if (other == ReqPowerDown.getDefaultInstance()) {
					return this;
				}
				mergeUnknownFields(other.getUnknownFields());
				onChanged();
				return this;
			}

			@Override
			public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
				return (Builder) super.mergeUnknownFields(unknownFields);
			}

			@Override
			public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
				return (Builder) super.setUnknownFields(unknownFields);
			}

			@Override
			public Builder setField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.setField(field, value);
			}

			@Override
			public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
				return (Builder) super.setRepeatedField(field, index, value);
			}
		}
	}

	public interface ReqPowerDownOrBuilder extends MessageOrBuilder {
	}

	public static final class ReqOpenPowerInd extends GeneratedMessageV3 implements ReqOpenPowerIndOrBuilder {
		private static final ReqOpenPowerInd DEFAULT_INSTANCE = new ReqOpenPowerInd();
		private static final Parser<ReqOpenPowerInd> PARSER = new AbstractParser<ReqOpenPowerInd>() {

			@Override
			public ReqOpenPowerInd parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				Builder builder = ReqOpenPowerInd.newBuilder();
				try {
					builder.mergeFrom(input, extensionRegistry);
					return builder.buildPartial();
				} catch (InvalidProtocolBufferException e) {
					throw e.setUnfinishedMessage(builder.buildPartial());
				} catch (UninitializedMessageException e2) {
					throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
				} catch (IOException e3) {
					throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
				}
			}
		};
		private static final long serialVersionUID = 0;
		private byte memoizedIsInitialized = -1;

		private ReqOpenPowerInd(GeneratedMessageV3.Builder<?> builder) {
			super(builder);
		}

		private ReqOpenPowerInd() {
		}

		public static ReqOpenPowerInd getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return RGBProto.internal_static_ReqOpenPowerInd_descriptor;
		}

		public static Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}

		public static Builder newBuilder(ReqOpenPowerInd prototype) {
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		public static ReqOpenPowerInd parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
		}

		public static ReqOpenPowerInd parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
		}

		public static ReqOpenPowerInd parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ReqOpenPowerInd parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ReqOpenPowerInd parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ReqOpenPowerInd parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ReqOpenPowerInd parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static ReqOpenPowerInd parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public static ReqOpenPowerInd parseFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static ReqOpenPowerInd parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public static ReqOpenPowerInd parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ReqOpenPowerInd parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static Parser<ReqOpenPowerInd> parser() {
			return PARSER;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof ReqOpenPowerInd)) {
				return super.equals(obj);
			}
			return getUnknownFields().equals(((ReqOpenPowerInd) obj).getUnknownFields());
		}

		@Override
		public ReqOpenPowerInd getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

		@Override
		public Parser<ReqOpenPowerInd> getParserForType() {
			return PARSER;
		}

		@Override
		public int getSerializedSize() {
			int size = this.memoizedSize;
			if (size != -1) {
				return size;
			}
			int size2 = 0 + getUnknownFields().getSerializedSize();
			this.memoizedSize = size2;
			return size2;
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		@Override
		public int hashCode() {
			int i = this.memoizedHashCode;
			if (i != 0) {
				return i;
			}
			int hash = ((779 + getDescriptor().hashCode()) * 29) + getUnknownFields().hashCode();
			this.memoizedHashCode = hash;
			return hash;
		}

		@Override
		public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
			return RGBProto.internal_static_ReqOpenPowerInd_fieldAccessorTable.ensureFieldAccessorsInitialized(ReqOpenPowerInd.class, Builder.class);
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
		public Builder newBuilderForType() {
			return newBuilder();
		}

		@Override
		public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
			return new Builder(parent);
		}

		@Override
		public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
			return new ReqOpenPowerInd();
		}

		@Override
		public Builder toBuilder() {
			return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			getUnknownFields().writeTo(output);
		}

		public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ReqOpenPowerIndOrBuilder {
			private Builder() {
			}

			private Builder(GeneratedMessageV3.BuilderParent parent) {
				super(parent);
			}

			public static final Descriptors.Descriptor getDescriptor() {
				return RGBProto.internal_static_ReqOpenPowerInd_descriptor;
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return RGBProto.internal_static_ReqOpenPowerInd_descriptor;
			}

			@Override
			public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
				return RGBProto.internal_static_ReqOpenPowerInd_fieldAccessorTable.ensureFieldAccessorsInitialized(ReqOpenPowerInd.class, Builder.class);
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				extensionRegistry.getClass();
				boolean done = false;
				try {
					while (!done) {
						int tag = input.readTag();
						if (tag == 0 || !super.parseUnknownField(input, extensionRegistry, tag)) {
							done = true;
						}
					}
				} catch (InvalidProtocolBufferException e) {
					throw e.unwrapIOException();
				} finally {
					onChanged();
				}
				return this;
			}

			@Override
			public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.addRepeatedField(field, value);
			}

			@Override
			public ReqOpenPowerInd build() {
				ReqOpenPowerInd result = buildPartial();
				if (result.isInitialized()) {
					return result;
				}
				throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
			}

			@Override
			public ReqOpenPowerInd buildPartial() {
				ReqOpenPowerInd result = new ReqOpenPowerInd(this);
				onBuilt();
				return result;
			}

			@Override
			public Builder clear() {
				super.clear();
				return this;
			}

			@Override
			public Builder clearField(Descriptors.FieldDescriptor field) {
				return (Builder) super.clearField(field);
			}

			@Override
			public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
				return (Builder) super.clearOneof(oneof);
			}

			@Override
			public Builder clone() {
				return (Builder) super.clone();
			}

			@Override
			public ReqOpenPowerInd getDefaultInstanceForType() {
				return ReqOpenPowerInd.getDefaultInstance();
			}

			@Override
			public Builder mergeFrom(Message other) {
				if (other instanceof ReqOpenPowerInd) {
					return mergeFrom((ReqOpenPowerInd) other);
				}
				super.mergeFrom(other);
				return this;
			}

			public Builder mergeFrom(ReqOpenPowerInd other) {
				if (other == ReqOpenPowerInd.getDefaultInstance()) {
					return this;
				}
				mergeUnknownFields(other.getUnknownFields());
				onChanged();
				return this;
			}

			@Override
			public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
				return (Builder) super.mergeUnknownFields(unknownFields);
			}

			@Override
			public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
				return (Builder) super.setUnknownFields(unknownFields);
			}

			@Override
			public Builder setField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.setField(field, value);
			}

			@Override
			public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
				return (Builder) super.setRepeatedField(field, index, value);
			}
		}
	}

	public interface ReqOpenPowerIndOrBuilder extends MessageOrBuilder {
	}

	public static final class ReqClosePowerInd extends GeneratedMessageV3 implements ReqClosePowerIndOrBuilder {
		private static final ReqClosePowerInd DEFAULT_INSTANCE = new ReqClosePowerInd();
		private static final Parser<ReqClosePowerInd> PARSER = new AbstractParser<ReqClosePowerInd>() {

			@Override
			public ReqClosePowerInd parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				Builder builder = ReqClosePowerInd.newBuilder();
				try {
					builder.mergeFrom(input, extensionRegistry);
					return builder.buildPartial();
				} catch (InvalidProtocolBufferException e) {
					throw e.setUnfinishedMessage(builder.buildPartial());
				} catch (UninitializedMessageException e2) {
					throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
				} catch (IOException e3) {
					throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
				}
			}
		};
		private static final long serialVersionUID = 0;
		private byte memoizedIsInitialized = -1;

		private ReqClosePowerInd(GeneratedMessageV3.Builder<?> builder) {
			super(builder);
		}

		private ReqClosePowerInd() {
		}

		public static ReqClosePowerInd getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return RGBProto.internal_static_ReqClosePowerInd_descriptor;
		}

		public static Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}

		public static Builder newBuilder(ReqClosePowerInd prototype) {
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		public static ReqClosePowerInd parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
		}

		public static ReqClosePowerInd parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
		}

		public static ReqClosePowerInd parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ReqClosePowerInd parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ReqClosePowerInd parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ReqClosePowerInd parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ReqClosePowerInd parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static ReqClosePowerInd parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public static ReqClosePowerInd parseFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static ReqClosePowerInd parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public static ReqClosePowerInd parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ReqClosePowerInd parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static Parser<ReqClosePowerInd> parser() {
			return PARSER;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof ReqClosePowerInd)) {
				return super.equals(obj);
			}
			return getUnknownFields().equals(((ReqClosePowerInd) obj).getUnknownFields());
		}

		@Override
		public ReqClosePowerInd getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

		@Override
		public Parser<ReqClosePowerInd> getParserForType() {
			return PARSER;
		}

		@Override
		public int getSerializedSize() {
			int size = this.memoizedSize;
			if (size != -1) {
				return size;
			}
			int size2 = 0 + getUnknownFields().getSerializedSize();
			this.memoizedSize = size2;
			return size2;
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		@Override
		public int hashCode() {
			int i = this.memoizedHashCode;
			if (i != 0) {
				return i;
			}
			int hash = ((779 + getDescriptor().hashCode()) * 29) + getUnknownFields().hashCode();
			this.memoizedHashCode = hash;
			return hash;
		}

		@Override
		public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
			return RGBProto.internal_static_ReqClosePowerInd_fieldAccessorTable.ensureFieldAccessorsInitialized(ReqClosePowerInd.class, Builder.class);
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
		public Builder newBuilderForType() {
			return newBuilder();
		}

		@Override
		public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
			return new Builder(parent);
		}

		@Override
		public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
			return new ReqClosePowerInd();
		}

		@Override
		public Builder toBuilder() {
			return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			getUnknownFields().writeTo(output);
		}

		public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ReqClosePowerIndOrBuilder {
			private Builder() {
			}

			private Builder(GeneratedMessageV3.BuilderParent parent) {
				super(parent);
			}

			public static final Descriptors.Descriptor getDescriptor() {
				return RGBProto.internal_static_ReqClosePowerInd_descriptor;
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return RGBProto.internal_static_ReqClosePowerInd_descriptor;
			}

			@Override
			public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
				return RGBProto.internal_static_ReqClosePowerInd_fieldAccessorTable.ensureFieldAccessorsInitialized(ReqClosePowerInd.class, Builder.class);
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				extensionRegistry.getClass();
				boolean done = false;
				try {
					while (!done) {
						int tag = input.readTag();
						if (tag == 0 || !super.parseUnknownField(input, extensionRegistry, tag)) {
							done = true;
						}
					}
				} catch (InvalidProtocolBufferException e) {
					throw e.unwrapIOException();
				} finally {
					onChanged();
				}
				return this;
			}

			@Override
			public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.addRepeatedField(field, value);
			}

			@Override
			public ReqClosePowerInd build() {
				ReqClosePowerInd result = buildPartial();
				if (result.isInitialized()) {
					return result;
				}
				throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
			}

			@Override
			public ReqClosePowerInd buildPartial() {
				ReqClosePowerInd result = new ReqClosePowerInd(this);
				onBuilt();
				return result;
			}

			@Override
			public Builder clear() {
				super.clear();
				return this;
			}

			@Override
			public Builder clearField(Descriptors.FieldDescriptor field) {
				return (Builder) super.clearField(field);
			}

			@Override
			public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
				return (Builder) super.clearOneof(oneof);
			}

			@Override
			public Builder clone() {
				return (Builder) super.clone();
			}

			@Override
			public ReqClosePowerInd getDefaultInstanceForType() {
				return ReqClosePowerInd.getDefaultInstance();
			}

			@Override
			public Builder mergeFrom(Message other) {
				if (other instanceof ReqClosePowerInd) {
					return mergeFrom((ReqClosePowerInd) other);
				}
				super.mergeFrom(other);
				return this;
			}

			public Builder mergeFrom(ReqClosePowerInd other) {
				if (other == ReqClosePowerInd.getDefaultInstance()) {
					return this;
				}
				mergeUnknownFields(other.getUnknownFields());
				onChanged();
				return this;
			}

			@Override
			public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
				return (Builder) super.mergeUnknownFields(unknownFields);
			}

			@Override
			public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
				return (Builder) super.setUnknownFields(unknownFields);
			}

			@Override
			public Builder setField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.setField(field, value);
			}

			@Override
			public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
				return (Builder) super.setRepeatedField(field, index, value);
			}
		}
	}

	public interface ReqClosePowerIndOrBuilder extends MessageOrBuilder {
	}

	public static final class ReqReboot extends GeneratedMessageV3 implements ReqRebootOrBuilder {
		private static final ReqReboot DEFAULT_INSTANCE = new ReqReboot();
		private static final Parser<ReqReboot> PARSER = new AbstractParser<ReqReboot>() {

			@Override
			public ReqReboot parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				Builder builder = ReqReboot.newBuilder();
				try {
					builder.mergeFrom(input, extensionRegistry);
					return builder.buildPartial();
				} catch (InvalidProtocolBufferException e) {
					throw e.setUnfinishedMessage(builder.buildPartial());
				} catch (UninitializedMessageException e2) {
					throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
				} catch (IOException e3) {
					throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
				}
			}
		};
		private static final long serialVersionUID = 0;
		private byte memoizedIsInitialized = -1;

		private ReqReboot(GeneratedMessageV3.Builder<?> builder) {
			super(builder);
		}

		private ReqReboot() {
		}

		public static ReqReboot getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return RGBProto.internal_static_ReqReboot_descriptor;
		}

		public static Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}

		public static Builder newBuilder(ReqReboot prototype) {
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		public static ReqReboot parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
		}

		public static ReqReboot parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
		}

		public static ReqReboot parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ReqReboot parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ReqReboot parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ReqReboot parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static ReqReboot parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static ReqReboot parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public static ReqReboot parseFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static ReqReboot parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public static ReqReboot parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static ReqReboot parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static Parser<ReqReboot> parser() {
			return PARSER;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof ReqReboot)) {
				return super.equals(obj);
			}
			return getUnknownFields().equals(((ReqReboot) obj).getUnknownFields());
		}

		@Override
		public ReqReboot getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

		@Override
		public Parser<ReqReboot> getParserForType() {
			return PARSER;
		}

		@Override
		public int getSerializedSize() {
			int size = this.memoizedSize;
			if (size != -1) {
				return size;
			}
			int size2 = 0 + getUnknownFields().getSerializedSize();
			this.memoizedSize = size2;
			return size2;
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		@Override
		public int hashCode() {
			int i = this.memoizedHashCode;
			if (i != 0) {
				return i;
			}
			int hash = ((779 + getDescriptor().hashCode()) * 29) + getUnknownFields().hashCode();
			this.memoizedHashCode = hash;
			return hash;
		}

		@Override
		public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
			return RGBProto.internal_static_ReqReboot_fieldAccessorTable.ensureFieldAccessorsInitialized(ReqReboot.class, Builder.class);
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
		public Builder newBuilderForType() {
			return newBuilder();
		}

		@Override
		public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
			return new Builder(parent);
		}

		@Override
		public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
			return new ReqReboot();
		}

		@Override
		public Builder toBuilder() {
			return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			getUnknownFields().writeTo(output);
		}

		public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ReqRebootOrBuilder {
			private Builder() {
			}

			private Builder(GeneratedMessageV3.BuilderParent parent) {
				super(parent);
			}

			public static final Descriptors.Descriptor getDescriptor() {
				return RGBProto.internal_static_ReqReboot_descriptor;
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return RGBProto.internal_static_ReqReboot_descriptor;
			}

			@Override
			public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
				return RGBProto.internal_static_ReqReboot_fieldAccessorTable.ensureFieldAccessorsInitialized(ReqReboot.class, Builder.class);
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				extensionRegistry.getClass();
				boolean done = false;
				try {
					while (!done) {
						int tag = input.readTag();
						if (tag == 0 || !super.parseUnknownField(input, extensionRegistry, tag)) {
							done = true;
						}
					}
				} catch (InvalidProtocolBufferException e) {
					throw e.unwrapIOException();
				} finally {
					onChanged();
				}
				return this;
			}

			@Override
			public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.addRepeatedField(field, value);
			}

			@Override
			public ReqReboot build() {
				ReqReboot result = buildPartial();
				if (result.isInitialized()) {
					return result;
				}
				throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
			}

			@Override
			public ReqReboot buildPartial() {
				ReqReboot result = new ReqReboot(this);
				onBuilt();
				return result;
			}

			@Override
			public Builder clear() {
				super.clear();
				return this;
			}

			@Override
			public Builder clearField(Descriptors.FieldDescriptor field) {
				return (Builder) super.clearField(field);
			}

			@Override
			public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
				return (Builder) super.clearOneof(oneof);
			}

			@Override
			public Builder clone() {
				return (Builder) super.clone();
			}

			@Override
			public ReqReboot getDefaultInstanceForType() {
				return ReqReboot.getDefaultInstance();
			}

			@Override
			public Builder mergeFrom(Message other) {
				if (other instanceof ReqReboot) {
					return mergeFrom((ReqReboot) other);
				}
				super.mergeFrom(other);
				return this;
			}

			public Builder mergeFrom(ReqReboot other) {
				if (other == ReqReboot.getDefaultInstance()) {
					return this;
				}
				mergeUnknownFields(other.getUnknownFields());
				onChanged();
				return this;
			}

			@Override
			public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
				return (Builder) super.mergeUnknownFields(unknownFields);
			}

			@Override
			public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
				return (Builder) super.setUnknownFields(unknownFields);
			}

			@Override
			public Builder setField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.setField(field, value);
			}

			@Override
			public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
				return (Builder) super.setRepeatedField(field, index, value);
			}
		}
	}

	public interface ReqRebootOrBuilder extends MessageOrBuilder {
	}
}
