// Stand-in for androidx.databinding.DataBindingComponent of the AndroidX DataBinding runtime (not served by any
// registry): the component handed to generated bindings; no binding adapters are declared here, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
