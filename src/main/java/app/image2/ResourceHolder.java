/*
 * Adapts any non-null object into a Glide Resource whose get() returns that same object. Its size
 * is fixed at 1 whatever the object, recycle releases nothing, and getResourceClass reports the
 * value's runtime class, which may be a subclass of T.
 */
package app.image2;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import java.util.Objects;

public class ResourceHolder<T> implements Resource<T> {

	public final T value;

	public ResourceHolder(@NonNull T value) {
		this.value = Objects.requireNonNull(value);
	}

	@NonNull
	@Override
	public final T get() {
		return value;
	}

	@SuppressWarnings("unchecked")
	@NonNull
	@Override
	public Class<T> getResourceClass() {
		return (Class<T>) value.getClass();
	}

	@Override
	public final int getSize() {
		return 1;
	}

	@Override
	public void recycle() {
		// do nothing
	}

}
