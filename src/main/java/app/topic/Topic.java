/*
 * Holds a taxonomy version, a model version and a topic code as an immutable value, so it can
 * serve as a map key or set element. equals, hashCode and toString all read the same three fields,
 * which keeps hashing consistent with equality.
 */
package app.topic;

/**
 * A topic keyed by {@code (TaxonomyVersion, ModelVersion, TopicCode)}.
 *
 * Two Topic values are equal only when the (taxonomy, model, code) triple
 * is identical.
 */
public final class Topic {
    public Topic(long taxonomyVersion, long modelVersion, int topicCode) {
        this.TaxonomyVersion = taxonomyVersion;
        this.ModelVersion = modelVersion;
        this.TopicCode = topicCode;
    }

    public final long TaxonomyVersion;
    public final long ModelVersion;
    public final int TopicCode;

    @Override public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Topic)) return false;
        final Topic otherData = (Topic)other;
        return this.TaxonomyVersion == otherData.TaxonomyVersion
            && this.ModelVersion == otherData.ModelVersion
            && this.TopicCode == otherData.TopicCode;
    }

    /**
     * The fields are folded in order with multiplier 31, starting from 0. Example: Topic(1, 2, 3)
     * gives 1, then 31 * 1 + 2 = 33, then 31 * 33 + 3 = 1026.
     */
    @Override public final int hashCode() {
        int result = 0;
        result = 31 * result + Long.hashCode(this.TaxonomyVersion);
        result = 31 * result + Long.hashCode(this.ModelVersion);
        result = 31 * result + Integer.hashCode(this.TopicCode);
        return result;
    }

    @Override public final String toString() {
        return "Topic { " +
            "TaxonomyVersion=" + TaxonomyVersion + ", " +
            "ModelVersion=" + ModelVersion + ", " +
            "TopicCode=" + TopicCode +
         " }";
    }
}
