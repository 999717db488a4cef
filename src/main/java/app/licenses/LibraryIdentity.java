/*
 * Immutable value pairing a package name with a library name; equality and hashing both cover the
 * two fields, so instances work as map keys or set elements.
 */
package app.licenses;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.Objects;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class LibraryIdentity {
    private final String packageName;
    private final String libraryName;

    public LibraryIdentity(String packageName, String libraryName) {
        this.packageName = packageName;
        this.libraryName = libraryName;
    }

    public String getLibraryName() {
        return this.libraryName;
    }

    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (o == this) {
            return true;
        } else if (!(o instanceof LibraryIdentity)) {
            return false;
        } else {
            LibraryIdentity other = (LibraryIdentity)o;
            // Objects.equals treats two nulls as equal, so identities with a missing field still
            // compare field by field without throwing.
            if (!Objects.equals(this.packageName, other.packageName) || !Objects.equals(this.libraryName, other.libraryName)) {
                result = false;
            }

            return result;
        }
    }

    @Override
    public int hashCode() {
        // Null fields hash to 0; a null package name, for example, leaves only the library name's
        // hash, since 0 * 37 adds nothing.
        return Objects.hashCode(this.packageName) * 37 + Objects.hashCode(this.libraryName);
    }

    @Override
    public String toString() {
        return "[Library name = " + this.getLibraryName() + ", Package name = [ " + this.getPackageName() + " ]";
    }

}
