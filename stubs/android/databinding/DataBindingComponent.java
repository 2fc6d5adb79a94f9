// Stand-in for the data binding library's DataBindingComponent: the app supplies none.
package android.databinding;

public interface DataBindingComponent {
}
