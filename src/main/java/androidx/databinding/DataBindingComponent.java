package androidx.databinding;

/**
 * The data-binding compiler generates this interface for each app, with a getter per binding adapter
 * class that has instance methods. This app's bindings use none, so it declares no getter.
 */
public interface DataBindingComponent {
}
