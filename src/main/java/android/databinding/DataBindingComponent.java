package android.databinding;

/**
 * The component the binding classes pass along. Every binding adapter of this app is static, so it
 * declares no getters.
 */
public interface DataBindingComponent {
}
