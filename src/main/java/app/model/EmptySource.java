/*
 * A CoverageAdapter that declares no members of its own and is exposed as the static INSTANCE.
 */
package app.model;

public final class EmptySource implements CoverageAdapter {
    public static final EmptySource INSTANCE = new EmptySource();
}
