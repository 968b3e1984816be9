// Stands in for androidx.databinding.DataBinderMapperImpl, the app-level mapper the data-binding
// compiler generates for each app: DataBindingUtil loads it by this name, and it hands every layout
// to the module's own mapper (com.vallavel.alliance.core.DataBinderMapperImpl), which chains the rest.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.vallavel.alliance.core.DataBinderMapperImpl());
    }
}
