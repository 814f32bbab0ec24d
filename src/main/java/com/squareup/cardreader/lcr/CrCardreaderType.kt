package com.squareup.cardreader.lcr

/** Reader type codes as the reader core reports them ([swigValue]). */
enum class CrCardreaderType(val swigValue: Int) {
  CR_CARDREADER_READER_TYPE_UNKNOWN(0),
  CR_CARDREADER_READER_TYPE_R6(1),
  CR_CARDREADER_READER_TYPE_R12(2),
  CR_CARDREADER_READER_TYPE_T2(3),
  CR_CARDREADER_READER_TYPE_X2(4),
  CR_CARDREADER_READER_TYPE_ECR(5),
  ;

  companion object {
    /** The type of [swigValue]; an unknown code is [CR_CARDREADER_READER_TYPE_UNKNOWN]. */
    fun swigToEnum(swigValue: Int): CrCardreaderType =
      entries.firstOrNull { it.swigValue == swigValue } ?: CR_CARDREADER_READER_TYPE_UNKNOWN
  }
}
