// Stand-in for Wire's AndroidMessage (Wire is not used here): a proto message that is also an
// Android Parcelable, parcelled as its wire form.
package com.squareup.wire

import android.os.Parcel
import android.os.Parcelable
import okio.ByteString

/**
 * A [Message] that writes itself to a [Parcel] as its encoded bytes; [newCreator] reads it back
 * through the same adapter.
 */
abstract class AndroidMessage<M : Message<M, B>, B : Message.Builder<M, B>> protected constructor(
  adapter: ProtoAdapter<M>,
  unknownFields: ByteString,
) : Message<M, B>(adapter, unknownFields), Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    @Suppress("UNCHECKED_CAST")
    dest.writeByteArray(adapter.encode(this as M))
  }

  override fun describeContents(): Int = 0

  companion object {
    /** A creator that decodes parcelled messages with [adapter]. */
    @JvmStatic
    fun <E> newCreator(adapter: ProtoAdapter<E>): Parcelable.Creator<E> =
      object : Parcelable.Creator<E> {
        override fun createFromParcel(source: Parcel): E = adapter.decode(source.createByteArray()!!)

        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<E?> =
          java.lang.reflect.Array.newInstance(adapter.type!!.java, size) as Array<E?>
      }
  }
}
