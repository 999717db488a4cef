package com.lib.bizcommon.func

import android.os.Parcelable
import androidx.annotation.Keep

/** Base of every result content that is saved as a record and handed to a result page. */
@Keep
abstract class ResultContentData : Parcelable
