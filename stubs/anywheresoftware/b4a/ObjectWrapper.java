// Stand-in for the B4A runtime's ObjectWrapper: the common face of wrappers around an Android/Java object.
package anywheresoftware.b4a;

public interface ObjectWrapper<T> {
    T getObject();
    void setObject(T object);
    boolean IsInitialized();
}
