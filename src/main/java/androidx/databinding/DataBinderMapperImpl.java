package androidx.databinding;

/**
 * The mapper DataBindingUtil loads (normally written by the data-binding compiler): it hands
 * layout lookups to the app's own mapper, com.zensavel.mobile.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zensavel.mobile.DataBinderMapperImpl());
  }
}
