package androidx.databinding;

/**
 * The data-binding component of this app (normally written by the data-binding compiler). The
 * app declares no instance binding adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
