package androidx.databinding;

/**
 * The app-level mapper that databinding-runtime's DataBindingUtil loads by this name. It hands every
 * lookup on to the app's own mapper, which brings in the mappers it depends on
 * (collectDependencies: the base adapters).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new ch.privirix.threesixty.app.DataBinderMapperImpl());
    }
}
