package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil creates. It merges the mappers of the app module and
 * of the libraries it uses; each mapper's collectDependencies adds the rest.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.belrorel.dwarflab.DataBinderMapperImpl());
        addMapper(new com.belrorel.lib_base.DataBinderMapperImpl());
        addMapper(new com.drake.brv.DataBinderMapperImpl());
    }
}
