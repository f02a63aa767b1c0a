package request;

/** Stands in for the image library's load request that a target keeps. */
public interface LoadRequest {
}
