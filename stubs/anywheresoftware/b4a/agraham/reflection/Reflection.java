// Stand-in for agraham's Reflection library: reads fields and calls methods of Target by name through
// java.lang.reflect.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

/**
 * Looks up a field or method by name on Target's class and then its superclasses, opening private
 * members, and rethrows the cause of a failed invoke instead of its wrapper.
 */
public class Reflection {
	public Object Target;

	/** The BA that holds the activity's root view: ba itself when it has one, else its process BA. */
	public BA GetActivityBA(BA ba) {
		if (ba.vg == null && ba.processBA != null && ba.processBA.vg != null)
			return ba.processBA;
		return ba;
	}

	public Object GetField(String field) throws Exception {
		for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(field);
				f.setAccessible(true);
				return f.get(Target);
			} catch (NoSuchFieldException e) {
				// try the superclass
			}
		}
		throw new NoSuchFieldException(field);
	}

	public Object RunMethod(String method) throws Exception {
		return RunMethod4(method, new Object[0], new String[0]);
	}

	public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
		Class<?>[] cls = new Class<?>[types.length];
		for (int i = 0; i < types.length; i++)
			cls[i] = classFor(types[i]);
		Method m = null;
		for (Class<?> c = Target.getClass(); c != null && m == null; c = c.getSuperclass()) {
			try {
				m = c.getDeclaredMethod(method, cls);
			} catch (NoSuchMethodException e) {
				// try the superclass
			}
		}
		if (m == null)
			m = Target.getClass().getMethod(method, cls);
		m.setAccessible(true);
		try {
			return m.invoke(Target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	private static Class<?> classFor(String name) throws ClassNotFoundException {
		switch (name) {
		case "int": return int.class;
		case "long": return long.class;
		case "float": return float.class;
		case "double": return double.class;
		case "boolean": return boolean.class;
		case "byte": return byte.class;
		case "short": return short.class;
		case "char": return char.class;
		default: return Class.forName(name);
		}
	}
}
