package androidx.databinding;

/**
 * The mapper DataBindingUtil starts from: the app's own mapper, as a data-binding build generates it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Only the app's mapper is added here; the mappers it depends on come from its
   * collectDependencies.
   */
  DataBinderMapperImpl() {
    addMapper(new esim.me.DataBinderMapperImpl());
  }
}
