/*
 * Holds either one non-null value or nothing; equality, hashing and printing all follow that
 * value.
 */
package app.stream;

import java.util.Objects;

// Immutable.
public final class Optional<T>
{
	// FIELDS -------------------------------------------------------------------------------------

	public final static Optional<?> EMPTY = new Optional<>();

	/**
	 * Null only in an empty instance, because the one-argument constructor rejects null with
	 * NullPointerException.
	 */
	public final T value;

	// CONSTRUCTORS -------------------------------------------------------------------------------

	public Optional()
		{
		value = null;
		}

	public Optional(T value)
		{
		this.value = Objects.requireNonNull(value);
		}

	// OVERRIDES ----------------------------------------------------------------------------------

	@Override
	public final boolean equals(Object object)
		{
		if (this == object) return true;
		if (!(object instanceof Optional<?>)) return false;
		final Object otherValue = ((Optional<?>) object).value;
		// Two empty instances are equal because both values are null, while an empty and a filled
		// one never are.
		return (value == otherValue) || ((value != null) && value.equals(otherValue));
		}

	@Override
	public final int hashCode()
		{
		// Empty instances hash to 0, which stays consistent with equals since every empty instance
		// equals every other.
		return (value != null) ? value.hashCode() : 0;
		}

	@Override
	public final String toString()
		{
		return (value != null) ? String.format("Optional[%s]", value) : "Optional.empty";
		}
	}
