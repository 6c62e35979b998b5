// Stand-in for a camera library's tag bundle; EMPTY carries no tags.
package impl;

import java.util.Collections;
import java.util.Map;

public final class Tags {
    public static final Tags EMPTY = new Tags(Collections.emptyMap());

    public final Map<String, Object> tags;

    public Tags(Map<String, Object> tags) {
        this.tags = tags;
    }
}
