package extractor;

/** Stands in for the media library's reader of one container format. */
public interface Extractor {
}
