// Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates
// per app to hand instance binding adapters to bindings. The app's adapters are all static, so it
// has no members; it only types the component the bindings pass along.
package androidx.databinding;

public interface DataBindingComponent {
}
