package androidx.databinding;

/**
 * The mapper DataBindingUtil loads (normally written by the data-binding compiler): it hands
 * layout lookups to the app's own mapper, com.zensavel.mobile.DataBinderMapperImpl, loaded by name
 * on the first lookup.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.zensavel.mobile.DataBinderMapperImpl");
    // The trip details screen's layouts, until the app's mapper above is in the build.
    addMapper(new com.zensavel.mobile.databinding.TripsBinderMapper());
    // The confirmation screen's layouts, until the app's mapper above is in the build.
    addMapper(new com.zensavel.mobile.databinding.ConfirmationBinderMapper());
    // The main screen's menu tab, until the app's mapper above is in the build.
    addMapper(new com.zensavel.mobile.databinding.MainBinderMapper());
    // The account screens' layouts (saved cards), until the app's mapper above is in the build.
    addMapper(new com.zensavel.mobile.databinding.AccountBinderMapper());
  }
}
