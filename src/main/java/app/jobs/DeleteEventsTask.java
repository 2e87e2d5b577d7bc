/*
 * Runs as an executor callback that removes the given events through the worker's store c and
 * returns null.
 */
package app.jobs;

import app.jobs.i;

public final class DeleteEventsTask implements ja.a_2.a_3
{
	public final i worker;
	public final Iterable events;

	public DeleteEventsTask(i worker, Iterable events)
		{
		this.worker = worker;
		this.events = events;
		}

	@Override
	public final Object f()
		{
		final Iterable events = this.events;
		worker.c.j(events);
		return null;
		}
	}
