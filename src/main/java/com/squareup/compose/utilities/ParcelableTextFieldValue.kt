/*
 * Carries a Compose TextFieldValue's text, selection and composition through a Parcel so it can be
 * saved and restored. The companion Parceler writes five fields in a fixed order, and create reads
 * them back in that same order, so the two must change together. The secondary constructor copies
 * from a TextFieldValue, and toTextFieldValue converts back.
 */
package com.squareup.compose.utilities

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
data class ParcelableTextFieldValue private constructor(
  val text: String = "",
  val selection: TextRange = TextRange.Zero,
  val composition: TextRange? = null
) : Parcelable {

  constructor(textFieldValue: TextFieldValue) : this(
    text = textFieldValue.text,
    selection = textFieldValue.selection,
    composition = textFieldValue.composition
  )

  companion object : Parceler<ParcelableTextFieldValue> {
    override fun ParcelableTextFieldValue.write(
      parcel: Parcel,
      flags: Int
    ): Unit = with(parcel) {
      writeString(text)
      writeInt(selection.start)
      writeInt(selection.end)
      // A null composition is written as -1 for both ends; create maps a -1 at either end back to
      // null.
      writeInt(composition?.start ?: -1)
      writeInt(composition?.end ?: -1)
    }

    override fun create(parcel: Parcel): ParcelableTextFieldValue = with(parcel) {
      // A null string read back becomes empty text.
      val text = readString() ?: ""

      val selectionStart = readInt()
      val selectionEnd = readInt()
      val selection = TextRange(selectionStart, selectionEnd)

      val compositionStart = readInt()
      val compositionEnd = readInt()
      val composition =
        if (compositionStart != -1 && compositionEnd != -1) {
          TextRange(compositionStart, compositionEnd)
        } else {
          null
        }

      return@with ParcelableTextFieldValue(
        text = text,
        selection = selection,
        composition = composition
      )
    }
  }

  fun toTextFieldValue() = TextFieldValue(
    text = text,
    selection = selection,
    composition = composition,
  )
}
