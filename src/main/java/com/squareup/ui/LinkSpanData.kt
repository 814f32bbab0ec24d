package com.squareup.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * Encapsulates the data for a link span: the pattern and the values put into it.
 */
@Parcelize
data class LinkSpanData @JvmOverloads constructor(
  val pattern: PatternData,
  val put: List<PutData> = mutableListOf()
) : Parcelable {
  /**
   * A key and the text value put in for it.
   */
  @Parcelize
  data class PutData(
    val key: String,
    val value: CharSequence
  ) : Parcelable

  /**
   * Encapsulates the string resources and key of a pattern.
   */
  @Parcelize
  data class PatternData(
    @StringRes val patternId: Int,
    val key: String,
    @StringRes val urlId: Int,
    @StringRes val clickableTextId: Int
  ) : Parcelable

  companion object {
    @JvmStatic
    fun deserialize(parcel: Parcel): LinkSpanData {
      // The key is never written as null, so the non-null assertion holds for any parcel made by
      // serialize.
      return LinkSpanData(
          PatternData(
              parcel.readInt(),
              parcel.readString()!!,
              parcel.readInt(),
              parcel.readInt()
          ), mutableListOf<PutData>().apply { parcel.readList(this, PutData::class.java.classLoader) }
      )
    }
  }

  /**
   * Writes fields in the exact order deserialize reads them; changing the order on only one side
   * misreads every later field.
   */
  fun serialize(dest: Parcel) {
    with(dest) {
      writeInt(pattern.patternId)
      writeString(pattern.key)
      writeInt(pattern.urlId)
      writeInt(pattern.clickableTextId)
      writeList(put)
    }
  }
}
