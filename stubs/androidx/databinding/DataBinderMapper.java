// Stand-in for androidx.databinding.DataBinderMapper (databinding-runtime, not served here): the
// base of the generated mappers that turn an inflated layout's root view and layout id into its
// binding. DataBindingUtil asks the app's mapper and the mappers it names as dependencies.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int localId);

    /**
     * Mappers of the libraries this one builds on; asked after this one.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
