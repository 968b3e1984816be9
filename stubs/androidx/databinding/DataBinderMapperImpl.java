// Stands in for androidx.databinding.DataBinderMapperImpl, the class the data-binding compiler
// generates for each app: DataBindingUtil loads it by name, and it merges the app's own mapper
// (com.vallavel.alliance.core.DataBinderMapperImpl) with the mappers that one depends on.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.vallavel.alliance.core.DataBinderMapperImpl());
    }
}
