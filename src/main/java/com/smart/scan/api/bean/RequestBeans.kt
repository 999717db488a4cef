package com.smart.scan.api.bean

class RecordTasksRequestData(val taskIds: List<String>)

/** Watermark removal of an uploaded image ([sourcePath]) under an uploaded mask ([maskPath]). */
class ImageRemoveWatermarkRequestData(val maskPath: String?, val type: String?, val sourcePath: String?)

class FeatureAuthRequestData(val from: String?, val featureCode: String?, val packageName: String?)

/** [wlbInfo]: the statistics header of this device, as JSON. */
class BeInvitedTaskProgressRequestData(val wlbInfo: String)
