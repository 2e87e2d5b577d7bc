/*
 * Wraps an iterator in a lazy pipeline: of() adapts an Iterable, filter() stacks a filtering
 * iterator on the current one, and findFirst() or toList() pull elements through. Each derived
 * stream reads through the iterator it was built from, so consuming it also advances its source,
 * and a stream can be consumed only once.
 */
package app.stream;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class Stream<T> implements Closeable
{
	////////////////////////////////////////////////////////////////////////////////////////////////
	// STATIC METHODS - BUILDERS
	////////////////////////////////////////////////////////////////////////////////////////////////

	public static <T> Stream<T> of(Iterable<? extends T> generator)
		{
		Objects.requireNonNull(generator);
		// No element is read here; iteration of the Iterable waits until an element is first
		// requested.
		return new Stream<>(new com.annimon.stream.iterator.LazyIterator<>(generator));
		}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// INSTANCE METHODS - INTERMEDIATE OPERATIONS
	////////////////////////////////////////////////////////////////////////////////////////////////

	public final Stream<T> filter(com.annimon.stream.function.Predicate<? super T> predicate)
		{
		return new Stream<>(new com.annimon.stream.operator.ObjFilter<>(iterator, predicate));
		}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// INSTANCE METHODS - TERMINAL OPERATIONS
	////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public final void close()
		{
		// Does nothing.
		}

	public final Optional<T> findFirst()
		{
		// Reads at most one element; a null first element makes Optional's constructor throw
		// NullPointerException.
		if (iterator.hasNext())
			return new Optional<>(iterator.next());
		else
			return (Optional<T>) Optional.EMPTY;
		}

	public final ArrayList<T> toList()
		{
		final ArrayList<T> elements = new ArrayList<>();
		// Drains the shared iterator, so a second call, or a later findFirst, finds nothing.
		while (iterator.hasNext())
			elements.add(iterator.next());
		return elements;
		}

	// FIELDS -------------------------------------------------------------------------------------

	public final Iterator<? extends T> iterator;

	// CONSTRUCTOR --------------------------------------------------------------------------------

	public Stream(Iterator<? extends T> iterator)
		{
		this.iterator = iterator;
		}
	}
