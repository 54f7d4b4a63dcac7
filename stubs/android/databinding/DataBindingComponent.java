package android.databinding;

/**
 * Stand-in for the data binding runtime's component interface (the runtime is not served). The
 * app's bindings declare no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
