package android.databinding;

/**
 * The app's binding adapters for data binding; its two layouts use none.
 */
public interface DataBindingComponent {
}
