/*
 * An empty final class with no members or behavior.
 */
package mirror.photo.image.selfie;

public final class ReservedStub {
}
