/*
 * Stores the events and then schedules the context at the clock's current time plus delayMillis,
 * both through the worker's store within one executor callback.
 */
package app.jobs;

import app.jobs.i;

public final class SaveAndScheduleTask implements ja.a_2.a_3
{
	public final i worker;
	public final Iterable events;
	public final ba.j_2 context;
	public final long delayMillis;

	public SaveAndScheduleTask(i worker, Iterable events, ba.j_2 context, long delayMillis)
		{
		this.worker = worker;
		this.events = events;
		this.context = context;
		this.delayMillis = delayMillis;
		}

	@Override
	public final Object f()
		{
		final i worker = this.worker;
		final ia.d_2 store = worker.c;

		store.u0(events);

		// Example: a clock reading of 10000 and a delay of 500 schedule at 10500.
		store.U(worker.g.b() + delayMillis, context);
		return null;
		}
	}
