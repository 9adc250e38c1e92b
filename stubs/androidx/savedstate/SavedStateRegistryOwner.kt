// Stands in for androidx.savedstate.SavedStateRegistryOwner (androidx.savedstate): a lifecycle owner whose state
// is saved; here the saved state is the owner's Bundle of defaults.
package androidx.savedstate

import androidx.lifecycle.LifecycleOwner

interface SavedStateRegistryOwner : LifecycleOwner
