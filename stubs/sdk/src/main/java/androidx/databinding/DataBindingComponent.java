// Stand-in for androidx.databinding.DataBindingComponent, the interface that the data binding compiler
// generates (no artifact ships it). The project's @BindingAdapter methods are static, so it has no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
