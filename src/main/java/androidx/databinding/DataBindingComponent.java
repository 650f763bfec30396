package androidx.databinding;

/**
 * The component that supplies instance binding adapters, as a data-binding build generates it; this
 * app's binding adapters (BindingAdapters) are all static, so it has no members.
 */
public interface DataBindingComponent {
}
