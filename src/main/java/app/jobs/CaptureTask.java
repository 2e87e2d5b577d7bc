/*
 * Adapts one of two camera jobs to a future-returning function, chosen by kind. With kind 1 it
 * asks the camera's surface processor for a picture, using the first config's quality and
 * rotation. Any other kind wraps the completer in a future built with a three-second value. f()
 * works separately and passes the completer to the provider's store c.
 */
package app.jobs;

import androidx.camera.core.impl.p0_2;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.jobs.i;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import v.u_2;

public final class CaptureTask implements ja.a_2.a_3, k0.a_2
{
	/**
	 * Selects the branch in apply: 1 means source and completer hold a capture and its config
	 * list, and any other value means a quirk and a completer.
	 */
	public final int kind;
	public final Object source;
	public final Object completer;

	public CaptureTask(int kind, Object source, Object completer)
		{
		this.kind = kind;
		this.source = source;
		this.completer = completer;
		}

	@Override
	public com.google.common.util.concurrent.c_2 apply(Object v)
		{
		switch (kind)
			{
			case 1:
				final u0.j_2 outerImageCapture = (u0.j_2) source;
				final ArrayList<p0_2> imageCaptureConfigs = (ArrayList<p0_2>) completer;

				final ci.c_2 imageCapture = outerImageCapture.c;
				// Quality defaults to 100 and rotation to 0 when the first config lacks the
				// option; an empty config list throws IndexOutOfBoundsException here.
				final int jpegQuality = imageCaptureConfigs.get(0).b.f(p0_2.j, 100);
				final int rotationDegrees = imageCaptureConfigs.get(0).b.f(p0_2.i, 0);
				final SurfaceProcessorNode surfaceProcessor = ((u0.d_2) imageCapture.e).u;

				// A null processor gives back an already failed future instead of throwing, so
				// callers see the error through the future.
				return (surfaceProcessor != null) ?
					k0.h_2.d(CallbackToFutureAdapter.a(new q0.c_2(surfaceProcessor.a, jpegQuality, rotationDegrees)))
					: new k0.k_2.a_2<>(new Exception("Failed to take picture: pipeline is not ready."));

			default:
				final u_2.g_2 quirk = (u_2.g_2) source;
				final CallbackToFutureAdapter.c_2 completer = (CallbackToFutureAdapter.c_2) this.completer;
				// Three seconds become 3000 milliseconds, passed along with the completer and the
				// quirk's c value.
				return CallbackToFutureAdapter.a(new k0.g_2(completer, quirk.c, TimeUnit.SECONDS.toMillis(3)));
			}
		}

	@Override
	public Object f()
		{
		final i provider = (i) source;
		return provider.c.Z((ba.j_2) completer);
		}
	}
