/*
 * Schedules the context on the worker's store at the clock's current time plus delayMillis, as an
 * executor callback that returns null.
 */
package app.jobs;

import app.jobs.i;

public final class ScheduleContextTask implements ja.a_2.a_3
{
	public final i worker;
	public final ba.j_2 context;
	public final long delayMillis;

	public ScheduleContextTask(i worker, ba.j_2 context, long delayMillis)
		{
		this.worker = worker;
		this.context = context;
		this.delayMillis = delayMillis;
		}

	@Override
	public final Object f()
		{
		final i worker = this.worker;
		worker.c.U(worker.g.b() + delayMillis, context);
		return null;
		}
	}
