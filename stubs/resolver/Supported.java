// Stand-in for a camera library's resolution result: the supported feature group.
package resolver;

import group.FeatureGroup;

public final class Supported extends ResolveResult {
    public final FeatureGroup group;

    public Supported(FeatureGroup group) {
        this.group = group;
    }
}
