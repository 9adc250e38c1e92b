// Stands in for com.bumptech.glide.request.transition.Transition (Glide): how a loaded resource is shown; this
// stand-in shows resources at once, so no transition is ever passed.
package com.bumptech.glide.request.transition

interface Transition<R>
