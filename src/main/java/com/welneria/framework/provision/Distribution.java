/*
 * Immutable pair of an artifact file name and its archive format. AutoProvisioner puts the name
 * into the download URL and the temp file prefix, and picks the extractor by the format.
 */
package com.welneria.framework.provision;

public class Distribution {

    public enum MediaType {
        ZIP, TGZ
    }

    private final String artifactName;
    private final MediaType mediaType;

    public Distribution(String artifactName, MediaType mediaType) {
        this.artifactName = artifactName;
        this.mediaType = mediaType;
    }

    public String getArtifactName() {
        return artifactName;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

}
