/*
 * Merged data-binding mapper; its constructor registers the base component's mapper.
 */
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.teltavia.basecomponet.DataBinderMapperImpl());
  }
}
