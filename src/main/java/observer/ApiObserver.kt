package observer

/**
 * Same as [BaseObserver]; the name the upload and feedback calls use.
 */
abstract class ApiObserver<T> : BaseObserver<T>()
