package camera

// The camera library's types under the names the app's camera code uses.

typealias CameraFrame = com.otaliastudios.cameraview.frame.Frame

typealias CameraListenerAdapter = com.otaliastudios.cameraview.CameraListener

typealias CameraOptions = com.otaliastudios.cameraview.CameraOptions
