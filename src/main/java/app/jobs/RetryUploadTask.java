/*
 * Runs one upload attempt for a context. It first runs a store job through the executor, then
 * uploads right away if the device has a connected network. Otherwise it queues a DeferredWorkItem
 * whose f() hands the context back with the next attempt.
 */
package app.jobs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.camera.core.impl.FunctionInterfaceAdapter;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import app.jobs.i;

import java.util.Objects;

public final class RetryUploadTask implements Runnable
{
	public final i worker;
	public final ba.j_2 context;
	public final int attempt;
	public final Runnable completer;

	public RetryUploadTask(i worker, ba.j_2 context, int attempt, Runnable completer)
		{
		this.worker = worker;
		this.context = context;
		this.attempt = attempt;
		this.completer = completer;
		}

	@Override
	public final void run()
		{
		final ba.j_2 context = this.context;
		final int attempt = this.attempt;
		final Runnable completer = this.completer;
		final i worker = this.worker;
		final ja.a_2 executor = worker.f;

		try
			{
			// A SynchronizationException from either executor call skips the rest and reschedules
			// the context with attempt + 1 instead.
			executor.f(new FunctionInterfaceAdapter(Objects.requireNonNull(worker.c), 8));

			final ConnectivityManager connectivityManager = (ConnectivityManager) worker.a.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when no network is active, and that counts as
			// offline.
			final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if ((info != null) && info.isConnected())
				worker.a(context, attempt);
			else
				executor.f(new DeferredWorkItem(attempt, worker, context));
			}
		catch (SynchronizationException exception)
			{
			worker.d.a(context, attempt + 1);
			}
		finally
			{
			// The completer runs whether the attempt uploaded, was deferred or failed with a
			// SynchronizationException.
			completer.run();
			}
		}
	}
