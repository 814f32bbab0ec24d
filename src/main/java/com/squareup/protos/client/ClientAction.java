package com.squareup.protos.client;

import android.os.Parcelable;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

/**
 * An action the server asks the app to take, such as opening a screen. The app declares none of
 * its fields yet: what a server sends is kept as unknown fields, so it survives re-encoding and
 * parcelling, and two actions are equal when their bytes are.
 */
public final class ClientAction extends AndroidMessage<ClientAction, ClientAction.Builder> {
  public static final ProtoAdapter<ClientAction> ADAPTER = new ProtoAdapter_ClientAction();

  public static final Parcelable.Creator<ClientAction> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public ClientAction() {
    this(ByteString.EMPTY);
  }

  public ClientAction(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ClientAction)) return false;
    ClientAction o = (ClientAction) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    return "ClientAction{}";
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<ClientAction, Builder> {
    public Builder() {
    }

    @Override
    public ClientAction build() {
      return new ClientAction(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ClientAction extends ProtoAdapter<ClientAction> {
    public ProtoAdapter_ClientAction() {
      super(FieldEncoding.LENGTH_DELIMITED, ClientAction.class, "type.googleapis.com/squareup.client.ClientAction", Syntax.PROTO_2, null, "squareup/client/actions.proto");
    }

    @Override
    public int encodedSize(ClientAction value) {
      int result = 0;
      result += value.unknownFields().size();
      return result;
    }

    @Override
    public void encode(ProtoWriter writer, ClientAction value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, ClientAction value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ClientAction decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ClientAction redact(ClientAction value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
