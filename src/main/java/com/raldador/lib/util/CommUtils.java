/*
 * Finds a resource id by name using reflection on the app's generated R class. Each public method
 * fixes the resource type and passes it, with the name, to one shared lookup.
 */
package com.raldador.lib.util;

/** Resource ids by name, through the R class of the app's package. */
public class CommUtils {
    private static int get(String packageName, String type, String name) {
        try {
            // For package "a.b", type "string" and name "x", this loads class a.b.R$string and
            // reads its static int field x. A missing class or field becomes an
            // IllegalArgumentException that keeps the cause.
            return Class.forName(packageName + ".R$" + type).getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no resource " + type + "/" + name, e);
        }
    }

    public static int getResString(String packageName, String name) {
        return get(packageName, "string", name);
    }

    public static int getResArray(String packageName, String name) {
        return get(packageName, "array", name);
    }

    public static int getResId(String packageName, String name) {
        return get(packageName, "id", name);
    }

    public static int getResLayout(String packageName, String name) {
        return get(packageName, "layout", name);
    }

    public static int getResStyles(String packageName, String name) {
        return get(packageName, "style", name);
    }
}
