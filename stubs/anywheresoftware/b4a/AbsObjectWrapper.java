// Stand-in for the B4A runtime's AbsObjectWrapper: base of the wrappers; holds the wrapped object.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> implements ObjectWrapper<T> {
    private T object;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    // Puts o into the wrapper w and returns w (callers cast it back).
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static ObjectWrapper ConvertToWrapper(ObjectWrapper w, Object o) {
        w.setObject(o);
        return w;
    }
}
