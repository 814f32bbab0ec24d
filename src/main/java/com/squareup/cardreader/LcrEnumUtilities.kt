package com.squareup.cardreader

import com.squareup.cardreader.lcr.CrCardreaderType
import com.squareup.cardreader.lcr.CrCardreaderType.CR_CARDREADER_READER_TYPE_ECR
import com.squareup.cardreader.lcr.CrCardreaderType.CR_CARDREADER_READER_TYPE_R12
import com.squareup.cardreader.lcr.CrCardreaderType.CR_CARDREADER_READER_TYPE_R6
import com.squareup.cardreader.lcr.CrCardreaderType.CR_CARDREADER_READER_TYPE_T2
import com.squareup.cardreader.lcr.CrCardreaderType.CR_CARDREADER_READER_TYPE_UNKNOWN
import com.squareup.cardreader.lcr.CrCardreaderType.CR_CARDREADER_READER_TYPE_X2

/** Converts between the reader core's codes and the app's enums. */
object LcrEnumUtilities {
  /** The reader core's type for the code a reader reports. */
  fun asLcrReaderType(readerType: Int): CrCardreaderType = CrCardreaderType.swigToEnum(readerType)

  /** The app's type for a reader core type; a reader that reports no known type is an R12. */
  fun toPosEnum(readerType: CrCardreaderType): CardreaderType = when (readerType) {
    CR_CARDREADER_READER_TYPE_R6 -> CardreaderType.R6
    CR_CARDREADER_READER_TYPE_R12, CR_CARDREADER_READER_TYPE_UNKNOWN -> CardreaderType.R12
    CR_CARDREADER_READER_TYPE_T2 -> CardreaderType.T2
    CR_CARDREADER_READER_TYPE_X2 -> CardreaderType.X2
    CR_CARDREADER_READER_TYPE_ECR -> CardreaderType.ECR
  }
}
