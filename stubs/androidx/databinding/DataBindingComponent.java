// Stands in for androidx.databinding.DataBindingComponent, the interface the data-binding compiler
// generates for each app. It names one getter per binding-adapter class with instance methods;
// every adapter the project's bindings call is static, so it has none.
package androidx.databinding;

public interface DataBindingComponent {
}
