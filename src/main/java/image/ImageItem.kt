package image

/** One edit step: the image file shown, and the path its upload got (cached so it is uploaded once). */
class ImageItem(var path: String, var resultPath: String? = null)
