// Stand-in for the AppLovin MAX SDK class com.applovin.mediation.MaxSegmentCollection (not served by any registry):
// a list of segments built by its Builder.
package com.applovin.mediation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MaxSegmentCollection {
    private final List<MaxSegment> segments;

    private MaxSegmentCollection(List<MaxSegment> segments) {
        this.segments = Collections.unmodifiableList(new ArrayList<>(segments));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return segments.toString();
    }

    public static class Builder {
        private final List<MaxSegment> segments = new ArrayList<>();

        private Builder() {
        }

        public Builder addSegment(MaxSegment segment) {
            segments.add(segment);
            return this;
        }

        public MaxSegmentCollection build() {
            return new MaxSegmentCollection(segments);
        }
    }
}
