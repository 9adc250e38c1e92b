// Stands in for the caldebex SDK's location transformer contract (how the host wants the locations
// found in collected data changed before they leave); the modules here only pass it on.
package caldebex.internal.v1.contract

interface ILocationTransformer
