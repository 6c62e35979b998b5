// Stand-in for a camera library's feature group: a set of features.
package group

data class FeatureGroup(val features: Set<Any?>)
