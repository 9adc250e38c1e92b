// Stand-in for the Leanplum SDK's com.leanplum.callbacks.VariablesChangedCallback: told when Leanplum's variables were synced.
package com.leanplum.callbacks;

public abstract class VariablesChangedCallback implements Runnable {
    @Override
    public void run() {
        variablesChanged();
    }

    public abstract void variablesChanged();
}
