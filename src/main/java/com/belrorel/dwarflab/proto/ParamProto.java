package com.belrorel.dwarflab.proto;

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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

import unnamed.ConstructorMarker;

public final class ParamProto {
  private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u000bparam.proto\u0012\u0005param\"?\n\u000eReqSetExposure\u0012\u0010\n\bparam_id\u0018\u0001 \u0001(\u0004\u0012\f\n\u0004mode\u0018\u0002 \u0001(\u0005\u0012\r\n\u0005value\u0018\u0003 \u0001(\u0005\";\n\nReqSetGain\u0012\u0010\n\bparam_id\u0018\u0001 \u0001(\u0004\u0012\f\n\u0004mode\u0018\u0002 \u0001(\u0005\u0012\r\n\u0005value\u0018\u0003 \u0001(\u0005\"9\n\bReqSetWb\u0012\u0010\n\bparam_id\u0018\u0001 \u0001(\u0004\u0012\f\n\u0004mode\u0018\u0002 \u0001(\u0005\u0012\r\n\u0005value\u0018\u0003 \u0001(\u0005\"8\n\u0015ReqSetGeneralIntParam\u0012\u0010\n\bparam_id\u0018\u0001 \u0001(\u0004\u0012\r\n\u0005value\u0018\u0002 \u0001(\u0005\":\n\u0017ReqSetGeneralFloatParam\u0012\u0010\n\bparam_id\u0018\u0001 \u0001(\u0004\u0012\r\n\u0005value\u0018\u0002 \u0001(\u0002\":\n\u0017ReqSetGeneralBoolParams\u0012\u0010\n\bparam_id\u0018\u0001 \u0001(\u0004\u0012\r\n\u0005value\u0018\u0002 \u0001(\b\"N\n\u000fReqSetAutoParam\u0012\u0013\n\u000bcamera_type\u0018\u0001 \u0001(\u0005\u0012\u0015\n\rshooting_tech\u0018\u0002 \u0001(\u0005\u0012\u000f\n\u0007is_auto\u0018\u0003 \u0001(\b\"\u0087\u0001\n\u000fResSetAutoParam\u0012\u0015\n\rshooting_mode\u0018\u0001 \u0001(\u0005\u0012\u0013\n\u000bcamera_type\u0018\u0002 \u0001(\u0005\u0012\u0015\n\rshooting_tech\u0018\u0003 \u0001(\u0005\u0012\u000f\n\u0007is_auto\u0018\u0004 \u0001(\b\u0012\u0012\n\nupdate_all\u0018\u0005 \u0001(\b\u0012\f\n\u0004code\u0018\u0006 \u0001(\u0005B,\n\u001ecom.convergence.dwarflab.protoB\nParamProtob\u0006proto3"}, new Descriptors.FileDescriptor[0]);
  private static final Descriptors.Descriptor internal_static_param_ReqSetAutoParam_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable internal_static_param_ReqSetAutoParam_fieldAccessorTable;
  private static final Descriptors.Descriptor internal_static_param_ReqSetExposure_descriptor = getDescriptor().getMessageTypes().get(0);
  private static final GeneratedMessageV3.FieldAccessorTable internal_static_param_ReqSetExposure_fieldAccessorTable;
  private static final Descriptors.Descriptor internal_static_param_ReqSetGain_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable internal_static_param_ReqSetGain_fieldAccessorTable;
  private static final Descriptors.Descriptor internal_static_param_ReqSetGeneralBoolParams_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable internal_static_param_ReqSetGeneralBoolParams_fieldAccessorTable;
  private static final Descriptors.Descriptor internal_static_param_ReqSetGeneralFloatParam_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable internal_static_param_ReqSetGeneralFloatParam_fieldAccessorTable;
  private static final Descriptors.Descriptor internal_static_param_ReqSetGeneralIntParam_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable internal_static_param_ReqSetGeneralIntParam_fieldAccessorTable;
  private static final Descriptors.Descriptor internal_static_param_ReqSetWb_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable internal_static_param_ReqSetWb_fieldAccessorTable;
  private static final Descriptors.Descriptor internal_static_param_ResSetAutoParam_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable internal_static_param_ResSetAutoParam_fieldAccessorTable;

  static {
    internal_static_param_ReqSetExposure_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_param_ReqSetExposure_descriptor, new String[]{"ParamId", "Mode", "Value"});
    internal_static_param_ReqSetGain_descriptor = getDescriptor().getMessageTypes().get(1);
    internal_static_param_ReqSetGain_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_param_ReqSetGain_descriptor, new String[]{"ParamId", "Mode", "Value"});
    internal_static_param_ReqSetWb_descriptor = getDescriptor().getMessageTypes().get(2);
    internal_static_param_ReqSetWb_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_param_ReqSetWb_descriptor, new String[]{"ParamId", "Mode", "Value"});
    internal_static_param_ReqSetGeneralIntParam_descriptor = getDescriptor().getMessageTypes().get(3);
    internal_static_param_ReqSetGeneralIntParam_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_param_ReqSetGeneralIntParam_descriptor, new String[]{"ParamId", "Value"});
    internal_static_param_ReqSetGeneralFloatParam_descriptor = getDescriptor().getMessageTypes().get(4);
    internal_static_param_ReqSetGeneralFloatParam_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_param_ReqSetGeneralFloatParam_descriptor, new String[]{"ParamId", "Value"});
    internal_static_param_ReqSetGeneralBoolParams_descriptor = getDescriptor().getMessageTypes().get(5);
    internal_static_param_ReqSetGeneralBoolParams_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_param_ReqSetGeneralBoolParams_descriptor, new String[]{"ParamId", "Value"});
    internal_static_param_ReqSetAutoParam_descriptor = getDescriptor().getMessageTypes().get(6);
    internal_static_param_ReqSetAutoParam_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_param_ReqSetAutoParam_descriptor, new String[]{"CameraType", "ShootingTech", "IsAuto"});
    internal_static_param_ResSetAutoParam_descriptor = getDescriptor().getMessageTypes().get(7);
    internal_static_param_ResSetAutoParam_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_param_ResSetAutoParam_descriptor, new String[]{"ShootingMode", "CameraType", "ShootingTech", "IsAuto", "UpdateAll", "Code"});
  }

  private ParamProto() {
  }

  public static Descriptors.Descriptor getReqSetAutoParamDescriptor() {
    return internal_static_param_ReqSetAutoParam_descriptor;
  }

  public static GeneratedMessageV3.FieldAccessorTable getReqSetAutoParamFieldAccessorTable() {
    return internal_static_param_ReqSetAutoParam_fieldAccessorTable;
  }

  public static Descriptors.Descriptor getReqSetExposureDescriptor() {
    return internal_static_param_ReqSetExposure_descriptor;
  }

  public static GeneratedMessageV3.FieldAccessorTable getReqSetExposureFieldAccessorTable() {
    return internal_static_param_ReqSetExposure_fieldAccessorTable;
  }

  public static Descriptors.Descriptor getReqSetGainDescriptor() {
    return internal_static_param_ReqSetGain_descriptor;
  }

  public static GeneratedMessageV3.FieldAccessorTable getReqSetGainFieldAccessorTable() {
    return internal_static_param_ReqSetGain_fieldAccessorTable;
  }

  public static Descriptors.Descriptor getReqSetGeneralBoolParamsDescriptor() {
    return internal_static_param_ReqSetGeneralBoolParams_descriptor;
  }

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  public static GeneratedMessageV3.FieldAccessorTable getReqSetGeneralBoolParamsFieldAccessorTable() {
    return internal_static_param_ReqSetGeneralBoolParams_fieldAccessorTable;
  }

  public static Descriptors.Descriptor getReqSetGeneralFloatParamDescriptor() {
    return internal_static_param_ReqSetGeneralFloatParam_descriptor;
  }

  public static GeneratedMessageV3.FieldAccessorTable getReqSetGeneralFloatParamFieldAccessorTable() {
    return internal_static_param_ReqSetGeneralFloatParam_fieldAccessorTable;
  }

  public static Descriptors.Descriptor getReqSetGeneralIntParamDescriptor() {
    return internal_static_param_ReqSetGeneralIntParam_descriptor;
  }

  public static GeneratedMessageV3.FieldAccessorTable getReqSetGeneralIntParamFieldAccessorTable() {
    return internal_static_param_ReqSetGeneralIntParam_fieldAccessorTable;
  }

  public static Descriptors.Descriptor getReqSetWbDescriptor() {
    return internal_static_param_ReqSetWb_descriptor;
  }

  public static GeneratedMessageV3.FieldAccessorTable getReqSetWbFieldAccessorTable() {
    return internal_static_param_ReqSetWb_fieldAccessorTable;
  }

  public static Descriptors.Descriptor getResSetAutoParamDescriptor() {
    return internal_static_param_ResSetAutoParam_descriptor;
  }

  public static GeneratedMessageV3.FieldAccessorTable getResSetAutoParamFieldAccessorTable() {
    return internal_static_param_ResSetAutoParam_fieldAccessorTable;
  }

  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite)registry);
  }

  public static final class ReqSetAutoParam extends GeneratedMessageV3 implements ParamProto.ReqSetAutoParamOrBuilder {
    public static final int CAMERA_TYPE_FIELD_NUMBER = 1;
    public static final int IS_AUTO_FIELD_NUMBER = 3;
    public static final int SHOOTING_TECH_FIELD_NUMBER = 2;
    private static final ReqSetAutoParam DEFAULT_INSTANCE = new ReqSetAutoParam();
    private static final Parser<ParamProto.ReqSetAutoParam> PARSER = new AbstractParser<ParamProto.ReqSetAutoParam>() {
      public ParamProto.ReqSetAutoParam parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        ParamProto.ReqSetAutoParam.Builder builder = ParamProto.ReqSetAutoParam.newBuilder();

        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
          throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
        }

        return builder.buildPartial();
      }
    };
    private static final long serialVersionUID = 0L;
    private int cameraType_;
    private boolean isAuto_;
    private int shootingTech_;
    private byte memoizedIsInitialized = -1;

    private ReqSetAutoParam(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    private ReqSetAutoParam() {
    }

    public ReqSetAutoParam(GeneratedMessageV3.Builder builder, ConstructorMarker marker) {
      this(builder);
    }

    public static ParamProto.ReqSetAutoParam parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ParamProto.ReqSetAutoParam parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ParamProto.ReqSetAutoParam parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ParamProto.ReqSetAutoParam parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ParamProto.ReqSetAutoParam parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ParamProto.ReqSetAutoParam parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ParamProto.ReqSetAutoParam parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ParamProto.ReqSetAutoParam parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ParamProto.ReqSetAutoParam parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static ParamProto.ReqSetAutoParam parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ParamProto.ReqSetAutoParam parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ParamProto.ReqSetAutoParam parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ParamProto.ReqSetAutoParam.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static ParamProto.ReqSetAutoParam.Builder newBuilder(ParamProto.ReqSetAutoParam prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static ParamProto.ReqSetAutoParam getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<ParamProto.ReqSetAutoParam> parser() {
      return PARSER;
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return ParamProto.getReqSetAutoParamDescriptor();
    }

    public Parser<ParamProto.ReqSetAutoParam> getParserForType() {
      return PARSER;
    }

    public ParamProto.ReqSetAutoParam getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    public ParamProto.ReqSetAutoParam.Builder newBuilderForType() {
      return newBuilder();
    }

    public ParamProto.ReqSetAutoParam.Builder toBuilder() {
      return this == DEFAULT_INSTANCE?new ParamProto.ReqSetAutoParam.Builder():(new ParamProto.ReqSetAutoParam.Builder()).mergeFrom(this);
    }

    public ParamProto.ReqSetAutoParam.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      return new ParamProto.ReqSetAutoParam.Builder(parent);
    }

    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return ParamProto.getReqSetAutoParamFieldAccessorTable().ensureFieldAccessorsInitialized(ParamProto.ReqSetAutoParam.class, ParamProto.ReqSetAutoParam.Builder.class);
    }

    public int getCameraType() {
      return this.cameraType_;
    }

    public int getShootingTech() {
      return this.shootingTech_;
    }

    public boolean getIsAuto() {
      return this.isAuto_;
    }

    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if(isInitialized == 1) {
        return true;
      } else if(isInitialized == 0) {
        return false;
      } else {
        this.memoizedIsInitialized = 1;
        return true;
      }
    }

    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
      return new ParamProto.ReqSetAutoParam();
    }

    public void writeTo(CodedOutputStream output) throws IOException {
      if(this.cameraType_ != 0) {
        output.writeInt32(1, this.cameraType_);
      }

      if(this.shootingTech_ != 0) {
        output.writeInt32(2, this.shootingTech_);
      }

      if(this.isAuto_) {
        output.writeBool(3, this.isAuto_);
      }

      this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = this.memoizedSize;
      if(size != -1) {
        return size;
      } else {
        size = 0;
        if(this.cameraType_ != 0) {
          size += CodedOutputStream.computeInt32Size(1, this.cameraType_);
        }

        if(this.shootingTech_ != 0) {
          size += CodedOutputStream.computeInt32Size(2, this.shootingTech_);
        }

        if(this.isAuto_) {
          size += CodedOutputStream.computeBoolSize(3, this.isAuto_);
        }

        size += this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
      }
    }

    public boolean equals(Object obj) {
      if(obj == this) {
        return true;
      } else if(!(obj instanceof ParamProto.ReqSetAutoParam)) {
        return super.equals(obj);
      } else {
        ParamProto.ReqSetAutoParam other = (ParamProto.ReqSetAutoParam)obj;
        boolean result = true;
        result = result && this.getCameraType() == other.getCameraType();
        result = result && this.getShootingTech() == other.getShootingTech();
        result = result && this.getIsAuto() == other.getIsAuto();
        result = result && this.unknownFields.equals(other.unknownFields);
        return result;
      }
    }

    public int hashCode() {
      if(this.memoizedHashCode != 0) {
        return this.memoizedHashCode;
      } else {
        int hash = 41;
        hash = 19 * hash + getDescriptor().hashCode();
        hash = 37 * hash + 1;
        hash = 53 * hash + this.getCameraType();
        hash = 37 * hash + 2;
        hash = 53 * hash + this.getShootingTech();
        hash = 37 * hash + 3;
        hash = 53 * hash + Internal.hashBoolean(this.getIsAuto());
        hash = 29 * hash + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
      }
    }

    public static void assignCameraType(ParamProto.ReqSetAutoParam message, int value) {
      message.cameraType_ = value;
    }

    public static void assignIsAuto(ParamProto.ReqSetAutoParam message, boolean value) {
      message.isAuto_ = value;
    }

    public static void assignShootingTech(ParamProto.ReqSetAutoParam message, int value) {
      message.shootingTech_ = value;
    }

    public static final class Builder extends GeneratedMessageV3.Builder<ParamProto.ReqSetAutoParam.Builder> implements ParamProto.ReqSetAutoParamOrBuilder {
      private int cameraType_;
      private boolean isAuto_;
      private int shootingTech_;

      public static final Descriptors.Descriptor getDescriptor() {
        return ParamProto.getReqSetAutoParamDescriptor();
      }

      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return ParamProto.getReqSetAutoParamFieldAccessorTable().ensureFieldAccessorsInitialized(ParamProto.ReqSetAutoParam.class, ParamProto.ReqSetAutoParam.Builder.class);
      }

      private Builder() {
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
      }

      public Builder(ConstructorMarker marker) {
        this();
      }

      public Builder(GeneratedMessageV3.BuilderParent parent, ConstructorMarker marker) {
        this(parent);
      }

      public ParamProto.ReqSetAutoParam.Builder clear() {
        super.clear();
        this.cameraType_ = 0;
        this.shootingTech_ = 0;
        this.isAuto_ = false;
        return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
        return ParamProto.getReqSetAutoParamDescriptor();
      }

      public ParamProto.ReqSetAutoParam getDefaultInstanceForType() {
        return ParamProto.ReqSetAutoParam.getDefaultInstance();
      }

      public ParamProto.ReqSetAutoParam build() {
        ParamProto.ReqSetAutoParam result = this.buildPartial();
        if(!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        } else {
          return result;
        }
      }

      public ParamProto.ReqSetAutoParam buildPartial() {
        ParamProto.ReqSetAutoParam result = new ParamProto.ReqSetAutoParam(this);
        ParamProto.ReqSetAutoParam.assignCameraType(result, this.cameraType_);
        ParamProto.ReqSetAutoParam.assignShootingTech(result, this.shootingTech_);
        ParamProto.ReqSetAutoParam.assignIsAuto(result, this.isAuto_);
        this.onBuilt();
        return result;
      }

      public ParamProto.ReqSetAutoParam.Builder clone() {
        return super.clone();
      }

      public ParamProto.ReqSetAutoParam.Builder setField(Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
      }

      public ParamProto.ReqSetAutoParam.Builder clearField(Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      public ParamProto.ReqSetAutoParam.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      public ParamProto.ReqSetAutoParam.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }

      public ParamProto.ReqSetAutoParam.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
      }

      public final ParamProto.ReqSetAutoParam.Builder setUnknownFields(UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      public final ParamProto.ReqSetAutoParam.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }

      public ParamProto.ReqSetAutoParam.Builder mergeFrom(Message other) {
        if(other instanceof ParamProto.ReqSetAutoParam) {
          return this.mergeFrom((ParamProto.ReqSetAutoParam)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public ParamProto.ReqSetAutoParam.Builder mergeFrom(ParamProto.ReqSetAutoParam other) {
        if(other == ParamProto.ReqSetAutoParam.getDefaultInstance()) {
          return this;
        } else {
          if(other.getCameraType() != 0) {
            this.setCameraType(other.getCameraType());
          }

          if(other.getShootingTech() != 0) {
            this.setShootingTech(other.getShootingTech());
          }

          if(other.getIsAuto()) {
            this.setIsAuto(other.getIsAuto());
          }

          this.mergeUnknownFields(other.unknownFields);
          this.onChanged();
          return this;
        }
      }

      public final boolean isInitialized() {
        return true;
      }

      public ParamProto.ReqSetAutoParam.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        Objects.requireNonNull(extensionRegistry);
        boolean done = false;

        try {
          while(!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8:
                this.cameraType_ = input.readInt32();
                break;
              case 16:
                this.shootingTech_ = input.readInt32();
                break;
              case 24:
                this.isAuto_ = input.readBool();
                break;
              default:
                if(!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true;
                }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw e.unwrapIOException();
        } finally {
          this.onChanged();
        }

        return this;
      }

      public int getCameraType() {
        return this.cameraType_;
      }

      public ParamProto.ReqSetAutoParam.Builder setCameraType(int value) {
        this.cameraType_ = value;
        this.onChanged();
        return this;
      }

      public ParamProto.ReqSetAutoParam.Builder clearCameraType() {
        this.cameraType_ = 0;
        this.onChanged();
        return this;
      }

      public int getShootingTech() {
        return this.shootingTech_;
      }

      public ParamProto.ReqSetAutoParam.Builder setShootingTech(int value) {
        this.shootingTech_ = value;
        this.onChanged();
        return this;
      }

      public ParamProto.ReqSetAutoParam.Builder clearShootingTech() {
        this.shootingTech_ = 0;
        this.onChanged();
        return this;
      }

      public boolean getIsAuto() {
        return this.isAuto_;
      }

      public ParamProto.ReqSetAutoParam.Builder setIsAuto(boolean value) {
        this.isAuto_ = value;
        this.onChanged();
        return this;
      }

      public ParamProto.ReqSetAutoParam.Builder clearIsAuto() {
        this.isAuto_ = false;
        this.onChanged();
        return this;
      }
    }
  }

  public static final class ReqSetGeneralBoolParams extends GeneratedMessageV3 implements ParamProto.ReqSetGeneralBoolParamsOrBuilder {
    public static final int PARAM_ID_FIELD_NUMBER = 1;
    public static final int VALUE_FIELD_NUMBER = 2;
    private static final ReqSetGeneralBoolParams DEFAULT_INSTANCE = new ReqSetGeneralBoolParams();
    private static final Parser<ParamProto.ReqSetGeneralBoolParams> PARSER = new AbstractParser<ParamProto.ReqSetGeneralBoolParams>() {
      public ParamProto.ReqSetGeneralBoolParams parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        ParamProto.ReqSetGeneralBoolParams.Builder builder = ParamProto.ReqSetGeneralBoolParams.newBuilder();

        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
          throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
        }

        return builder.buildPartial();
      }
    };
    private static final long serialVersionUID = 0L;
    private long paramId_;
    private boolean value_;
    private byte memoizedIsInitialized = -1;

    private ReqSetGeneralBoolParams(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    private ReqSetGeneralBoolParams() {
    }

    public ReqSetGeneralBoolParams(GeneratedMessageV3.Builder builder, ConstructorMarker marker) {
      this(builder);
    }

    public static ParamProto.ReqSetGeneralBoolParams parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ParamProto.ReqSetGeneralBoolParams parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ParamProto.ReqSetGeneralBoolParams parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ParamProto.ReqSetGeneralBoolParams parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ParamProto.ReqSetGeneralBoolParams parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ParamProto.ReqSetGeneralBoolParams parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ParamProto.ReqSetGeneralBoolParams parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ParamProto.ReqSetGeneralBoolParams parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ParamProto.ReqSetGeneralBoolParams parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static ParamProto.ReqSetGeneralBoolParams parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ParamProto.ReqSetGeneralBoolParams parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ParamProto.ReqSetGeneralBoolParams parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ParamProto.ReqSetGeneralBoolParams.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static ParamProto.ReqSetGeneralBoolParams.Builder newBuilder(ParamProto.ReqSetGeneralBoolParams prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static ParamProto.ReqSetGeneralBoolParams getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<ParamProto.ReqSetGeneralBoolParams> parser() {
      return PARSER;
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return ParamProto.getReqSetGeneralBoolParamsDescriptor();
    }

    public Parser<ParamProto.ReqSetGeneralBoolParams> getParserForType() {
      return PARSER;
    }

    public ParamProto.ReqSetGeneralBoolParams getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    public ParamProto.ReqSetGeneralBoolParams.Builder newBuilderForType() {
      return newBuilder();
    }

    public ParamProto.ReqSetGeneralBoolParams.Builder toBuilder() {
      return this == DEFAULT_INSTANCE?new ParamProto.ReqSetGeneralBoolParams.Builder():(new ParamProto.ReqSetGeneralBoolParams.Builder()).mergeFrom(this);
    }

    public ParamProto.ReqSetGeneralBoolParams.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      return new ParamProto.ReqSetGeneralBoolParams.Builder(parent);
    }

    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return ParamProto.getReqSetGeneralBoolParamsFieldAccessorTable().ensureFieldAccessorsInitialized(ParamProto.ReqSetGeneralBoolParams.class, ParamProto.ReqSetGeneralBoolParams.Builder.class);
    }

    public long getParamId() {
      return this.paramId_;
    }

    public boolean getValue() {
      return this.value_;
    }

    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if(isInitialized == 1) {
        return true;
      } else if(isInitialized == 0) {
        return false;
      } else {
        this.memoizedIsInitialized = 1;
        return true;
      }
    }

    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
      return new ParamProto.ReqSetGeneralBoolParams();
    }

    public void writeTo(CodedOutputStream output) throws IOException {
      if(this.paramId_ != 0L) {
        output.writeUInt64(1, this.paramId_);
      }

      if(this.value_) {
        output.writeBool(2, this.value_);
      }

      this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = this.memoizedSize;
      if(size != -1) {
        return size;
      } else {
        size = 0;
        if(this.paramId_ != 0L) {
          size += CodedOutputStream.computeUInt64Size(1, this.paramId_);
        }

        if(this.value_) {
          size += CodedOutputStream.computeBoolSize(2, this.value_);
        }

        size += this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
      }
    }

    public boolean equals(Object obj) {
      if(obj == this) {
        return true;
      } else if(!(obj instanceof ParamProto.ReqSetGeneralBoolParams)) {
        return super.equals(obj);
      } else {
        ParamProto.ReqSetGeneralBoolParams other = (ParamProto.ReqSetGeneralBoolParams)obj;
        boolean result = true;
        result = result && this.getParamId() == other.getParamId();
        result = result && this.getValue() == other.getValue();
        result = result && this.unknownFields.equals(other.unknownFields);
        return result;
      }
    }

    public int hashCode() {
      if(this.memoizedHashCode != 0) {
        return this.memoizedHashCode;
      } else {
        int hash = 41;
        hash = 19 * hash + getDescriptor().hashCode();
        hash = 37 * hash + 1;
        hash = 53 * hash + Internal.hashLong(this.getParamId());
        hash = 37 * hash + 2;
        hash = 53 * hash + Internal.hashBoolean(this.getValue());
        hash = 29 * hash + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
      }
    }

    public static void assignParamId(ParamProto.ReqSetGeneralBoolParams message, long value) {
      message.paramId_ = value;
    }

    public static void assignValue(ParamProto.ReqSetGeneralBoolParams message, boolean value) {
      message.value_ = value;
    }

    public static final class Builder extends GeneratedMessageV3.Builder<ParamProto.ReqSetGeneralBoolParams.Builder> implements ParamProto.ReqSetGeneralBoolParamsOrBuilder {
      private long paramId_;
      private boolean value_;

      public static final Descriptors.Descriptor getDescriptor() {
        return ParamProto.getReqSetGeneralBoolParamsDescriptor();
      }

      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return ParamProto.getReqSetGeneralBoolParamsFieldAccessorTable().ensureFieldAccessorsInitialized(ParamProto.ReqSetGeneralBoolParams.class, ParamProto.ReqSetGeneralBoolParams.Builder.class);
      }

      private Builder() {
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
      }

      public Builder(ConstructorMarker marker) {
        this();
      }

      public Builder(GeneratedMessageV3.BuilderParent parent, ConstructorMarker marker) {
        this(parent);
      }

      public ParamProto.ReqSetGeneralBoolParams.Builder clear() {
        super.clear();
        this.paramId_ = 0L;
        this.value_ = false;
        return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
        return ParamProto.getReqSetGeneralBoolParamsDescriptor();
      }

      public ParamProto.ReqSetGeneralBoolParams getDefaultInstanceForType() {
        return ParamProto.ReqSetGeneralBoolParams.getDefaultInstance();
      }

      public ParamProto.ReqSetGeneralBoolParams build() {
        ParamProto.ReqSetGeneralBoolParams result = this.buildPartial();
        if(!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        } else {
          return result;
        }
      }

      public ParamProto.ReqSetGeneralBoolParams buildPartial() {
        ParamProto.ReqSetGeneralBoolParams result = new ParamProto.ReqSetGeneralBoolParams(this);
        ParamProto.ReqSetGeneralBoolParams.assignParamId(result, this.paramId_);
        ParamProto.ReqSetGeneralBoolParams.assignValue(result, this.value_);
        this.onBuilt();
        return result;
      }

      public ParamProto.ReqSetGeneralBoolParams.Builder clone() {
        return super.clone();
      }

      public ParamProto.ReqSetGeneralBoolParams.Builder setField(Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
      }

      public ParamProto.ReqSetGeneralBoolParams.Builder clearField(Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      public ParamProto.ReqSetGeneralBoolParams.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      public ParamProto.ReqSetGeneralBoolParams.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }

      public ParamProto.ReqSetGeneralBoolParams.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
      }

      public final ParamProto.ReqSetGeneralBoolParams.Builder setUnknownFields(UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      public final ParamProto.ReqSetGeneralBoolParams.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }

      public ParamProto.ReqSetGeneralBoolParams.Builder mergeFrom(Message other) {
        if(other instanceof ParamProto.ReqSetGeneralBoolParams) {
          return this.mergeFrom((ParamProto.ReqSetGeneralBoolParams)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public ParamProto.ReqSetGeneralBoolParams.Builder mergeFrom(ParamProto.ReqSetGeneralBoolParams other) {
        if(other == ParamProto.ReqSetGeneralBoolParams.getDefaultInstance()) {
          return this;
        } else {
          if(other.getParamId() != 0L) {
            this.setParamId(other.getParamId());
          }

          if(other.getValue()) {
            this.setValue(other.getValue());
          }

          this.mergeUnknownFields(other.unknownFields);
          this.onChanged();
          return this;
        }
      }

      public final boolean isInitialized() {
        return true;
      }

      public ParamProto.ReqSetGeneralBoolParams.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        Objects.requireNonNull(extensionRegistry);
        boolean done = false;

        try {
          while(!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8:
                this.paramId_ = input.readUInt64();
                break;
              case 16:
                this.value_ = input.readBool();
                break;
              default:
                if(!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true;
                }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw e.unwrapIOException();
        } finally {
          this.onChanged();
        }

        return this;
      }

      public long getParamId() {
        return this.paramId_;
      }

      public ParamProto.ReqSetGeneralBoolParams.Builder setParamId(long value) {
        this.paramId_ = value;
        this.onChanged();
        return this;
      }

      public ParamProto.ReqSetGeneralBoolParams.Builder clearParamId() {
        this.paramId_ = 0L;
        this.onChanged();
        return this;
      }

      public boolean getValue() {
        return this.value_;
      }

      public ParamProto.ReqSetGeneralBoolParams.Builder setValue(boolean value) {
        this.value_ = value;
        this.onChanged();
        return this;
      }

      public ParamProto.ReqSetGeneralBoolParams.Builder clearValue() {
        this.value_ = false;
        this.onChanged();
        return this;
      }
    }
  }

  public static final class ReqSetGeneralFloatParam extends GeneratedMessageV3 implements ParamProto.ReqSetGeneralFloatParamOrBuilder {
    public static final int PARAM_ID_FIELD_NUMBER = 1;
    public static final int VALUE_FIELD_NUMBER = 2;
    private static final ReqSetGeneralFloatParam DEFAULT_INSTANCE = new ReqSetGeneralFloatParam();
    private static final Parser<ParamProto.ReqSetGeneralFloatParam> PARSER = new AbstractParser<ParamProto.ReqSetGeneralFloatParam>() {
      public ParamProto.ReqSetGeneralFloatParam parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        ParamProto.ReqSetGeneralFloatParam.Builder builder = ParamProto.ReqSetGeneralFloatParam.newBuilder();

        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
          throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
        }

        return builder.buildPartial();
      }
    };
    private static final long serialVersionUID = 0L;
    private long paramId_;
    private float value_;
    private byte memoizedIsInitialized = -1;

    private ReqSetGeneralFloatParam(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    private ReqSetGeneralFloatParam() {
    }

    public ReqSetGeneralFloatParam(GeneratedMessageV3.Builder builder, ConstructorMarker marker) {
      this(builder);
    }

    public static ParamProto.ReqSetGeneralFloatParam parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ParamProto.ReqSetGeneralFloatParam parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ParamProto.ReqSetGeneralFloatParam parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ParamProto.ReqSetGeneralFloatParam parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ParamProto.ReqSetGeneralFloatParam parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ParamProto.ReqSetGeneralFloatParam parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ParamProto.ReqSetGeneralFloatParam parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ParamProto.ReqSetGeneralFloatParam parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ParamProto.ReqSetGeneralFloatParam parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static ParamProto.ReqSetGeneralFloatParam parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ParamProto.ReqSetGeneralFloatParam parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ParamProto.ReqSetGeneralFloatParam parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ParamProto.ReqSetGeneralFloatParam.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static ParamProto.ReqSetGeneralFloatParam.Builder newBuilder(ParamProto.ReqSetGeneralFloatParam prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static ParamProto.ReqSetGeneralFloatParam getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<ParamProto.ReqSetGeneralFloatParam> parser() {
      return PARSER;
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return ParamProto.getReqSetGeneralFloatParamDescriptor();
    }

    public Parser<ParamProto.ReqSetGeneralFloatParam> getParserForType() {
      return PARSER;
    }

    public ParamProto.ReqSetGeneralFloatParam getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    public ParamProto.ReqSetGeneralFloatParam.Builder newBuilderForType() {
      return newBuilder();
    }

    public ParamProto.ReqSetGeneralFloatParam.Builder toBuilder() {
      return this == DEFAULT_INSTANCE?new ParamProto.ReqSetGeneralFloatParam.Builder():(new ParamProto.ReqSetGeneralFloatParam.Builder()).mergeFrom(this);
    }

    public ParamProto.ReqSetGeneralFloatParam.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      return new ParamProto.ReqSetGeneralFloatParam.Builder(parent);
    }

    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return ParamProto.getReqSetGeneralFloatParamFieldAccessorTable().ensureFieldAccessorsInitialized(ParamProto.ReqSetGeneralFloatParam.class, ParamProto.ReqSetGeneralFloatParam.Builder.class);
    }

    public long getParamId() {
      return this.paramId_;
    }

    public float getValue() {
      return this.value_;
    }

    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if(isInitialized == 1) {
        return true;
      } else if(isInitialized == 0) {
        return false;
      } else {
        this.memoizedIsInitialized = 1;
        return true;
      }
    }

    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
      return new ParamProto.ReqSetGeneralFloatParam();
    }

    public void writeTo(CodedOutputStream output) throws IOException {
      if(this.paramId_ != 0L) {
        output.writeUInt64(1, this.paramId_);
      }

      if(Float.floatToRawIntBits(this.value_) != 0) {
        output.writeFloat(2, this.value_);
      }

      this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = this.memoizedSize;
      if(size != -1) {
        return size;
      } else {
        size = 0;
        if(this.paramId_ != 0L) {
          size += CodedOutputStream.computeUInt64Size(1, this.paramId_);
        }

        if(Float.floatToRawIntBits(this.value_) != 0) {
          size += CodedOutputStream.computeFloatSize(2, this.value_);
        }

        size += this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
      }
    }

    public boolean equals(Object obj) {
      if(obj == this) {
        return true;
      } else if(!(obj instanceof ParamProto.ReqSetGeneralFloatParam)) {
        return super.equals(obj);
      } else {
        ParamProto.ReqSetGeneralFloatParam other = (ParamProto.ReqSetGeneralFloatParam)obj;
        boolean result = true;
        result = result && this.getParamId() == other.getParamId();
        result = result && Float.floatToIntBits(this.getValue()) == Float.floatToIntBits(other.getValue());
        result = result && this.unknownFields.equals(other.unknownFields);
        return result;
      }
    }

    public int hashCode() {
      if(this.memoizedHashCode != 0) {
        return this.memoizedHashCode;
      } else {
        int hash = 41;
        hash = 19 * hash + getDescriptor().hashCode();
        hash = 37 * hash + 1;
        hash = 53 * hash + Internal.hashLong(this.getParamId());
        hash = 37 * hash + 2;
        hash = 53 * hash + Float.floatToIntBits(this.getValue());
        hash = 29 * hash + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
      }
    }

    public static void assignParamId(ParamProto.ReqSetGeneralFloatParam message, long value) {
      message.paramId_ = value;
    }

    public static void assignValue(ParamProto.ReqSetGeneralFloatParam message, float value) {
      message.value_ = value;
    }

    public static final class Builder extends GeneratedMessageV3.Builder<ParamProto.ReqSetGeneralFloatParam.Builder> implements ParamProto.ReqSetGeneralFloatParamOrBuilder {
      private long paramId_;
      private float value_;

      public static final Descriptors.Descriptor getDescriptor() {
        return ParamProto.getReqSetGeneralFloatParamDescriptor();
      }

      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return ParamProto.getReqSetGeneralFloatParamFieldAccessorTable().ensureFieldAccessorsInitialized(ParamProto.ReqSetGeneralFloatParam.class, ParamProto.ReqSetGeneralFloatParam.Builder.class);
      }

      private Builder() {
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
      }

      public Builder(ConstructorMarker marker) {
        this();
      }

      public Builder(GeneratedMessageV3.BuilderParent parent, ConstructorMarker marker) {
        this(parent);
      }

      public ParamProto.ReqSetGeneralFloatParam.Builder clear() {
        super.clear();
        this.paramId_ = 0L;
        this.value_ = 0.0F;
        return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
        return ParamProto.getReqSetGeneralFloatParamDescriptor();
      }

      public ParamProto.ReqSetGeneralFloatParam getDefaultInstanceForType() {
        return ParamProto.ReqSetGeneralFloatParam.getDefaultInstance();
      }

      public ParamProto.ReqSetGeneralFloatParam build() {
        ParamProto.ReqSetGeneralFloatParam result = this.buildPartial();
        if(!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        } else {
          return result;
        }
      }

      public ParamProto.ReqSetGeneralFloatParam buildPartial() {
        ParamProto.ReqSetGeneralFloatParam result = new ParamProto.ReqSetGeneralFloatParam(this);
        ParamProto.ReqSetGeneralFloatParam.assignParamId(result, this.paramId_);
        ParamProto.ReqSetGeneralFloatParam.assignValue(result, this.value_);
        this.onBuilt();
        return result;
      }

      public ParamProto.ReqSetGeneralFloatParam.Builder clone() {
        return super.clone();
      }

      public ParamProto.ReqSetGeneralFloatParam.Builder setField(Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
      }

      public ParamProto.ReqSetGeneralFloatParam.Builder clearField(Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      public ParamProto.ReqSetGeneralFloatParam.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      public ParamProto.ReqSetGeneralFloatParam.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }

      public ParamProto.ReqSetGeneralFloatParam.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
      }

      public final ParamProto.ReqSetGeneralFloatParam.Builder setUnknownFields(UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      public final ParamProto.ReqSetGeneralFloatParam.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }

      public ParamProto.ReqSetGeneralFloatParam.Builder mergeFrom(Message other) {
        if(other instanceof ParamProto.ReqSetGeneralFloatParam) {
          return this.mergeFrom((ParamProto.ReqSetGeneralFloatParam)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public ParamProto.ReqSetGeneralFloatParam.Builder mergeFrom(ParamProto.ReqSetGeneralFloatParam other) {
        if(other == ParamProto.ReqSetGeneralFloatParam.getDefaultInstance()) {
          return this;
        } else {
          if(other.getParamId() != 0L) {
            this.setParamId(other.getParamId());
          }

          if(other.getValue() != 0.0F) {
            this.setValue(other.getValue());
          }

          this.mergeUnknownFields(other.unknownFields);
          this.onChanged();
          return this;
        }
      }

      public final boolean isInitialized() {
        return true;
      }

      public ParamProto.ReqSetGeneralFloatParam.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        Objects.requireNonNull(extensionRegistry);
        boolean done = false;

        try {
          while(!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8:
                this.paramId_ = input.readUInt64();
                break;
              case 21:
                this.value_ = input.readFloat();
                break;
              default:
                if(!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true;
                }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw e.unwrapIOException();
        } finally {
          this.onChanged();
        }

        return this;
      }

      public long getParamId() {
        return this.paramId_;
      }

      public ParamProto.ReqSetGeneralFloatParam.Builder setParamId(long value) {
        this.paramId_ = value;
        this.onChanged();
        return this;
      }

      public ParamProto.ReqSetGeneralFloatParam.Builder clearParamId() {
        this.paramId_ = 0L;
        this.onChanged();
        return this;
      }

      public float getValue() {
        return this.value_;
      }

      public ParamProto.ReqSetGeneralFloatParam.Builder setValue(float value) {
        this.value_ = value;
        this.onChanged();
        return this;
      }

      public ParamProto.ReqSetGeneralFloatParam.Builder clearValue() {
        this.value_ = 0.0F;
        this.onChanged();
        return this;
      }
    }
  }

  public static final class ReqSetGeneralIntParam extends GeneratedMessageV3 implements ParamProto.ReqSetGeneralIntParamOrBuilder {
    public static final int PARAM_ID_FIELD_NUMBER = 1;
    public static final int VALUE_FIELD_NUMBER = 2;
    private static final ReqSetGeneralIntParam DEFAULT_INSTANCE = new ReqSetGeneralIntParam();
    private static final Parser<ParamProto.ReqSetGeneralIntParam> PARSER = new AbstractParser<ParamProto.ReqSetGeneralIntParam>() {
      public ParamProto.ReqSetGeneralIntParam parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        ParamProto.ReqSetGeneralIntParam.Builder builder = ParamProto.ReqSetGeneralIntParam.newBuilder();

        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
          throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
        }

        return builder.buildPartial();
      }
    };
    private static final long serialVersionUID = 0L;
    private long paramId_;
    private int value_;
    private byte memoizedIsInitialized = -1;

    private ReqSetGeneralIntParam(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    private ReqSetGeneralIntParam() {
    }

    public ReqSetGeneralIntParam(GeneratedMessageV3.Builder builder, ConstructorMarker marker) {
      this(builder);
    }

    public static ParamProto.ReqSetGeneralIntParam parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ParamProto.ReqSetGeneralIntParam parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ParamProto.ReqSetGeneralIntParam parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ParamProto.ReqSetGeneralIntParam parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ParamProto.ReqSetGeneralIntParam parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ParamProto.ReqSetGeneralIntParam parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ParamProto.ReqSetGeneralIntParam parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ParamProto.ReqSetGeneralIntParam parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ParamProto.ReqSetGeneralIntParam parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static ParamProto.ReqSetGeneralIntParam parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ParamProto.ReqSetGeneralIntParam parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ParamProto.ReqSetGeneralIntParam parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ParamProto.ReqSetGeneralIntParam.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static ParamProto.ReqSetGeneralIntParam.Builder newBuilder(ParamProto.ReqSetGeneralIntParam prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static ParamProto.ReqSetGeneralIntParam getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<ParamProto.ReqSetGeneralIntParam> parser() {
      return PARSER;
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return ParamProto.getReqSetGeneralIntParamDescriptor();
    }

    public Parser<ParamProto.ReqSetGeneralIntParam> getParserForType() {
      return PARSER;
    }

    public ParamProto.ReqSetGeneralIntParam getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    public ParamProto.ReqSetGeneralIntParam.Builder newBuilderForType() {
      return newBuilder();
    }

    public ParamProto.ReqSetGeneralIntParam.Builder toBuilder() {
      return this == DEFAULT_INSTANCE?new ParamProto.ReqSetGeneralIntParam.Builder():(new ParamProto.ReqSetGeneralIntParam.Builder()).mergeFrom(this);
    }

    public ParamProto.ReqSetGeneralIntParam.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      return new ParamProto.ReqSetGeneralIntParam.Builder(parent);
    }

    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return ParamProto.getReqSetGeneralIntParamFieldAccessorTable().ensureFieldAccessorsInitialized(ParamProto.ReqSetGeneralIntParam.class, ParamProto.ReqSetGeneralIntParam.Builder.class);
    }

    public long getParamId() {
      return this.paramId_;
    }

    public int getValue() {
      return this.value_;
    }

    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if(isInitialized == 1) {
        return true;
      } else if(isInitialized == 0) {
        return false;
      } else {
        this.memoizedIsInitialized = 1;
        return true;
      }
    }

    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
      return new ParamProto.ReqSetGeneralIntParam();
    }

    public void writeTo(CodedOutputStream output) throws IOException {
      if(this.paramId_ != 0L) {
        output.writeUInt64(1, this.paramId_);
      }

      if(this.value_ != 0) {
        output.writeInt32(2, this.value_);
      }

      this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = this.memoizedSize;
      if(size != -1) {
        return size;
      } else {
        size = 0;
        if(this.paramId_ != 0L) {
          size += CodedOutputStream.computeUInt64Size(1, this.paramId_);
        }

        if(this.value_ != 0) {
          size += CodedOutputStream.computeInt32Size(2, this.value_);
        }

        size += this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
      }
    }

    public boolean equals(Object obj) {
      if(obj == this) {
        return true;
      } else if(!(obj instanceof ParamProto.ReqSetGeneralIntParam)) {
        return super.equals(obj);
      } else {
        ParamProto.ReqSetGeneralIntParam other = (ParamProto.ReqSetGeneralIntParam)obj;
        boolean result = true;
        result = result && this.getParamId() == other.getParamId();
        result = result && this.getValue() == other.getValue();
        result = result && this.unknownFields.equals(other.unknownFields);
        return result;
      }
    }

    public int hashCode() {
      if(this.memoizedHashCode != 0) {
        return this.memoizedHashCode;
      } else {
        int hash = 41;
        hash = 19 * hash + getDescriptor().hashCode();
        hash = 37 * hash + 1;
        hash = 53 * hash + Internal.hashLong(this.getParamId());
        hash = 37 * hash + 2;
        hash = 53 * hash + this.getValue();
        hash = 29 * hash + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
      }
    }

    public static void assignParamId(ParamProto.ReqSetGeneralIntParam message, long value) {
      message.paramId_ = value;
    }

    public static void assignValue(ParamProto.ReqSetGeneralIntParam message, int value) {
      message.value_ = value;
    }

    public static final class Builder extends GeneratedMessageV3.Builder<ParamProto.ReqSetGeneralIntParam.Builder> implements ParamProto.ReqSetGeneralIntParamOrBuilder {
      private long paramId_;
      private int value_;

      public static final Descriptors.Descriptor getDescriptor() {
        return ParamProto.getReqSetGeneralIntParamDescriptor();
      }

      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return ParamProto.getReqSetGeneralIntParamFieldAccessorTable().ensureFieldAccessorsInitialized(ParamProto.ReqSetGeneralIntParam.class, ParamProto.ReqSetGeneralIntParam.Builder.class);
      }

      private Builder() {
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
      }

      public Builder(ConstructorMarker marker) {
        this();
      }

      public Builder(GeneratedMessageV3.BuilderParent parent, ConstructorMarker marker) {
        this(parent);
      }

      public ParamProto.ReqSetGeneralIntParam.Builder clear() {
        super.clear();
        this.paramId_ = 0L;
        this.value_ = 0;
        return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
        return ParamProto.getReqSetGeneralIntParamDescriptor();
      }

      public ParamProto.ReqSetGeneralIntParam getDefaultInstanceForType() {
        return ParamProto.ReqSetGeneralIntParam.getDefaultInstance();
      }

      public ParamProto.ReqSetGeneralIntParam build() {
        ParamProto.ReqSetGeneralIntParam result = this.buildPartial();
        if(!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        } else {
          return result;
        }
      }

      public ParamProto.ReqSetGeneralIntParam buildPartial() {
        ParamProto.ReqSetGeneralIntParam result = new ParamProto.ReqSetGeneralIntParam(this);
        ParamProto.ReqSetGeneralIntParam.assignParamId(result, this.paramId_);
        ParamProto.ReqSetGeneralIntParam.assignValue(result, this.value_);
        this.onBuilt();
        return result;
      }

      public ParamProto.ReqSetGeneralIntParam.Builder clone() {
        return super.clone();
      }

      public ParamProto.ReqSetGeneralIntParam.Builder setField(Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
      }

      public ParamProto.ReqSetGeneralIntParam.Builder clearField(Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      public ParamProto.ReqSetGeneralIntParam.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      public ParamProto.ReqSetGeneralIntParam.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }

      public ParamProto.ReqSetGeneralIntParam.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
      }

      public final ParamProto.ReqSetGeneralIntParam.Builder setUnknownFields(UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      public final ParamProto.ReqSetGeneralIntParam.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }

      public ParamProto.ReqSetGeneralIntParam.Builder mergeFrom(Message other) {
        if(other instanceof ParamProto.ReqSetGeneralIntParam) {
          return this.mergeFrom((ParamProto.ReqSetGeneralIntParam)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public ParamProto.ReqSetGeneralIntParam.Builder mergeFrom(ParamProto.ReqSetGeneralIntParam other) {
        if(other == ParamProto.ReqSetGeneralIntParam.getDefaultInstance()) {
          return this;
        } else {
          if(other.getParamId() != 0L) {
            this.setParamId(other.getParamId());
          }

          if(other.getValue() != 0) {
            this.setValue(other.getValue());
          }

          this.mergeUnknownFields(other.unknownFields);
          this.onChanged();
          return this;
        }
      }

      public final boolean isInitialized() {
        return true;
      }

      public ParamProto.ReqSetGeneralIntParam.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        Objects.requireNonNull(extensionRegistry);
        boolean done = false;

        try {
          while(!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8:
                this.paramId_ = input.readUInt64();
                break;
              case 16:
                this.value_ = input.readInt32();
                break;
              default:
                if(!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true;
                }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw e.unwrapIOException();
        } finally {
          this.onChanged();
        }

        return this;
      }

      public long getParamId() {
        return this.paramId_;
      }

      public ParamProto.ReqSetGeneralIntParam.Builder setParamId(long value) {
        this.paramId_ = value;
        this.onChanged();
        return this;
      }

      public ParamProto.ReqSetGeneralIntParam.Builder clearParamId() {
        this.paramId_ = 0L;
        this.onChanged();
        return this;
      }

      public int getValue() {
        return this.value_;
      }

      public ParamProto.ReqSetGeneralIntParam.Builder setValue(int value) {
        this.value_ = value;
        this.onChanged();
        return this;
      }

      public ParamProto.ReqSetGeneralIntParam.Builder clearValue() {
        this.value_ = 0;
        this.onChanged();
        return this;
      }
    }
  }

  public static final class ReqSetWb extends GeneratedMessageV3 implements ParamProto.ReqSetWbOrBuilder {
    public static final int MODE_FIELD_NUMBER = 2;
    public static final int PARAM_ID_FIELD_NUMBER = 1;
    public static final int VALUE_FIELD_NUMBER = 3;
    private static final ReqSetWb DEFAULT_INSTANCE = new ReqSetWb();
    private static final Parser<ParamProto.ReqSetWb> PARSER = new AbstractParser<ParamProto.ReqSetWb>() {
      public ParamProto.ReqSetWb parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        ParamProto.ReqSetWb.Builder builder = ParamProto.ReqSetWb.newBuilder();

        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
          throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
        }

        return builder.buildPartial();
      }
    };
    private static final long serialVersionUID = 0L;
    private int mode_;
    private long paramId_;
    private int value_;
    private byte memoizedIsInitialized = -1;

    private ReqSetWb(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    private ReqSetWb() {
    }

    public ReqSetWb(GeneratedMessageV3.Builder builder, ConstructorMarker marker) {
      this(builder);
    }

    public static ParamProto.ReqSetWb parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ParamProto.ReqSetWb parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ParamProto.ReqSetWb parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ParamProto.ReqSetWb parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ParamProto.ReqSetWb parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ParamProto.ReqSetWb parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ParamProto.ReqSetWb parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ParamProto.ReqSetWb parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ParamProto.ReqSetWb parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static ParamProto.ReqSetWb parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ParamProto.ReqSetWb parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ParamProto.ReqSetWb parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ParamProto.ReqSetWb.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static ParamProto.ReqSetWb.Builder newBuilder(ParamProto.ReqSetWb prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static ParamProto.ReqSetWb getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<ParamProto.ReqSetWb> parser() {
      return PARSER;
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return ParamProto.getReqSetWbDescriptor();
    }

    public Parser<ParamProto.ReqSetWb> getParserForType() {
      return PARSER;
    }

    public ParamProto.ReqSetWb getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    public ParamProto.ReqSetWb.Builder newBuilderForType() {
      return newBuilder();
    }

    public ParamProto.ReqSetWb.Builder toBuilder() {
      return this == DEFAULT_INSTANCE?new ParamProto.ReqSetWb.Builder():(new ParamProto.ReqSetWb.Builder()).mergeFrom(this);
    }

    public ParamProto.ReqSetWb.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      return new ParamProto.ReqSetWb.Builder(parent);
    }

    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return ParamProto.getReqSetWbFieldAccessorTable().ensureFieldAccessorsInitialized(ParamProto.ReqSetWb.class, ParamProto.ReqSetWb.Builder.class);
    }

    public long getParamId() {
      return this.paramId_;
    }

    public int getMode() {
      return this.mode_;
    }

    public int getValue() {
      return this.value_;
    }

    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if(isInitialized == 1) {
        return true;
      } else if(isInitialized == 0) {
        return false;
      } else {
        this.memoizedIsInitialized = 1;
        return true;
      }
    }

    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
      return new ParamProto.ReqSetWb();
    }

    public void writeTo(CodedOutputStream output) throws IOException {
      if(this.paramId_ != 0L) {
        output.writeUInt64(1, this.paramId_);
      }

      if(this.mode_ != 0) {
        output.writeInt32(2, this.mode_);
      }

      if(this.value_ != 0) {
        output.writeInt32(3, this.value_);
      }

      this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = this.memoizedSize;
      if(size != -1) {
        return size;
      } else {
        size = 0;
        if(this.paramId_ != 0L) {
          size += CodedOutputStream.computeUInt64Size(1, this.paramId_);
        }

        if(this.mode_ != 0) {
          size += CodedOutputStream.computeInt32Size(2, this.mode_);
        }

        if(this.value_ != 0) {
          size += CodedOutputStream.computeInt32Size(3, this.value_);
        }

        size += this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
      }
    }

    public boolean equals(Object obj) {
      if(obj == this) {
        return true;
      } else if(!(obj instanceof ParamProto.ReqSetWb)) {
        return super.equals(obj);
      } else {
        ParamProto.ReqSetWb other = (ParamProto.ReqSetWb)obj;
        boolean result = true;
        result = result && this.getParamId() == other.getParamId();
        result = result && this.getMode() == other.getMode();
        result = result && this.getValue() == other.getValue();
        result = result && this.unknownFields.equals(other.unknownFields);
        return result;
      }
    }

    public int hashCode() {
      if(this.memoizedHashCode != 0) {
        return this.memoizedHashCode;
      } else {
        int hash = 41;
        hash = 19 * hash + getDescriptor().hashCode();
        hash = 37 * hash + 1;
        hash = 53 * hash + Internal.hashLong(this.getParamId());
        hash = 37 * hash + 2;
        hash = 53 * hash + this.getMode();
        hash = 37 * hash + 3;
        hash = 53 * hash + this.getValue();
        hash = 29 * hash + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
      }
    }

    public static void assignMode(ParamProto.ReqSetWb message, int value) {
      message.mode_ = value;
    }

    public static void assignParamId(ParamProto.ReqSetWb message, long value) {
      message.paramId_ = value;
    }

    public static void assignValue(ParamProto.ReqSetWb message, int value) {
      message.value_ = value;
    }

    public static final class Builder extends GeneratedMessageV3.Builder<ParamProto.ReqSetWb.Builder> implements ParamProto.ReqSetWbOrBuilder {
      private long paramId_;
      private int mode_;
      private int value_;

      public static final Descriptors.Descriptor getDescriptor() {
        return ParamProto.getReqSetWbDescriptor();
      }

      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return ParamProto.getReqSetWbFieldAccessorTable().ensureFieldAccessorsInitialized(ParamProto.ReqSetWb.class, ParamProto.ReqSetWb.Builder.class);
      }

      private Builder() {
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
      }

      public Builder(ConstructorMarker marker) {
        this();
      }

      public Builder(GeneratedMessageV3.BuilderParent parent, ConstructorMarker marker) {
        this(parent);
      }

      public ParamProto.ReqSetWb.Builder clear() {
        super.clear();
        this.paramId_ = 0L;
        this.mode_ = 0;
        this.value_ = 0;
        return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
        return ParamProto.getReqSetWbDescriptor();
      }

      public ParamProto.ReqSetWb getDefaultInstanceForType() {
        return ParamProto.ReqSetWb.getDefaultInstance();
      }

      public ParamProto.ReqSetWb build() {
        ParamProto.ReqSetWb result = this.buildPartial();
        if(!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        } else {
          return result;
        }
      }

      public ParamProto.ReqSetWb buildPartial() {
        ParamProto.ReqSetWb result = new ParamProto.ReqSetWb(this);
        ParamProto.ReqSetWb.assignParamId(result, this.paramId_);
        ParamProto.ReqSetWb.assignMode(result, this.mode_);
        ParamProto.ReqSetWb.assignValue(result, this.value_);
        this.onBuilt();
        return result;
      }

      public ParamProto.ReqSetWb.Builder clone() {
        return super.clone();
      }

      public ParamProto.ReqSetWb.Builder setField(Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
      }

      public ParamProto.ReqSetWb.Builder clearField(Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      public ParamProto.ReqSetWb.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      public ParamProto.ReqSetWb.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }

      public ParamProto.ReqSetWb.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
      }

      public final ParamProto.ReqSetWb.Builder setUnknownFields(UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      public final ParamProto.ReqSetWb.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }

      public ParamProto.ReqSetWb.Builder mergeFrom(Message other) {
        if(other instanceof ParamProto.ReqSetWb) {
          return this.mergeFrom((ParamProto.ReqSetWb)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public ParamProto.ReqSetWb.Builder mergeFrom(ParamProto.ReqSetWb other) {
        if(other == ParamProto.ReqSetWb.getDefaultInstance()) {
          return this;
        } else {
          if(other.getParamId() != 0L) {
            this.setParamId(other.getParamId());
          }

          if(other.getMode() != 0) {
            this.setMode(other.getMode());
          }

          if(other.getValue() != 0) {
            this.setValue(other.getValue());
          }

          this.mergeUnknownFields(other.unknownFields);
          this.onChanged();
          return this;
        }
      }

      public final boolean isInitialized() {
        return true;
      }

      public ParamProto.ReqSetWb.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        Objects.requireNonNull(extensionRegistry);
        boolean done = false;

        try {
          while(!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8:
                this.paramId_ = input.readUInt64();
                break;
              case 16:
                this.mode_ = input.readInt32();
                break;
              case 24:
                this.value_ = input.readInt32();
                break;
              default:
                if(!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true;
                }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw e.unwrapIOException();
        } finally {
          this.onChanged();
        }

        return this;
      }

      public long getParamId() {
        return this.paramId_;
      }

      public ParamProto.ReqSetWb.Builder setParamId(long value) {
        this.paramId_ = value;
        this.onChanged();
        return this;
      }

      public ParamProto.ReqSetWb.Builder clearParamId() {
        this.paramId_ = 0L;
        this.onChanged();
        return this;
      }

      public int getMode() {
        return this.mode_;
      }

      public ParamProto.ReqSetWb.Builder setMode(int value) {
        this.mode_ = value;
        this.onChanged();
        return this;
      }

      public ParamProto.ReqSetWb.Builder clearMode() {
        this.mode_ = 0;
        this.onChanged();
        return this;
      }

      public int getValue() {
        return this.value_;
      }

      public ParamProto.ReqSetWb.Builder setValue(int value) {
        this.value_ = value;
        this.onChanged();
        return this;
      }

      public ParamProto.ReqSetWb.Builder clearValue() {
        this.value_ = 0;
        this.onChanged();
        return this;
      }
    }
  }

  public static final class ReqSetGain extends GeneratedMessageV3 implements ParamProto.ReqSetGainOrBuilder {
    public static final int MODE_FIELD_NUMBER = 2;
    public static final int PARAM_ID_FIELD_NUMBER = 1;
    public static final int VALUE_FIELD_NUMBER = 3;
    private static final ReqSetGain DEFAULT_INSTANCE = new ReqSetGain();
    private static final Parser<ParamProto.ReqSetGain> PARSER = new AbstractParser<ParamProto.ReqSetGain>() {
      public ParamProto.ReqSetGain parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        ParamProto.ReqSetGain.Builder builder = ParamProto.ReqSetGain.newBuilder();

        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
          throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
        }

        return builder.buildPartial();
      }
    };
    private static final long serialVersionUID = 0L;
    private int mode_;
    private long paramId_;
    private int value_;
    private byte memoizedIsInitialized = -1;

    private ReqSetGain(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    private ReqSetGain() {
    }

    public ReqSetGain(GeneratedMessageV3.Builder builder, ConstructorMarker marker) {
      this(builder);
    }

    public static ParamProto.ReqSetGain parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ParamProto.ReqSetGain parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ParamProto.ReqSetGain parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ParamProto.ReqSetGain parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ParamProto.ReqSetGain parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ParamProto.ReqSetGain parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ParamProto.ReqSetGain parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ParamProto.ReqSetGain parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ParamProto.ReqSetGain parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static ParamProto.ReqSetGain parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ParamProto.ReqSetGain parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ParamProto.ReqSetGain parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ParamProto.ReqSetGain.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static ParamProto.ReqSetGain.Builder newBuilder(ParamProto.ReqSetGain prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static ParamProto.ReqSetGain getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<ParamProto.ReqSetGain> parser() {
      return PARSER;
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return ParamProto.getReqSetGainDescriptor();
    }

    public Parser<ParamProto.ReqSetGain> getParserForType() {
      return PARSER;
    }

    public ParamProto.ReqSetGain getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    public ParamProto.ReqSetGain.Builder newBuilderForType() {
      return newBuilder();
    }

    public ParamProto.ReqSetGain.Builder toBuilder() {
      return this == DEFAULT_INSTANCE?new ParamProto.ReqSetGain.Builder():(new ParamProto.ReqSetGain.Builder()).mergeFrom(this);
    }

    public ParamProto.ReqSetGain.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      return new ParamProto.ReqSetGain.Builder(parent);
    }

    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return ParamProto.getReqSetGainFieldAccessorTable().ensureFieldAccessorsInitialized(ParamProto.ReqSetGain.class, ParamProto.ReqSetGain.Builder.class);
    }

    public long getParamId() {
      return this.paramId_;
    }

    public int getMode() {
      return this.mode_;
    }

    public int getValue() {
      return this.value_;
    }

    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if(isInitialized == 1) {
        return true;
      } else if(isInitialized == 0) {
        return false;
      } else {
        this.memoizedIsInitialized = 1;
        return true;
      }
    }

    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
      return new ParamProto.ReqSetGain();
    }

    public void writeTo(CodedOutputStream output) throws IOException {
      if(this.paramId_ != 0L) {
        output.writeUInt64(1, this.paramId_);
      }

      if(this.mode_ != 0) {
        output.writeInt32(2, this.mode_);
      }

      if(this.value_ != 0) {
        output.writeInt32(3, this.value_);
      }

      this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = this.memoizedSize;
      if(size != -1) {
        return size;
      } else {
        size = 0;
        if(this.paramId_ != 0L) {
          size += CodedOutputStream.computeUInt64Size(1, this.paramId_);
        }

        if(this.mode_ != 0) {
          size += CodedOutputStream.computeInt32Size(2, this.mode_);
        }

        if(this.value_ != 0) {
          size += CodedOutputStream.computeInt32Size(3, this.value_);
        }

        size += this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
      }
    }

    public boolean equals(Object obj) {
      if(obj == this) {
        return true;
      } else if(!(obj instanceof ParamProto.ReqSetGain)) {
        return super.equals(obj);
      } else {
        ParamProto.ReqSetGain other = (ParamProto.ReqSetGain)obj;
        boolean result = true;
        result = result && this.getParamId() == other.getParamId();
        result = result && this.getMode() == other.getMode();
        result = result && this.getValue() == other.getValue();
        result = result && this.unknownFields.equals(other.unknownFields);
        return result;
      }
    }

    public int hashCode() {
      if(this.memoizedHashCode != 0) {
        return this.memoizedHashCode;
      } else {
        int hash = 41;
        hash = 19 * hash + getDescriptor().hashCode();
        hash = 37 * hash + 1;
        hash = 53 * hash + Internal.hashLong(this.getParamId());
        hash = 37 * hash + 2;
        hash = 53 * hash + this.getMode();
        hash = 37 * hash + 3;
        hash = 53 * hash + this.getValue();
        hash = 29 * hash + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
      }
    }

    public static void assignMode(ParamProto.ReqSetGain message, int value) {
      message.mode_ = value;
    }

    public static void assignParamId(ParamProto.ReqSetGain message, long value) {
      message.paramId_ = value;
    }

    public static void assignValue(ParamProto.ReqSetGain message, int value) {
      message.value_ = value;
    }

    public static final class Builder extends GeneratedMessageV3.Builder<ParamProto.ReqSetGain.Builder> implements ParamProto.ReqSetGainOrBuilder {
      private long paramId_;
      private int mode_;
      private int value_;

      public static final Descriptors.Descriptor getDescriptor() {
        return ParamProto.getReqSetGainDescriptor();
      }

      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return ParamProto.getReqSetGainFieldAccessorTable().ensureFieldAccessorsInitialized(ParamProto.ReqSetGain.class, ParamProto.ReqSetGain.Builder.class);
      }

      private Builder() {
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
      }

      public Builder(ConstructorMarker marker) {
        this();
      }

      public Builder(GeneratedMessageV3.BuilderParent parent, ConstructorMarker marker) {
        this(parent);
      }

      public ParamProto.ReqSetGain.Builder clear() {
        super.clear();
        this.paramId_ = 0L;
        this.mode_ = 0;
        this.value_ = 0;
        return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
        return ParamProto.getReqSetGainDescriptor();
      }

      public ParamProto.ReqSetGain getDefaultInstanceForType() {
        return ParamProto.ReqSetGain.getDefaultInstance();
      }

      public ParamProto.ReqSetGain build() {
        ParamProto.ReqSetGain result = this.buildPartial();
        if(!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        } else {
          return result;
        }
      }

      public ParamProto.ReqSetGain buildPartial() {
        ParamProto.ReqSetGain result = new ParamProto.ReqSetGain(this);
        ParamProto.ReqSetGain.assignParamId(result, this.paramId_);
        ParamProto.ReqSetGain.assignMode(result, this.mode_);
        ParamProto.ReqSetGain.assignValue(result, this.value_);
        this.onBuilt();
        return result;
      }

      public ParamProto.ReqSetGain.Builder clone() {
        return super.clone();
      }

      public ParamProto.ReqSetGain.Builder setField(Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
      }

      public ParamProto.ReqSetGain.Builder clearField(Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      public ParamProto.ReqSetGain.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      public ParamProto.ReqSetGain.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }

      public ParamProto.ReqSetGain.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
      }

      public final ParamProto.ReqSetGain.Builder setUnknownFields(UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      public final ParamProto.ReqSetGain.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }

      public ParamProto.ReqSetGain.Builder mergeFrom(Message other) {
        if(other instanceof ParamProto.ReqSetGain) {
          return this.mergeFrom((ParamProto.ReqSetGain)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public ParamProto.ReqSetGain.Builder mergeFrom(ParamProto.ReqSetGain other) {
        if(other == ParamProto.ReqSetGain.getDefaultInstance()) {
          return this;
        } else {
          if(other.getParamId() != 0L) {
            this.setParamId(other.getParamId());
          }

          if(other.getMode() != 0) {
            this.setMode(other.getMode());
          }

          if(other.getValue() != 0) {
            this.setValue(other.getValue());
          }

          this.mergeUnknownFields(other.unknownFields);
          this.onChanged();
          return this;
        }
      }

      public final boolean isInitialized() {
        return true;
      }

      public ParamProto.ReqSetGain.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        Objects.requireNonNull(extensionRegistry);
        boolean done = false;

        try {
          while(!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8:
                this.paramId_ = input.readUInt64();
                break;
              case 16:
                this.mode_ = input.readInt32();
                break;
              case 24:
                this.value_ = input.readInt32();
                break;
              default:
                if(!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true;
                }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw e.unwrapIOException();
        } finally {
          this.onChanged();
        }

        return this;
      }

      public long getParamId() {
        return this.paramId_;
      }

      public ParamProto.ReqSetGain.Builder setParamId(long value) {
        this.paramId_ = value;
        this.onChanged();
        return this;
      }

      public ParamProto.ReqSetGain.Builder clearParamId() {
        this.paramId_ = 0L;
        this.onChanged();
        return this;
      }

      public int getMode() {
        return this.mode_;
      }

      public ParamProto.ReqSetGain.Builder setMode(int value) {
        this.mode_ = value;
        this.onChanged();
        return this;
      }

      public ParamProto.ReqSetGain.Builder clearMode() {
        this.mode_ = 0;
        this.onChanged();
        return this;
      }

      public int getValue() {
        return this.value_;
      }

      public ParamProto.ReqSetGain.Builder setValue(int value) {
        this.value_ = value;
        this.onChanged();
        return this;
      }

      public ParamProto.ReqSetGain.Builder clearValue() {
        this.value_ = 0;
        this.onChanged();
        return this;
      }
    }
  }

  public static final class ReqSetExposure extends GeneratedMessageV3 implements ParamProto.ReqSetExposureOrBuilder {
    public static final int MODE_FIELD_NUMBER = 2;
    public static final int PARAM_ID_FIELD_NUMBER = 1;
    public static final int VALUE_FIELD_NUMBER = 3;
    private static final ReqSetExposure DEFAULT_INSTANCE = new ReqSetExposure();
    private static final Parser<ParamProto.ReqSetExposure> PARSER = new AbstractParser<ParamProto.ReqSetExposure>() {
      public ParamProto.ReqSetExposure parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        ParamProto.ReqSetExposure.Builder builder = ParamProto.ReqSetExposure.newBuilder();

        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
          throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
        }

        return builder.buildPartial();
      }
    };
    private static final long serialVersionUID = 0L;
    private int mode_;
    private long paramId_;
    private int value_;
    private byte memoizedIsInitialized = -1;

    private ReqSetExposure(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    private ReqSetExposure() {
    }

    public ReqSetExposure(GeneratedMessageV3.Builder builder, ConstructorMarker marker) {
      this(builder);
    }

    public static ParamProto.ReqSetExposure parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ParamProto.ReqSetExposure parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ParamProto.ReqSetExposure parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ParamProto.ReqSetExposure parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ParamProto.ReqSetExposure parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ParamProto.ReqSetExposure parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ParamProto.ReqSetExposure parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ParamProto.ReqSetExposure parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ParamProto.ReqSetExposure parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static ParamProto.ReqSetExposure parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ParamProto.ReqSetExposure parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ParamProto.ReqSetExposure parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ParamProto.ReqSetExposure.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static ParamProto.ReqSetExposure.Builder newBuilder(ParamProto.ReqSetExposure prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static ParamProto.ReqSetExposure getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<ParamProto.ReqSetExposure> parser() {
      return PARSER;
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return ParamProto.getReqSetExposureDescriptor();
    }

    public Parser<ParamProto.ReqSetExposure> getParserForType() {
      return PARSER;
    }

    public ParamProto.ReqSetExposure getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    public ParamProto.ReqSetExposure.Builder newBuilderForType() {
      return newBuilder();
    }

    public ParamProto.ReqSetExposure.Builder toBuilder() {
      return this == DEFAULT_INSTANCE?new ParamProto.ReqSetExposure.Builder():(new ParamProto.ReqSetExposure.Builder()).mergeFrom(this);
    }

    public ParamProto.ReqSetExposure.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      return new ParamProto.ReqSetExposure.Builder(parent);
    }

    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return ParamProto.getReqSetExposureFieldAccessorTable().ensureFieldAccessorsInitialized(ParamProto.ReqSetExposure.class, ParamProto.ReqSetExposure.Builder.class);
    }

    public long getParamId() {
      return this.paramId_;
    }

    public int getMode() {
      return this.mode_;
    }

    public int getValue() {
      return this.value_;
    }

    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if(isInitialized == 1) {
        return true;
      } else if(isInitialized == 0) {
        return false;
      } else {
        this.memoizedIsInitialized = 1;
        return true;
      }
    }

    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
      return new ParamProto.ReqSetExposure();
    }

    public void writeTo(CodedOutputStream output) throws IOException {
      if(this.paramId_ != 0L) {
        output.writeUInt64(1, this.paramId_);
      }

      if(this.mode_ != 0) {
        output.writeInt32(2, this.mode_);
      }

      if(this.value_ != 0) {
        output.writeInt32(3, this.value_);
      }

      this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = this.memoizedSize;
      if(size != -1) {
        return size;
      } else {
        size = 0;
        if(this.paramId_ != 0L) {
          size += CodedOutputStream.computeUInt64Size(1, this.paramId_);
        }

        if(this.mode_ != 0) {
          size += CodedOutputStream.computeInt32Size(2, this.mode_);
        }

        if(this.value_ != 0) {
          size += CodedOutputStream.computeInt32Size(3, this.value_);
        }

        size += this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
      }
    }

    public boolean equals(Object obj) {
      if(obj == this) {
        return true;
      } else if(!(obj instanceof ParamProto.ReqSetExposure)) {
        return super.equals(obj);
      } else {
        ParamProto.ReqSetExposure other = (ParamProto.ReqSetExposure)obj;
        boolean result = true;
        result = result && this.getParamId() == other.getParamId();
        result = result && this.getMode() == other.getMode();
        result = result && this.getValue() == other.getValue();
        result = result && this.unknownFields.equals(other.unknownFields);
        return result;
      }
    }

    public int hashCode() {
      if(this.memoizedHashCode != 0) {
        return this.memoizedHashCode;
      } else {
        int hash = 41;
        hash = 19 * hash + getDescriptor().hashCode();
        hash = 37 * hash + 1;
        hash = 53 * hash + Internal.hashLong(this.getParamId());
        hash = 37 * hash + 2;
        hash = 53 * hash + this.getMode();
        hash = 37 * hash + 3;
        hash = 53 * hash + this.getValue();
        hash = 29 * hash + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
      }
    }

    public static void assignMode(ParamProto.ReqSetExposure message, int value) {
      message.mode_ = value;
    }

    public static void assignParamId(ParamProto.ReqSetExposure message, long value) {
      message.paramId_ = value;
    }

    public static void assignValue(ParamProto.ReqSetExposure message, int value) {
      message.value_ = value;
    }

    public static final class Builder extends GeneratedMessageV3.Builder<ParamProto.ReqSetExposure.Builder> implements ParamProto.ReqSetExposureOrBuilder {
      private long paramId_;
      private int mode_;
      private int value_;

      public static final Descriptors.Descriptor getDescriptor() {
        return ParamProto.getReqSetExposureDescriptor();
      }

      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return ParamProto.getReqSetExposureFieldAccessorTable().ensureFieldAccessorsInitialized(ParamProto.ReqSetExposure.class, ParamProto.ReqSetExposure.Builder.class);
      }

      private Builder() {
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
      }

      public Builder(ConstructorMarker marker) {
        this();
      }

      public Builder(GeneratedMessageV3.BuilderParent parent, ConstructorMarker marker) {
        this(parent);
      }

      public ParamProto.ReqSetExposure.Builder clear() {
        super.clear();
        this.paramId_ = 0L;
        this.mode_ = 0;
        this.value_ = 0;
        return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
        return ParamProto.getReqSetExposureDescriptor();
      }

      public ParamProto.ReqSetExposure getDefaultInstanceForType() {
        return ParamProto.ReqSetExposure.getDefaultInstance();
      }

      public ParamProto.ReqSetExposure build() {
        ParamProto.ReqSetExposure result = this.buildPartial();
        if(!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        } else {
          return result;
        }
      }

      public ParamProto.ReqSetExposure buildPartial() {
        ParamProto.ReqSetExposure result = new ParamProto.ReqSetExposure(this);
        ParamProto.ReqSetExposure.assignParamId(result, this.paramId_);
        ParamProto.ReqSetExposure.assignMode(result, this.mode_);
        ParamProto.ReqSetExposure.assignValue(result, this.value_);
        this.onBuilt();
        return result;
      }

      public ParamProto.ReqSetExposure.Builder clone() {
        return super.clone();
      }

      public ParamProto.ReqSetExposure.Builder setField(Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
      }

      public ParamProto.ReqSetExposure.Builder clearField(Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      public ParamProto.ReqSetExposure.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      public ParamProto.ReqSetExposure.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }

      public ParamProto.ReqSetExposure.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
      }

      public final ParamProto.ReqSetExposure.Builder setUnknownFields(UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      public final ParamProto.ReqSetExposure.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }

      public ParamProto.ReqSetExposure.Builder mergeFrom(Message other) {
        if(other instanceof ParamProto.ReqSetExposure) {
          return this.mergeFrom((ParamProto.ReqSetExposure)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public ParamProto.ReqSetExposure.Builder mergeFrom(ParamProto.ReqSetExposure other) {
        if(other == ParamProto.ReqSetExposure.getDefaultInstance()) {
          return this;
        } else {
          if(other.getParamId() != 0L) {
            this.setParamId(other.getParamId());
          }

          if(other.getMode() != 0) {
            this.setMode(other.getMode());
          }

          if(other.getValue() != 0) {
            this.setValue(other.getValue());
          }

          this.mergeUnknownFields(other.unknownFields);
          this.onChanged();
          return this;
        }
      }

      public final boolean isInitialized() {
        return true;
      }

      public ParamProto.ReqSetExposure.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        Objects.requireNonNull(extensionRegistry);
        boolean done = false;

        try {
          while(!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8:
                this.paramId_ = input.readUInt64();
                break;
              case 16:
                this.mode_ = input.readInt32();
                break;
              case 24:
                this.value_ = input.readInt32();
                break;
              default:
                if(!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true;
                }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw e.unwrapIOException();
        } finally {
          this.onChanged();
        }

        return this;
      }

      public long getParamId() {
        return this.paramId_;
      }

      public ParamProto.ReqSetExposure.Builder setParamId(long value) {
        this.paramId_ = value;
        this.onChanged();
        return this;
      }

      public ParamProto.ReqSetExposure.Builder clearParamId() {
        this.paramId_ = 0L;
        this.onChanged();
        return this;
      }

      public int getMode() {
        return this.mode_;
      }

      public ParamProto.ReqSetExposure.Builder setMode(int value) {
        this.mode_ = value;
        this.onChanged();
        return this;
      }

      public ParamProto.ReqSetExposure.Builder clearMode() {
        this.mode_ = 0;
        this.onChanged();
        return this;
      }

      public int getValue() {
        return this.value_;
      }

      public ParamProto.ReqSetExposure.Builder setValue(int value) {
        this.value_ = value;
        this.onChanged();
        return this;
      }

      public ParamProto.ReqSetExposure.Builder clearValue() {
        this.value_ = 0;
        this.onChanged();
        return this;
      }
    }
  }

  public static final class ResSetAutoParam extends GeneratedMessageV3 implements ParamProto.ResSetAutoParamOrBuilder {
    public static final int CAMERA_TYPE_FIELD_NUMBER = 2;
    public static final int CODE_FIELD_NUMBER = 6;
    public static final int IS_AUTO_FIELD_NUMBER = 4;
    public static final int SHOOTING_MODE_FIELD_NUMBER = 1;
    public static final int SHOOTING_TECH_FIELD_NUMBER = 3;
    public static final int UPDATE_ALL_FIELD_NUMBER = 5;
    private static final ResSetAutoParam DEFAULT_INSTANCE = new ResSetAutoParam();
    private static final Parser<ParamProto.ResSetAutoParam> PARSER = new AbstractParser<ParamProto.ResSetAutoParam>() {
      public ParamProto.ResSetAutoParam parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        ParamProto.ResSetAutoParam.Builder builder = ParamProto.ResSetAutoParam.newBuilder();

        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
          throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
        }

        return builder.buildPartial();
      }
    };
    private static final long serialVersionUID = 0L;
    private int cameraType_;
    private int code_;
    private boolean isAuto_;
    private int shootingMode_;
    private int shootingTech_;
    private boolean updateAll_;
    private byte memoizedIsInitialized = -1;

    private ResSetAutoParam(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    private ResSetAutoParam() {
    }

    public ResSetAutoParam(GeneratedMessageV3.Builder builder, ConstructorMarker marker) {
      this(builder);
    }

    public static ParamProto.ResSetAutoParam parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ParamProto.ResSetAutoParam parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ParamProto.ResSetAutoParam parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ParamProto.ResSetAutoParam parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ParamProto.ResSetAutoParam parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ParamProto.ResSetAutoParam parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ParamProto.ResSetAutoParam parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ParamProto.ResSetAutoParam parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ParamProto.ResSetAutoParam parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static ParamProto.ResSetAutoParam parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ParamProto.ResSetAutoParam parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ParamProto.ResSetAutoParam parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ParamProto.ResSetAutoParam.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static ParamProto.ResSetAutoParam.Builder newBuilder(ParamProto.ResSetAutoParam prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static ParamProto.ResSetAutoParam getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<ParamProto.ResSetAutoParam> parser() {
      return PARSER;
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return ParamProto.getResSetAutoParamDescriptor();
    }

    public Parser<ParamProto.ResSetAutoParam> getParserForType() {
      return PARSER;
    }

    public ParamProto.ResSetAutoParam getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    public ParamProto.ResSetAutoParam.Builder newBuilderForType() {
      return newBuilder();
    }

    public ParamProto.ResSetAutoParam.Builder toBuilder() {
      return this == DEFAULT_INSTANCE?new ParamProto.ResSetAutoParam.Builder():(new ParamProto.ResSetAutoParam.Builder()).mergeFrom(this);
    }

    public ParamProto.ResSetAutoParam.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      return new ParamProto.ResSetAutoParam.Builder(parent);
    }

    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return ParamProto.getResSetAutoParamFieldAccessorTable().ensureFieldAccessorsInitialized(ParamProto.ResSetAutoParam.class, ParamProto.ResSetAutoParam.Builder.class);
    }

    public int getShootingMode() {
      return this.shootingMode_;
    }

    public int getCameraType() {
      return this.cameraType_;
    }

    public int getShootingTech() {
      return this.shootingTech_;
    }

    public boolean getIsAuto() {
      return this.isAuto_;
    }

    public boolean getUpdateAll() {
      return this.updateAll_;
    }

    public int getCode() {
      return this.code_;
    }

    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if(isInitialized == 1) {
        return true;
      } else if(isInitialized == 0) {
        return false;
      } else {
        this.memoizedIsInitialized = 1;
        return true;
      }
    }

    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
      return new ParamProto.ResSetAutoParam();
    }

    public void writeTo(CodedOutputStream output) throws IOException {
      if(this.shootingMode_ != 0) {
        output.writeInt32(1, this.shootingMode_);
      }

      if(this.cameraType_ != 0) {
        output.writeInt32(2, this.cameraType_);
      }

      if(this.shootingTech_ != 0) {
        output.writeInt32(3, this.shootingTech_);
      }

      if(this.isAuto_) {
        output.writeBool(4, this.isAuto_);
      }

      if(this.updateAll_) {
        output.writeBool(5, this.updateAll_);
      }

      if(this.code_ != 0) {
        output.writeInt32(6, this.code_);
      }

      this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = this.memoizedSize;
      if(size != -1) {
        return size;
      } else {
        size = 0;
        if(this.shootingMode_ != 0) {
          size += CodedOutputStream.computeInt32Size(1, this.shootingMode_);
        }

        if(this.cameraType_ != 0) {
          size += CodedOutputStream.computeInt32Size(2, this.cameraType_);
        }

        if(this.shootingTech_ != 0) {
          size += CodedOutputStream.computeInt32Size(3, this.shootingTech_);
        }

        if(this.isAuto_) {
          size += CodedOutputStream.computeBoolSize(4, this.isAuto_);
        }

        if(this.updateAll_) {
          size += CodedOutputStream.computeBoolSize(5, this.updateAll_);
        }

        if(this.code_ != 0) {
          size += CodedOutputStream.computeInt32Size(6, this.code_);
        }

        size += this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
      }
    }

    public boolean equals(Object obj) {
      if(obj == this) {
        return true;
      } else if(!(obj instanceof ParamProto.ResSetAutoParam)) {
        return super.equals(obj);
      } else {
        ParamProto.ResSetAutoParam other = (ParamProto.ResSetAutoParam)obj;
        boolean result = true;
        result = result && this.getShootingMode() == other.getShootingMode();
        result = result && this.getCameraType() == other.getCameraType();
        result = result && this.getShootingTech() == other.getShootingTech();
        result = result && this.getIsAuto() == other.getIsAuto();
        result = result && this.getUpdateAll() == other.getUpdateAll();
        result = result && this.getCode() == other.getCode();
        result = result && this.unknownFields.equals(other.unknownFields);
        return result;
      }
    }

    public int hashCode() {
      if(this.memoizedHashCode != 0) {
        return this.memoizedHashCode;
      } else {
        int hash = 41;
        hash = 19 * hash + getDescriptor().hashCode();
        hash = 37 * hash + 1;
        hash = 53 * hash + this.getShootingMode();
        hash = 37 * hash + 2;
        hash = 53 * hash + this.getCameraType();
        hash = 37 * hash + 3;
        hash = 53 * hash + this.getShootingTech();
        hash = 37 * hash + 4;
        hash = 53 * hash + Internal.hashBoolean(this.getIsAuto());
        hash = 37 * hash + 5;
        hash = 53 * hash + Internal.hashBoolean(this.getUpdateAll());
        hash = 37 * hash + 6;
        hash = 53 * hash + this.getCode();
        hash = 29 * hash + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
      }
    }

    public static void assignCameraType(ParamProto.ResSetAutoParam message, int value) {
      message.cameraType_ = value;
    }

    public static void assignCode(ParamProto.ResSetAutoParam message, int value) {
      message.code_ = value;
    }

    public static void assignIsAuto(ParamProto.ResSetAutoParam message, boolean value) {
      message.isAuto_ = value;
    }

    public static void assignShootingMode(ParamProto.ResSetAutoParam message, int value) {
      message.shootingMode_ = value;
    }

    public static void assignShootingTech(ParamProto.ResSetAutoParam message, int value) {
      message.shootingTech_ = value;
    }

    public static void assignUpdateAll(ParamProto.ResSetAutoParam message, boolean value) {
      message.updateAll_ = value;
    }

    public static final class Builder extends GeneratedMessageV3.Builder<ParamProto.ResSetAutoParam.Builder> implements ParamProto.ResSetAutoParamOrBuilder {
      private int shootingMode_;
      private int cameraType_;
      private int shootingTech_;
      private boolean isAuto_;
      private boolean updateAll_;
      private int code_;

      public static final Descriptors.Descriptor getDescriptor() {
        return ParamProto.getResSetAutoParamDescriptor();
      }

      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return ParamProto.getResSetAutoParamFieldAccessorTable().ensureFieldAccessorsInitialized(ParamProto.ResSetAutoParam.class, ParamProto.ResSetAutoParam.Builder.class);
      }

      private Builder() {
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
      }

      public Builder(ConstructorMarker marker) {
        this();
      }

      public Builder(GeneratedMessageV3.BuilderParent parent, ConstructorMarker marker) {
        this(parent);
      }

      public ParamProto.ResSetAutoParam.Builder clear() {
        super.clear();
        this.shootingMode_ = 0;
        this.cameraType_ = 0;
        this.shootingTech_ = 0;
        this.isAuto_ = false;
        this.updateAll_ = false;
        this.code_ = 0;
        return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
        return ParamProto.getResSetAutoParamDescriptor();
      }

      public ParamProto.ResSetAutoParam getDefaultInstanceForType() {
        return ParamProto.ResSetAutoParam.getDefaultInstance();
      }

      public ParamProto.ResSetAutoParam build() {
        ParamProto.ResSetAutoParam result = this.buildPartial();
        if(!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        } else {
          return result;
        }
      }

      public ParamProto.ResSetAutoParam buildPartial() {
        ParamProto.ResSetAutoParam result = new ParamProto.ResSetAutoParam(this);
        ParamProto.ResSetAutoParam.assignShootingMode(result, this.shootingMode_);
        ParamProto.ResSetAutoParam.assignCameraType(result, this.cameraType_);
        ParamProto.ResSetAutoParam.assignShootingTech(result, this.shootingTech_);
        ParamProto.ResSetAutoParam.assignIsAuto(result, this.isAuto_);
        ParamProto.ResSetAutoParam.assignUpdateAll(result, this.updateAll_);
        ParamProto.ResSetAutoParam.assignCode(result, this.code_);
        this.onBuilt();
        return result;
      }

      public ParamProto.ResSetAutoParam.Builder clone() {
        return super.clone();
      }

      public ParamProto.ResSetAutoParam.Builder setField(Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
      }

      public ParamProto.ResSetAutoParam.Builder clearField(Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      public ParamProto.ResSetAutoParam.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      public ParamProto.ResSetAutoParam.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }

      public ParamProto.ResSetAutoParam.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
      }

      public final ParamProto.ResSetAutoParam.Builder setUnknownFields(UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      public final ParamProto.ResSetAutoParam.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }

      public ParamProto.ResSetAutoParam.Builder mergeFrom(Message other) {
        if(other instanceof ParamProto.ResSetAutoParam) {
          return this.mergeFrom((ParamProto.ResSetAutoParam)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public ParamProto.ResSetAutoParam.Builder mergeFrom(ParamProto.ResSetAutoParam other) {
        if(other == ParamProto.ResSetAutoParam.getDefaultInstance()) {
          return this;
        } else {
          if(other.getShootingMode() != 0) {
            this.setShootingMode(other.getShootingMode());
          }

          if(other.getCameraType() != 0) {
            this.setCameraType(other.getCameraType());
          }

          if(other.getShootingTech() != 0) {
            this.setShootingTech(other.getShootingTech());
          }

          if(other.getIsAuto()) {
            this.setIsAuto(other.getIsAuto());
          }

          if(other.getUpdateAll()) {
            this.setUpdateAll(other.getUpdateAll());
          }

          if(other.getCode() != 0) {
            this.setCode(other.getCode());
          }

          this.mergeUnknownFields(other.unknownFields);
          this.onChanged();
          return this;
        }
      }

      public final boolean isInitialized() {
        return true;
      }

      public ParamProto.ResSetAutoParam.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        Objects.requireNonNull(extensionRegistry);
        boolean done = false;

        try {
          while(!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8:
                this.shootingMode_ = input.readInt32();
                break;
              case 16:
                this.cameraType_ = input.readInt32();
                break;
              case 24:
                this.shootingTech_ = input.readInt32();
                break;
              case 32:
                this.isAuto_ = input.readBool();
                break;
              case 40:
                this.updateAll_ = input.readBool();
                break;
              case 48:
                this.code_ = input.readInt32();
                break;
              default:
                if(!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true;
                }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw e.unwrapIOException();
        } finally {
          this.onChanged();
        }

        return this;
      }

      public int getShootingMode() {
        return this.shootingMode_;
      }

      public ParamProto.ResSetAutoParam.Builder setShootingMode(int value) {
        this.shootingMode_ = value;
        this.onChanged();
        return this;
      }

      public ParamProto.ResSetAutoParam.Builder clearShootingMode() {
        this.shootingMode_ = 0;
        this.onChanged();
        return this;
      }

      public int getCameraType() {
        return this.cameraType_;
      }

      public ParamProto.ResSetAutoParam.Builder setCameraType(int value) {
        this.cameraType_ = value;
        this.onChanged();
        return this;
      }

      public ParamProto.ResSetAutoParam.Builder clearCameraType() {
        this.cameraType_ = 0;
        this.onChanged();
        return this;
      }

      public int getShootingTech() {
        return this.shootingTech_;
      }

      public ParamProto.ResSetAutoParam.Builder setShootingTech(int value) {
        this.shootingTech_ = value;
        this.onChanged();
        return this;
      }

      public ParamProto.ResSetAutoParam.Builder clearShootingTech() {
        this.shootingTech_ = 0;
        this.onChanged();
        return this;
      }

      public boolean getIsAuto() {
        return this.isAuto_;
      }

      public ParamProto.ResSetAutoParam.Builder setIsAuto(boolean value) {
        this.isAuto_ = value;
        this.onChanged();
        return this;
      }

      public ParamProto.ResSetAutoParam.Builder clearIsAuto() {
        this.isAuto_ = false;
        this.onChanged();
        return this;
      }

      public boolean getUpdateAll() {
        return this.updateAll_;
      }

      public ParamProto.ResSetAutoParam.Builder setUpdateAll(boolean value) {
        this.updateAll_ = value;
        this.onChanged();
        return this;
      }

      public ParamProto.ResSetAutoParam.Builder clearUpdateAll() {
        this.updateAll_ = false;
        this.onChanged();
        return this;
      }

      public int getCode() {
        return this.code_;
      }

      public ParamProto.ResSetAutoParam.Builder setCode(int value) {
        this.code_ = value;
        this.onChanged();
        return this;
      }

      public ParamProto.ResSetAutoParam.Builder clearCode() {
        this.code_ = 0;
        this.onChanged();
        return this;
      }
    }
  }

  public interface ResSetAutoParamOrBuilder extends MessageOrBuilder {
    int getShootingMode();

    int getCameraType();

    int getShootingTech();

    boolean getIsAuto();

    boolean getUpdateAll();

    int getCode();
  }

  public interface ReqSetGainOrBuilder extends MessageOrBuilder {
    long getParamId();

    int getMode();

    int getValue();
  }

  public interface ReqSetGeneralBoolParamsOrBuilder extends MessageOrBuilder {
    long getParamId();

    boolean getValue();
  }

  public interface ReqSetAutoParamOrBuilder extends MessageOrBuilder {
    int getCameraType();

    int getShootingTech();

    boolean getIsAuto();
  }

  public interface ReqSetWbOrBuilder extends MessageOrBuilder {
    long getParamId();

    int getMode();

    int getValue();
  }

  public interface ReqSetGeneralIntParamOrBuilder extends MessageOrBuilder {
    long getParamId();

    int getValue();
  }

  public interface ReqSetExposureOrBuilder extends MessageOrBuilder {
    long getParamId();

    int getMode();

    int getValue();
  }

  public interface ReqSetGeneralFloatParamOrBuilder extends MessageOrBuilder {
    long getParamId();

    float getValue();
  }
}
