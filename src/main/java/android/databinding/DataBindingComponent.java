package android.databinding;

/**
 * Stands in for the interface that the data-binding build tool generates: this project
 * declares no binding adapters of its own, so it has no members.
 */
public interface DataBindingComponent {
}
