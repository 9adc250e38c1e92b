// Stand-in for the Leanplum SDK's com.leanplum.Var: a variable defined with a default, whose value
// is the one Leanplum's last variables sync gave (Leanplum.syncVariables), else the default.
package com.leanplum;

public final class Var<T> {
    private final String name;
    private final T defaultValue;

    private Var(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public static <T> Var<T> define(String name, T defaultValue) {
        return new Var<>(name, defaultValue);
    }

    public String name() {
        return name;
    }

    public T defaultValue() {
        return defaultValue;
    }

    /** The synced value; one of another type than the default's is not taken. */
    @SuppressWarnings("unchecked")
    public T value() {
        Object synced = Leanplum.variableValue(name);
        if (synced == null || (defaultValue != null && !defaultValue.getClass().isInstance(synced)
                && !(defaultValue instanceof java.util.Map && synced instanceof java.util.Map))) {
            return defaultValue;
        }
        return (T) synced;
    }
}
