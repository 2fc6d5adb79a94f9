package android.databinding;

// The glue the data binding compiler would generate for the app module: it merges the app's
// mapper with the mappers that one depends on.
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Only the app's own mapper is added, so no dependency module's layouts are merged here.
        addMapper(new com.torlavik.trainsinformation.DataBinderMapperImpl());
    }
}
