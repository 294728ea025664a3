package app.fenberen.usermanagement.data;

import user.session.UserProtoBuilder;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class UserProto extends GeneratedMessageLite<UserProto, UserProtoBuilder> implements MessageLiteOrBuilder {
    public static final int CONSENTEDTORECORD_FIELD_NUMBER = 6;
    public static final int CREATEDAT_FIELD_NUMBER = 2;
    public static final int CREDITS_FIELD_NUMBER = 4;
    public static final int EMAIL_FIELD_NUMBER = 3;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int ISADMIN_FIELD_NUMBER = 5;
    private static final UserProto DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    private boolean consentedToRecord_;
    private long createdAt_;
    private int credits_;
    private String email_ = "";
    private boolean isAdmin_;
    private String id_ = "";

    static {
        UserProto userProto = new UserProto();
        DEFAULT_INSTANCE = userProto;
        GeneratedMessageLite.registerDefaultInstance(UserProto.class, userProto);
    }

    private UserProto() {
    }

    private void clearConsentedToRecord() {
        this.consentedToRecord_ = false;
    }

    private void clearCreatedAt() {
        this.createdAt_ = 0L;
    }

    private void clearCredits() {
        this.credits_ = 0;
    }

    private void clearEmail() {
        this.email_ = getDefaultInstance().getEmail();
    }

    private void clearId() {
        this.id_ = getDefaultInstance().getId();
    }

    private void clearIsAdmin() {
        this.isAdmin_ = false;
    }

    public static UserProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static UserProtoBuilder newBuilder() {
        return (UserProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static UserProto parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    private void setConsentedToRecord(boolean consentedToRecord) {
        this.consentedToRecord_ = consentedToRecord;
    }

    private void setCreatedAt(long createdAt) {
        this.createdAt_ = createdAt;
    }

    private void setCredits(int credits) {
        this.credits_ = credits;
    }

    private void setEmail(String str) {
        str.getClass();
        this.email_ = str;
    }

    private void setEmailBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.email_ = byteString.toStringUtf8();
    }

    private void setId(String str) {
        str.getClass();
        this.id_ = str;
    }

    private void setIdBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.id_ = byteString.toStringUtf8();
    }

    private void setIsAdmin(boolean isAdmin) {
        this.isAdmin_ = isAdmin;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Cases are the ordinals of MethodToInvoke.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0208\u0002\u0002\u0003\u0208\u0004\u0004\u0005\u0007\u0006\u0007", new Object[]{"id_", "createdAt_", "email_", "credits_", "isAdmin_", "consentedToRecord_"});
            case 3:
                return new UserProto();
            case 4:
                return new UserProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (UserProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<UserProto>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public boolean getConsentedToRecord() {
        return this.consentedToRecord_;
    }

    public long getCreatedAt() {
        return this.createdAt_;
    }

    public int getCredits() {
        return this.credits_;
    }

    public String getEmail() {
        return this.email_;
    }

    public ByteString getEmailBytes() {
        return ByteString.copyFromUtf8(this.email_);
    }

    public String getId() {
        return this.id_;
    }

    public ByteString getIdBytes() {
        return ByteString.copyFromUtf8(this.id_);
    }

    public boolean getIsAdmin() {
        return this.isAdmin_;
    }

    public static UserProtoBuilder newBuilder(UserProto userProto) {
        return (UserProtoBuilder) DEFAULT_INSTANCE.createBuilder(userProto);
    }

    public static UserProto parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static UserProto parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static void setConsentedToRecordOf(UserProto userProto, boolean consentedToRecord) {
        userProto.setConsentedToRecord(consentedToRecord);
    }

    public static void setCreatedAtOf(UserProto userProto, long createdAt) {
        userProto.setCreatedAt(createdAt);
    }

    public static void setCreditsOf(UserProto userProto, int credits) {
        userProto.setCredits(credits);
    }

    public static void setEmailOf(UserProto userProto, String str) {
        userProto.setEmail(str);
    }

    public static void setIdOf(UserProto userProto, String str) {
        userProto.setId(str);
    }

    public static void setIsAdminOf(UserProto userProto, boolean isAdmin) {
        userProto.setIsAdmin(isAdmin);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static UserProto parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static UserProto parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static UserProto parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static UserProto parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static UserProto parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static UserProto parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static UserProto parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static UserProto parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static UserProto parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
    }
}
